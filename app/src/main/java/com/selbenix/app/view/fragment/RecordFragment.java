/*
 * Shows a paged list of Player records with pull-to-refresh, load-more, an edit mode for
 * multi-select deletion, and an optional banner ad. Pages are requested through playerPresenter,
 * and results come back through playerCallback, which fills the shared players list that
 * RecordPlayerAdapter renders. The page, loading, noMoreData and reloadPending fields coordinate
 * those requests. A RecordEvent from EventBus restarts the list at page 1, or waits if a load-more
 * is running. In edit mode, taps toggle each row's check flag, and the bottom bar selects all,
 * inverts, or deletes the checked records from storage and from the list.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.base.PreferenceUtils;
import androidx.base.il;
import androidx.base.n50;
import androidx.base.q40;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.base.y50;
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
import com.selbenix.app.adapter.RecordPlayerAdapter;
import com.selbenix.app.bean.Player;
import com.selbenix.app.event.RecordEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.view.activity.DetailActivity;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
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

public class RecordFragment extends BaseFragment {
    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.adContent)
    public ViewGroup adContent;

    @BindView(R.id.constraintLayout2)
    public ConstraintLayout constraintLayout2;
    @BindView(R.id.delete_select_text)
    public AppCompatTextView deleteSelectText;

    public Unbinder unbinder;
    public UnifiedBannerView bannerView;
    private View rootView;
    /**
     * The 1-based number of the page last requested. Load-more increments it before the request,
     * and the callbacks step it back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * A page that returns fewer than this many items is taken as the last one.
     */
    private int pageSize = 40;
    /**
     * When true, rows show check boxes, taps toggle selection instead of opening an item, and the
     * bottom bar constraintLayout2 is visible.
     */
    private boolean editMode = false;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on playerAdapter.
     */
    private List<Player> players = new ArrayList<>();
    private RecordPlayerAdapter playerAdapter;

    private y50 playerPresenter;
    /**
     * Set to true only when a load-more starts, and cleared in onCompleted or onError. While it is
     * set, pull-to-refresh is refused and RecordEvent restarts are deferred.
     */
    private boolean loading = false;
    private boolean noMoreData = false;
    /**
     * Records a restart that arrived during a load-more, so that reloadIfPending can run it once
     * that request ends.
     */
    private boolean reloadPending = false;


    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events are received even while the
        // view is destroyed and rootView is only cached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated only once and then reused. On later calls it is first
        // detached from its old parent, because a View can have only one parent, and bound again
        // because onDestroyView unbinds it. Toolbar setup and initViews run only once, so
        // listeners are never added twice.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_record, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The host activity must be an AppCompatActivity, or this cast throws.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            initToolbar(toolbar);
            // Without this, onCreateOptionsMenu is not called for this fragment.
            setHasOptionsMenu(true);// 监听菜单
            initViews();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //系统会自动回调这个方法
        menu.clear();
        // The menu is cleared just above, so each callback leaves only the items from
        // R.menu.modify, without duplicates.
        inflater.inflate(R.menu.modify, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The banner is released here rather than in onDestroyView because it lives in the cached
        // rootView, which outlives each view teardown.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view teardown posts a UserEvent carrying -800 to other subscribers.
        EventBus.getDefault().post(new UserEvent(-800));
        // unbind throws IllegalStateException if its bindings were already cleared, so the call is
        // guarded here.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RecordEvent event) {
        if (event == null) {
            return;
        }
        // While a load-more is in flight, the restart waits until that request finishes.
        if (loading) {
            reloadPending = true;
            return;
        }
        // noMoreData is reset so load-more works again on the new list. The old rows stay until
        // page 1 arrives in playerCallback, which clears them.
        noMoreData = false;
        page = 1;
        loadPage(page);
    }

    private void loadPage(int page) {
        // Requests are skipped until initViews has created the presenter, so a RecordEvent
        // received before the first view is created does nothing.
        if (playerPresenter != null) {
            playerPresenter.b(this, page, pageSize);
        }
    }

    /**
     * Called at the end of both playerCallback completion paths, to run a restart that Event
     * deferred while loading was set.
     */
    private void reloadIfPending() {
        if (reloadPending) {
            reloadPending = false;
            noMoreData = false;
            page = 1;
            loadPage(page);
        }
    }

    private void initViews() {
        playerAdapter = new RecordPlayerAdapter(this, players);
        videosReyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        videosReyclerView.setAdapter(playerAdapter);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        // The presenter must exist before the first loadPage below. Its results arrive in
        // playerCallback.
        playerPresenter = new y50(playerCallback);
        refreshLayout.setOnRefreshListener(um -> onRefresh(um));
        loadPage(page);
        playerAdapter.setOnLoadMoreListener(() -> loadNextPage(), videosReyclerView);
        playerAdapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        // Image loading pauses while a fling settles and resumes on drag or idle. Exceptions from
        // Glide.with are swallowed so that scrolling never fails on them.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(RecordFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(RecordFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(RecordFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }

        });
        loadBannerAd();
    }

    /**
     * Only menu_modify has an effect, but true is returned for every item.
     */
    private boolean onMenuItemClick(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case R.id.menu_modify: {
                if (playerAdapter != null) {
                    if (players != null) {
                        // Flipping editMode pushes showCheck to every loaded row and redraws the
                        // whole list. Rows loaded later get the same flag in playerCallback.
                        editMode = !editMode;
                        if (editMode) {
                            constraintLayout2.setVisibility(View.VISIBLE);
                        } else {
                            constraintLayout2.setVisibility(View.GONE);
                        }
                        for (Player player : players) {
                            player.setShowCheck(editMode);
                        }
                    }
                    playerAdapter.notifyDataSetChanged();

                }
                break;
            }
        }
        return true;
    }

    /**
     * The refresh animation is closed one second later whatever the request does. While a
     * load-more is running, the refresh is ended as failed and a loading toast is shown instead.
     */
    private void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                refreshlayout.finishRefresh(1000);
                noMoreData = false;
                page = 1;
                loadPage(page);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Example: after page 2 has loaded, loading is set, page becomes 3 and page 3 is requested.
     * Once noMoreData is set, the footer is ended instead of requesting again.
     */
    private void loadNextPage() {
        if (!noMoreData && !loading) {
            loading = true;
            page++;
            loadPage(page);
        } else {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                playerAdapter.loadMoreEnd();
            }
        }
    }

    private void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
        // This range check ignores positions that no longer match the list, for example after rows
        // were deleted.
        if (position > -1 && players != null && players.size() > position) {
            if (!editMode) {
                Player record = players.get(position);
                // Rows whose vodTitle equals "cat_vod" open DetailActivity, with their url as id
                // and their host as sourceKey. Other rows launch PlayerActivity with their host
                // and vodUrl.
                if (android.text.TextUtils.equals(record.getVodTitle(), "cat_vod")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", record.getUrl());
                    bundle.putString("sourceKey", record.getHost());
                    FragmentActivity activity = (FragmentActivity) getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, DetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    PlayerActivity.launchPlayer(getContext(), players.get(position).getHost(), players.get(position).getVodUrl());
                }
            } else {
                // The tapped row is toggled, then every row is recounted. With two rows checked,
                // the label reads 删除（2）; with none, it reads 删除.
                players.get(position).setCheck(!players.get(position).isCheck());
                int checkCount = 0;
                for (Player player : players) {
                    if (player.isCheck()) {
                        checkCount++;
                    }
                }
                String temp = "删除（" + checkCount + "）";
                if (checkCount > 0) {
                    deleteSelectText.setText(temp);
                } else {
                    deleteSelectText.setText("删除");
                }
                if (playerAdapter != null) {
                    playerAdapter.notifyItemChanged(position);
                }
            }

        }
    }

    private void loadBannerAd() {
        // When q40.i() returns false, the ad container is hidden and no banner is created.
        if (!q40.i()) {
            adContent.setVisibility(View.GONE);
            return;
        }
        String adlock = (String) PreferenceUtils.get(getContext(), "AD_LOCK", "");
        // If the stored AD_LOCK string has at least four comma-separated fields and the fourth is
        // "1" (for example a,b,c,1), no banner is created and the container is left as it is.
        if (!TextUtils.isEmpty(adlock)) {
            String temp[] = adlock.split(",");
            if (temp.length > 3) {
                if (temp[3].equals("1")) {
                    return;
                }
            }
        }
        bannerView = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {


            @Override
            public void onNoAD(AdError adError) {
                //banner条加载广告失败回调，通过adError可以获取到具体错误码和错误信息。
                if (bannerView != null) bannerView.destroy();
            }

            @Override
            public void onADClosed() {
                //banner条关闭时回调。
            }

            @Override
            public void onADReceive() {
                //banner条广告加载成功时回调。
                if (adContent != null) {
                    // Old children are removed first, so adContent holds at most one banner.
                    if (adContent.getChildCount() != 0) {
                        adContent.removeAllViews();
                    }
                    adContent.addView(bannerView);
                }
            }

            @Override
            public void onADExposure() {
                //banner条广告曝光时回调
            }

            @Override
            public void onADClicked() {
                //banner条广告点击时回调。
            }

            @Override
            public void onADLeftApplication() {
                //banner条广告点击后离开当前应用。
            }
        });
        bannerView.loadAD();
    }

    /**
     * Receives each page result and the end of each request. It always works against the current
     * values of page and editMode.
     */
    public n50 playerCallback = new n50() {
        @Override
        public void a(List<Player> playerList) {
            if (playerList != null && playerList.size() != 0) {
                for (Player player : playerList) {
                    // New rows take the current edit mode, so rows appended during editing show
                    // check boxes.
                    player.setShowCheck(editMode);
                }
                // A page-1 result replaces the list instead of being appended, which is how
                // refreshes and restarts drop the old rows.
                if (page == 1) {
                    players.clear();
                    playerAdapter.notifyDataSetChanged();
                }
                players.addAll(playerList);
                if (playerAdapter != null) {
                    playerAdapter.notifyDataSetChanged();
                    playerAdapter.loadMoreComplete();
                }
                // Example: with pageSize 40, a page of 25 sets noMoreData and ends the load-more
                // footer. A full page of 40 leaves load-more enabled.
                if (playerList.size() < pageSize) {
                    noMoreData = true;
                    playerAdapter.loadMoreEnd();
                }
            } else {
                // A null or empty result on page 1 empties the list and shows the no_data view. On
                // a later page, page steps back, so the next load-more asks for the same page
                // again; for example, an empty page 3 leaves page at 2.
                if (page == 1) {
                    players.clear();
                    if (playerAdapter != null) {
                        if (videosReyclerView != null) {
                            playerAdapter.notifyDataSetChanged();
                            playerAdapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                    }
                }
                if (page > 1) {
                    page--;
                }
                if (playerAdapter != null) {
                    playerAdapter.loadMoreFail();
                }
            }
        }

        @Override
        public void onCompleted() {
            // The loading flag is cleared before reloadIfPending, so the deferred restart is not
            // itself blocked.
            loading = false;
            reloadIfPending();
        }

        @Override
        public void onError(String msg) {
            // A failed later page steps page back, as an empty one does. The empty view is shown
            // only when page 1 failed and nothing is loaded, so rows already loaded stay visible.
            if (page != 1) {
                page--;
            }
            loading = false;
            if (page == 1 && players.size() == 0) {
                if (playerAdapter != null) {
                    if (videosReyclerView != null) {
                        playerAdapter.setEmptyView(R.layout.no_data, videosReyclerView);
                    }
                }
            }
            playerAdapter.loadMoreFail();
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            reloadIfPending();
        }
    };

    /**
     * 上报广告统计事件
     */
    private void reportAdHistory(String action) {
        // Sends one analytics event named ad2020, with the action stored under a single key.
        HashMap<String, String> params = new HashMap<>();
        params.put("mgaoo_ad_history_fragment", action);
        MobclickAgent.onEvent(getContext(), "ad2020", params);
    }

    @OnClick({R.id.select_all, R.id.inverse_selection, R.id.delete_select})
    public void onViewClicked(View view) {
        // The bottom-bar actions do nothing on an empty list.
        if (players == null || players.size() < 1 || playerAdapter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_all:
                for (Player player : players) {
                    player.setCheck(true);
                }
                // Select-all counts every row, so three loaded rows give the label 删除(3).
                String temp = "删除(" + players.size() + ")";
                if (players.size() > 0) {
                    deleteSelectText.setText(temp);
                } else {
                    deleteSelectText.setText("删除");
                }
                playerAdapter.notifyDataSetChanged();
                break;
            case R.id.inverse_selection:
                int checkCount = 0;
                for (Player player : players) {
                    // Each flag is inverted, and the count is taken from the new value.
                    player.setCheck(!player.isCheck());
                    if (player.isCheck()) {
                        checkCount++;
                    }
                }
                temp = "删除(" + checkCount + ")";
                if (checkCount > 0) {
                    deleteSelectText.setText(temp);
                } else {
                    deleteSelectText.setText("删除");
                }
                playerAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_select:
                // The loop walks backwards so that remove(i) never shifts an index the loop has
                // not visited yet.
                for (int i = players.size() - 1; i >= 0; i--) {
                    if (players.get(i).isCheck()) {
                        Player record = players.get(i);
                        if (android.text.TextUtils.equals(record.getVodTitle(), "cat_vod")) {
                            try {
                                // The id is parsed as an int for this store. A non-numeric id
                                // skips the storage delete, but the row is still removed from the
                                // list below.
                                il.c().f().delete(Integer.parseInt(record.getId().toString()));
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            // Rows other than cat_vod are deleted through MyApplication.playerDao.
                            MyApplication.playerDao.delete(players.get(i));
                        }
                        players.remove(i);
                    }
                }
                // After deletion, edit mode is left: check boxes are hidden, the label is reset
                // and the bottom bar is hidden. The check flags of the remaining rows are kept.
                for (Player player : players) {
                    player.setShowCheck(false);
                }
                deleteSelectText.setText("删除");
                editMode = false;
                constraintLayout2.setVisibility(View.GONE);
                playerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
