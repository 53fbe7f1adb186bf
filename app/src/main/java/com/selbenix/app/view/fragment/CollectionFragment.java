/*
 * Shows the user's saved videos in a paged grid with pull-to-refresh, load-more, an edit mode for
 * multi-select deletion and an optional banner. onCreateView inflates the layout once and keeps
 * rootView; only on that first pass does it call initView, which builds the adapter over
 * vodDataList, creates the presenter around collectionCallback and requests page 1. Each page's
 * result comes back through collectionCallback, which replaces or appends rows depending on
 * pageIndex and updates the adapter's load-more state. The refresh, load-more and CollectionEvent
 * handlers all share pageIndex, loading, noMoreData and reloadPending to decide whether to start a
 * request. An event that arrives during a load is deferred until onCompleted or onError.
 */
package com.selbenix.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.base.PreferenceUtils;
import androidx.base.il;
import androidx.base.o50;
import androidx.base.q40;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.base.z50;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.event.CollectionEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.view.activity.DetailActivity;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends BaseFragment {
    private View rootView;
    public Unbinder unbinder;
    @BindView(R.id.adContent)
    public ViewGroup adContent;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.constraintLayout2)
    public ConstraintLayout constraintLayout2;
    @BindView(R.id.delete_select_text)
    public AppCompatTextView deleteSelectText;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter by reference, so every change here needs a notify call.
     * Each collection row is wrapped as a VodData of item type 2, which the edit, select and
     * delete code filters on.
     */
    private List<VodData> vodDataList = new ArrayList<>();
    private DataTypeVideoAdapter videosAdapter;
    /**
     * 1-based number of the page last requested. onLoadMore increments it before the request, and
     * it is decremented again when that page fails or comes back empty, so the next load-more
     * retries the same page.
     */
    private int pageIndex = 1;
    /**
     * Fixed page size sent with every request. A page shorter than this marks the end of the list.
     */
    private int pageSize = 40;
    private z50 presenter;
    /**
     * While true, rows show checkboxes, the bottom action bar is visible and a tap toggles a row's
     * check instead of opening it.
     */
    private boolean editMode = false;
    /**
     * Set to true only by onLoadMore and cleared by onCompleted or onError.
     */
    private boolean loading = false;
    public UnifiedBannerView bannerView;
    /**
     * Once set, further load-more calls just report the end. It is cleared by every reload from
     * page 1.
     */
    private boolean noMoreData = false;
    /**
     * Records that a CollectionEvent arrived while loading was true, so the reload runs after the
     * current request ends.
     */
    private boolean reloadPending = false;

    /**
     * Receives the presenter's results for the page in pageIndex. Call a with the rows, then
     * onCompleted; onError replaces both.
     */
    public o50 collectionCallback = new o50() {

        @Override
        public void a(List<Vod> vodCollections) {

            // Non-empty page, for example with pageSize 40: if page 2 returns 15 rows, they are
            // appended, the adapter gets loadMoreEnd and noMoreData is set, which stops later
            // load-more requests.
            if (vodCollections != null && vodCollections.size() != 0) {
                for (Vod v : vodCollections) {
                    // New rows take the current editMode so their checkboxes match rows already
                    // shown.
                    v.setShowCheck(editMode);
                }
                // Page 1 replaces the list. This covers the first load, refresh and
                // event-triggered reloads.
                if (pageIndex == 1) {
                    vodDataList.clear();
                    videosAdapter.notifyDataSetChanged();
                }
                for (Vod v : vodCollections) {
                    vodDataList.add(new VodData(null, null, v, null, null, null, 2));
                }
                if (videosAdapter != null) {
                    videosAdapter.notifyDataSetChanged();
                    videosAdapter.loadMoreComplete();
                }
                if (vodCollections.size() < pageSize) {
                    videosAdapter.loadMoreEnd();
                    noMoreData = true;
                }
            } else {
                // Empty result. On page 1 the list is cleared and the no_data layout is shown as
                // the empty view.
                if (pageIndex == 1) {
                    vodDataList.clear();
                    if (videosAdapter != null && videosReyclerView != null) {
                        videosAdapter.notifyDataSetChanged();
                        videosAdapter.setEmptyView(R.layout.no_data, videosReyclerView);
                    }
                }

                // For a later page, step back so the next load-more asks for the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (videosAdapter != null) {
                    videosAdapter.loadMoreFail();
                }
            }
        }

        @Override
        public void onCompleted() {
            loading = false;
            reloadIfPending();
        }

        @Override
        public void onError(String msg) {
            // Roll back a failed later page, for example page 3 becomes 2. Page 1 stays at 1.
            if (pageIndex != 1) {
                pageIndex--;
            }
            loading = false;

            // Show the empty view only when nothing has been loaded at all. Rows that are already
            // shown stay visible.
            if (pageIndex == 1 && vodDataList.size() == 0) {
                if (videosAdapter != null && videosReyclerView != null) {
                    videosAdapter.setEmptyView(R.layout.no_data, videosReyclerView);
                }
            }
            videosAdapter.loadMoreFail();
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            reloadIfPending();
        }
    };

    /**
     * Runs a deferred reload from page 1 and clears the flag first, so a single event causes a
     * single reload.
     */
    private void reloadIfPending() {
        if (reloadPending) {
            reloadPending = false;
            noMoreData = false;
            pageIndex = 1;
            loadPage(pageIndex);
        }
    }

    /**
     * Every list request goes through here with the fixed pageSize; the outcome arrives in
     * collectionCallback.
     */
    private void loadPage(int page) {
        presenter.b(this, page, pageSize);
    }

    /**
     * Sends an analytics event named ad2020 with the given key under a single map entry.
     */
    private void sendAdEvent(String key){
        HashMap<String, String> map = new HashMap<>();
        map.put("mgaoo_ad_collection", key);
        MobclickAgent.onEvent(getContext(), "ad2020", map);
    }



    private void initView() {
        videosAdapter = new DataTypeVideoAdapter(this, vodDataList, null);
        // The grid has 12 spans, and the lookup below gives each row its VodData span size. A span
        // size of 4, for example, fits three rows per line.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.getContext(), 12));
        videosReyclerView.setAdapter(videosAdapter);
        videosAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        videosAdapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            return vodDataList.get(i).getSpanSize();
        });
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        // The presenter must exist before loadPage, because loadPage calls it directly.
        presenter = new z50(collectionCallback);
        loadPage(pageIndex);

        refreshLayout.setOnRefreshListener(this::onRefresh);

        videosAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        videosAdapter.setOnLoadMoreListener(this::onLoadMore, videosReyclerView);
        videosAdapter.setOnItemClickListener(this::onItemClick);

        // Pauses image loading while a fling settles and resumes it when the list is idle or being
        // dragged. Any exception from Glide.with is ignored.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try{Glide.with(CollectionFragment.this).pauseRequests();}catch (Exception e){}
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try{Glide.with(CollectionFragment.this).resumeRequests();}catch (Exception e){}
                        break;
                }
            }
        });
        loadAd();
    }

    /**
     * Only menu_modify has an effect: it flips editMode, shows or hides the action bar and sets
     * showCheck on every type-2 row that has a video. It returns true for every item, so the click
     * is always consumed.
     */
    private boolean handleMenuItem(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_modify) {
            if (videosAdapter != null) {
                if (vodDataList != null) {
                    editMode = !editMode;

                    if (editMode) {
                        constraintLayout2.setVisibility(View.VISIBLE);
                    } else {
                        constraintLayout2.setVisibility(View.GONE);
                    }
                    for (VodData vd : vodDataList) {
                        if (vd.getItemType() == 2 && vd.getVideo() != null) {
                            vd.getVideo().setShowCheck(editMode);
                        }
                    }
                }
                videosAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * When no load-more is running, the refresh indicator is closed after 1000 ms and page 1 is
     * reloaded. Otherwise the refresh is finished as failed and a loading toast appears.
     */
    private void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                refreshlayout.finishRefresh(1000);
                noMoreData = false;
                pageIndex = 1;
                loadPage(pageIndex);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            refreshlayout.finishRefresh(false);
            Toast.makeText(this.getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the next page only when neither flag is set. A running load shows a toast, and a
     * finished list re-signals loadMoreEnd to the adapter.
     */
    private void onLoadMore() {
        if (noMoreData || loading) {
            if (loading) {
                Toast.makeText(this.getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                videosAdapter.loadMoreEnd();
            }
        } else {
            loading = true;
            pageIndex++;
            loadPage(pageIndex);
        }
    }

    /**
     * Handles row types 2, 5, 6 and 7. Outside edit mode, cat_vod content opens DetailActivity
     * with id taken from the url and sourceKey taken from the host, and any other content starts
     * PlayerActivity with host and url. In edit mode the row's check is toggled and the delete
     * label is recounted.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position > -1 && vodDataList != null) {
            if (vodDataList.size() > position) {
                VodData vd = vodDataList.get(position);
                if (vd.getItemType() == 2 || vd.getItemType() == 5 || vd.getItemType() == 6 || vd.getItemType() == 7) {
                    if (!editMode) {

                        Vod v = vd.getVideo();
                        if (TextUtils.equals(v.getContent(), "cat_vod")) {

                            Bundle bundle = new Bundle();
                            bundle.putString("id", v.getUrl());
                            bundle.putString("sourceKey", v.getHost());
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Intent intent = new Intent(activity, DetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            PlayerActivity.launchPlayer(getContext(), vodDataList.get(position).getVideo().getHost(), vodDataList.get(position).getVideo().getUrl());
                        }
                    } else {
                        vodDataList.get(position).getVideo().setCheck(!vodDataList.get(position).getVideo().isCheck());

                        int count = 0;
                        for (VodData v : vodDataList) {
                            if (v.getVideo().isCheck()) {
                                count++;
                            }
                        }
                        // With two rows checked the label carries the count 2; with none it falls
                        // back to the plain label.
                        String text = "删除（" + count + "）";
                        if (count > 0) {
                            deleteSelectText.setText(text);
                        } else {
                            deleteSelectText.setText("删除");
                        }
                        if (videosAdapter != null) {
                            videosAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * The banner is skipped in two cases: when q40.i() is false, which also hides the container,
     * or when the fourth comma-separated field of the AD_LOCK preference equals "1". For example,
     * "0,0,0,1" skips it, while "0,0,1" has too few fields to block.
     */
    private void loadAd() {
        boolean isAd = q40.i();
        if(!isAd){
            adContent.setVisibility(View.GONE);
            return;
        }
        String adLock = (String) PreferenceUtils.get(getContext(), "AD_LOCK", "");
        if(!TextUtils.isEmpty(adLock)) {
            String[] adlocks = adLock.split(",");
            if(adlocks.length>3 && adlocks[3].equals("1")){
                return;
            }
        }
        // When an ad arrives, any previous child of adContent is replaced with the banner. When no
        // ad is available, the view is destroyed.
        bannerView = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                bannerView.destroy();
            }

            @Override
            public void onADReceive() {

                if (adContent != null) {
                    if (adContent.getChildCount() != 0) {
                        adContent.removeAllViews();
                    }
                    adContent.addView(bannerView);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {

            }
        });
        bannerView.loadAD();
    }

    public static CollectionFragment newInstance() {
        CollectionFragment fragment = new CollectionFragment();
        return fragment;
    }


    /**
     * Runs on the main thread. It reloads from page 1 at once, or marks the reload as pending
     * while a load-more is in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectionEvent collectionEvent) {
        if (collectionEvent == null) {
            return;
        }
        if (loading) {
            reloadPending = true;
            return;
        }
        noMoreData = false;
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not the view's, and unregistered in
        // onDestroy. Events therefore still arrive while the view is being recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that only the modify menu's items are shown.
        menu.clear();
        inflater.inflate(R.menu.modify, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rootView from an earlier view lifecycle is reused. It is detached from its old parent,
        // because a view can have only one parent, and then rebound. initView is skipped, so the
        // list, presenter and scroll position are kept.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        initToolbar(toolbar);
        setHasOptionsMenu(true);
        initView();
        // Stores the time this screen was opened, as Unix seconds in a string.
        PreferenceUtils.put(getContext(), "last_open_collection", String.valueOf(System.currentTimeMillis() / 1000));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts a UserEvent with code -801 whenever this view is torn down.
        EventBus.getDefault().post(new UserEvent(-801));
        // Unbinding clears the bound view fields and the button listeners. Any exception is only
        // logged.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when the list and adapter exist and the list has at least one row. Select-all and
     * invert update the checks and the delete label; delete removes the checked rows and leaves
     * edit mode.
     */
    @OnClick({R.id.select_all, R.id.inverse_selection, R.id.delete_select})
    public void onViewClicked(View view) {
        if (vodDataList == null || vodDataList.size() < 1 || videosAdapter == null) {
            return;
        }
        String text;
        int count;
        switch (view.getId()) {
            case R.id.select_all:
                count = 0;
                for (VodData v : vodDataList) {
                    if (v.getItemType() == 2 && v.getVideo() != null) {
                        v.getVideo().setCheck(true);
                        count++;
                    }
                }
                text = "删除(" + count + ")";
                if (count > 0) {
                    deleteSelectText.setText(text);
                } else {
                    deleteSelectText.setText("删除");
                }
                videosAdapter.notifyDataSetChanged();
                break;
            case R.id.inverse_selection:
                count = 0;
                for (VodData vodData : vodDataList) {
                    if (vodData.getItemType() == 2 && vodData.getVideo() != null) {
                        vodData.getVideo().setCheck(!vodData.getVideo().isCheck());
                        if (vodData.getVideo().isCheck()) {
                            count++;
                        }
                    }
                }
                text = "删除(" + count + ")";
                if (count > 0) {
                    deleteSelectText.setText(text);
                } else {
                    deleteSelectText.setText("删除");
                }
                videosAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_select:
                // Walks backwards so that removing index i does not shift entries that have not
                // been visited yet.
                for (int i = vodDataList.size() - 1; i >= 0; i--) {
                    if (vodDataList.get(i).getItemType() == 2 && vodDataList.get(i).getVideo() != null) {
                        VodData vodData = vodDataList.get(i);
                        if (vodData.getVideo().isCheck()) {
                            // cat_vod rows are deleted from storage by their integer id; a
                            // non-numeric id is ignored, but the row is still removed from the
                            // list. Other rows are deleted through vodDao.
                            if (TextUtils.equals(vodData.getVideo().getContent(), "cat_vod")) {
                                try {
                                    il.c().e().delete(Integer.parseInt(vodData.getVideo().getId().toString()));
                                } catch (NumberFormatException e) {

                                }
                            } else {
                                //删除点播收藏数据
                                MyApplication.vodDao.delete(vodDataList.get(i).getVideo());
                            }
                            vodDataList.remove(i);
                        }
                    }
                }
                // After a delete, all checkboxes are hidden and the label, editMode and action bar
                // are reset together.
                for (VodData vodData : vodDataList) {
                    if (vodData.getItemType() == 2 && vodData.getVideo() != null) {
                        vodData.getVideo().setShowCheck(false);
                    }
                }

                deleteSelectText.setText("删除");
                editMode = false;
                constraintLayout2.setVisibility(View.GONE);

                videosAdapter.notifyDataSetChanged();
                break;
        }
    }
}
