/*
 * Shows one category's home page as a 12-column grid of mixed items loaded from the API, with
 * pull-to-refresh. onCreate reads the category id and starts loading before any view exists, so
 * results collect in vodList. initViews later builds the adapter over that same list, so items
 * loaded early appear once the view is created. A refresh clears vodList and reloads, with
 * isLoading blocking overlapping requests. Taps on video items open the player or an external
 * link, and section buttons post FragmentEvents to EventBus so other screens can open.
 */
package com.selbenix.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.base.ApiManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.APP;
import com.selbenix.app.bean.Special;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApiTypeHomeFragment extends Fragment {
    public static final String LIST_ID_KEY = "LIST_ID";
    public static final String TITLE_KEY = "TITLE";
    public Unbinder binding;
    @BindView(R.id.home_reyclerView)
    public RecyclerView homeReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Shared by the adapter and the loader and changed only in place (cleared, appended), so the
     * adapter always sees the current contents.
     */
    private List<VodData> vodList = new ArrayList<>();
    private DataTypeVideoAdapter adapter;
    /**
     * Set from onCreate until the request ends or is skipped; refreshData refuses to start a load
     * while it is true.
     */
    private boolean isLoading = false;
    private String listId = "1";
    private String title = "";

    /**
     * 加载分类首页数据
     *
     * @param list_id 分类标识
     */
    private void loadVideos(String list_id) {
        // The load is skipped when a proxy or VPN is detected; clearing isLoading lets a later
        // pull-to-refresh retry.
        if (Utils.isProxySet() || Utils.isVpnConnected()) {
            isLoading = false;
            Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiManager api = ApiManager.INSTANCE;
        // RxLife ties the subscription to this fragment's lifecycle, so it is disposed when the
        // fragment is destroyed instead of delivering into it.
        api.getMeijuniaoApi().
                getTypeHomeVideos("App.Vod.Type_home_videos", list_id).
                compose(api.Io(AndroidSchedulers.mainThread())).
                as(RxLife.as(this)).
                subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isLoading = false;
                        // The no_data view is shown on failure only when nothing is loaded and
                        // both the adapter and the RecyclerView exist, so a failure during
                        // onCreate shows none.
                        if (adapter != null)
                            if (vodList.size() == 0) {
                                if (homeReyclerView != null)
                                    adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                            }
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                    }

                    @Override
                    public void onNext(List<VodData> vodDataList) {
                        if (vodDataList == null) {
                            return;
                        }
                        //如果展示广告
                        APP app = MyApplication.app;
                        // When type ads are enabled, one ad item of type 8 is inserted right after
                        // the first type-4 item, and break limits it to one per response. Example:
                        // types [1, 4, 2, 4] become [1, 4, 8, 2, 4].
                        if (app != null && app.getAdBean().isType()) {
                            for (int i = 0; i < vodDataList.size(); i++) {
                                if(vodDataList.get(i).getItemType() == 4){
                                            vodDataList.add(i + 1, new VodData(null,
                                                    null,
                                                    null,
                                                    null,
                                                    MyApplication.app.getAdBean(),
                                                    null, 8));
                                            break;
                                }
                            }
                        }
                        // Results are appended rather than replacing, so refreshData must clear
                        // vodList first or items would be duplicated.
                        vodList.addAll(vodDataList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            if ((vodList.size() == 0) && (homeReyclerView != null))
                                adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                        }
                    }
                });
    }


    private void initViews() {
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(this::refreshData);
        adapter = new DataTypeVideoAdapter(this, vodList, null);
        // Each row has 12 spans and each item's width comes from getSpanSize5, so span 12 fills a
        // row and span 4 takes a third.
        homeReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        homeReyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setSpanSizeLookup(this::getSpanSize5);
        homeReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests pause during a fling (settling) and resume when the list stops or
                // is dragged. Exceptions from Glide.with are swallowed so scroll callbacks cannot
                // crash the fragment.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(ApiTypeHomeFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(ApiTypeHomeFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(ApiTypeHomeFragment.this).pauseRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        });
    }

    private void refreshData(RefreshLayout refreshlayout) {
        if (!isLoading) {
            try {
                isLoading = true;
                // The indicator closes after a fixed 1300 ms delay, however long the request
                // takes.
                refreshlayout.finishRefresh(1300);
                vodList.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                loadVideos(listId);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A refresh during a running load is marked as failed and starts no second request.
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // -1 is RecyclerView's no-position value; the size check guards against clicks that arrive
        // after a refresh has cleared the list.
        if (position != -1 && vodList != null && vodList.size() > position)
            if ((vodList.get(position).getItemType() == 2
                    || vodList.get(position).getItemType() == 5
                    || vodList.get(position).getItemType() == 6
                    || vodList.get(position).getItemType() == 7)) {
                // Only types 2, 5, 6 and 7 react to taps. Non-ad videos open in the player. Ads
                // open their URL with ACTION_VIEW, and nothing happens if no app can handle it.
                if (!vodList.get(position).getVideo().isAd())
                    PlayerActivity.launchPlayer(getContext(), vodList.get(position).getVideo().getHost(), vodList.get(position).getVideo().getUrl());
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodList.get(position).getVideo().getUrl()));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position != -1 && vodList != null && vodList.size() > position) {
            // Each button pair acts only for its item type. Type 9 posts a SpecialFragment for the
            // item's Special. Type 1 posts an ApiVideosFragment for this category and the title's
            // type expansion. Subscribers of FragmentEvent do the navigation.
            switch (view.getId()) {

                case R.id.special_all_button:
                case R.id.special_all_img:
                    if (vodList.get(position).getItemType() == 9) {
                        Special special = vodList.get(position).getSpecial();
                        if (special != null) {
                            EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceBySpecial(special)));
                        }
                    }
                    break;
                case R.id.all_button:
                case R.id.all_img:
                    if (vodList.get(position).getItemType() == 1) {
                        Type_Title type_title = vodList.get(position).getType_title();
                        if (type_title != null) {
                            EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(listId + "", type_title.getType_expansion())));
                        }
                    }
                    break;
            }
        }
    }

    //设置item所占的空间大小
    private int getSpanSize5(GridLayoutManager gridLayoutManager, int position) {
        // The value must lie between 1 and 12, the span count set in initViews.
        return vodList.get(position).getSpanSize();
    }

    public static ApiTypeHomeFragment newInstance(String list_id) {
        ApiTypeHomeFragment fragment = new ApiTypeHomeFragment();
        Bundle args = new Bundle();
        // A null or empty id is stored as "0", so onCreate's default "1" applies only when the key
        // is missing. No TITLE_KEY is set here.
        args.putString(LIST_ID_KEY, TextUtils.isEmpty(list_id) ? "0" : list_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for analytics page start and end; the title is appended so titled instances are tracked
     * separately.
     */
    public String getPageName() {
        return getClass().getName() + title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first load so that a pull-to-refresh before the first response is
        // refused.
        isLoading = true;
        if (getArguments() != null) {
            listId = getArguments().getString(LIST_ID_KEY, "1");
            title = getArguments().getString(TITLE_KEY, "");
        }

        loadVideos(listId);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //复用已创建的视图
        if (rootView != null) {
            // The view is kept across onCreateView calls and detached from its old parent, because
            // a View can have only one parent. Binding and initViews run only on the first
            // inflation, so the adapter and listeners are not set up twice.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_type_home, container, false);

        binding = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (binding != null) {
                // Unbinding waits for onDestroy because rootView outlives each view recreation;
                // afterwards the bound view fields are null.
                binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking and banner playback are paired with onResume.
        MobclickAgent.onPageEnd(getPageName());
        if (vodList != null && adapter != null) {
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        if (vodList != null && adapter != null) {
            adapter.resumeBanners();
        }
    }
}
