/*
 * Shows one list's videos as a paged, filterable grid. For page 1, loadData clears the shared
 * videos list and puts filter rows (item type 3) and an optional ad row (type 8) at the top. It
 * fetches the filter definitions only on a refresh and reuses cached rows on a filter change, then
 * fetchVideos appends one page of videos. Refresh, load-more and filter selections set page, the
 * filter fields and the loading flag before calling loadData, and loading is cleared only when the
 * video request ends.
 */
package com.selbenix.app.view.fragment.nemo;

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
import androidx.base.VodFilter;
import androidx.base.h60;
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
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NemoVideosFragment extends Fragment {
    public static String listIdKey = "LIST_ID";
    /**
     * Backing list of the adapter, which is built over this same instance; every change here is
     * followed by notifyDataSetChanged once the adapter exists.
     */
    private final List<VodData> videos = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;
    public Unbinder unbinder;
    public h60 filterCallback = this::onFilterChanged;
    private DataTypeVideoAdapter adapter;
    private View rootView;
    private String listId = "1";
    /**
     * Current filter selections set by onFilterChanged; an empty string leaves that part out of
     * nemoFilter.
     */
    private String type = "";
    private String year = "";
    private String area = "";
    /**
     * One-based page of the next video request. onLoadMore increments it before loading, and
     * fetchVideos decrements it again when a later page comes back empty or fails.
     */
    private int page = 1;
    /**
     * A page with fewer than this many videos is taken as the last one.
     */
    private int pageSize = 14;
    /**
     * Guards against overlapping loads: the callers set it before loadData, and only fetchVideos'
     * completion or error callback clears it.
     */
    private boolean loading = false;
    private boolean loadEnd = false;
    /**
     * Starts true so the first load also fetches the filter definitions; set to false once that
     * request completes or fails.
     */
    private boolean refreshing = true;
    private List<VodData> cachedFilterItems = new ArrayList<>();
    private String nemoFilter = "";

    private void loadData() {
        if (page == 1) {
            // Comma-separated filter sent to the API: area, type, year
            nemoFilter =
                    (TextUtils.isEmpty(area) ? "" : area + ",") +
                            (!TextUtils.isEmpty(type) ? type + "," : "") +
                            year;
            cachedFilterItems.clear();
            // Keep the filter rows when only the video list is reloaded
            if (!refreshing) {
                // Only type-3 rows are carried over, so an ad row (type 8) from the previous list
                // is dropped on a filter change.
                for (VodData video : videos) {
                    if (video.getItemType() == 3) {
                        cachedFilterItems.add(video);
                    }
                }
            }
            videos.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            if (refreshing) {
                // The video request is started from this request's onNext, after the filter rows
                // have been added, so those rows come before the first page of videos. The
                // subscription is tied to this fragment's lifecycle through RxLife.
                ApiManager.INSTANCE.getNemoApi().getNemoFilter()
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.as(NemoVideosFragment.this))
                        .subscribe(new Observer<List<VodFilter>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull List<VodFilter> classes) {
                                if (classes == null) return;
                                List<VodData> filterList = new ArrayList<>();
                                for (VodFilter filterClass : classes) {
                                    // Picks the first filter group whose id, compared as a string
                                    // ignoring case, equals this list's id, and turns each of its
                                    // entries into a type-3 row.
                                    if (("" + filterClass.b()).equalsIgnoreCase(listId)) {
                                        for (VodFilter.a filterItem : filterClass.a()) {
                                            filterList.add(new VodData(null, null, null, filterItem.b(), null, null, 3));
                                        }
                                        break;
                                    }
                                }
                                cachedFilterItems.addAll(filterList);
                                APP app = MyApplication.app;
                                // An ad row of type 8 follows the filter rows only when the
                                // application object exists and its ad bean flag is set.
                                if (app != null && app.getAdBean().isFliter()) {
                                    cachedFilterItems.add(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                                }
                                videos.addAll(cachedFilterItems);
                                if (adapter != null) adapter.notifyDataSetChanged();
                                fetchVideos();
                                if (adapter != null) adapter.loadMoreComplete();
                            }

                            @Override
                            public void onComplete() {
                                refreshing = false;
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // If the filter request fails, the videos still load without
                                // filter rows; those rows come back only on a pull-to-refresh,
                                // which sets refreshing to true again.
                                e.printStackTrace();
                                refreshing = false;
                                fetchVideos();
                            }
                        });
            } else {
                // A filter change reuses the cached rows instead of requesting the filter
                // definitions again.
                videos.addAll(cachedFilterItems);
                if (adapter != null) adapter.notifyDataSetChanged();
                fetchVideos();
            }
        } else {
            fetchVideos();
        }
    }

    /**
     * Requests page `page` of listId with the current nemoFilter and appends the result. An empty
     * page 1 shows the no_data empty view, and an empty later page undoes the page increment and
     * ends load-more. A shorter page also sets loadEnd: with pageSize 14, a page of 14 allows
     * another load, but a page of 9 does not.
     */
    private void fetchVideos() {
        ApiManager.INSTANCE.getNemoApi().getNemoVideos(listId, nemoFilter, page, "nemo", "1.2.2")
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(NemoVideosFragment.this))
                .subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<VodData> vodDataList) {
                        if (vodDataList == null || vodDataList.size() == 0) {
                            if (page == 1 && adapter != null && videosReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                            }
                            if (page > 1) {
                                page--;
                                if (adapter != null) adapter.loadMoreEnd();
                            }
                        } else {
                            videos.addAll(vodDataList);
                            if (adapter != null) adapter.notifyDataSetChanged();
                            if (adapter != null) adapter.loadMoreComplete();
                            if (vodDataList.size() < pageSize) {
                                if (adapter != null) {
                                    loadEnd = true;
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // A failed later page is rolled back so the next load-more retries it.
                        if (page != 1) {
                            page--;
                        }
                        loading = false;
                        // The empty view appears only when nothing at all is listed, so filter
                        // rows left in place after a page-1 failure stay visible.
                        if (page == 1 && videos.size() == 0 && adapter != null && videosReyclerView != null) {
                            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                        if (adapter != null) adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Runs once, from the first onCreateView: wires pull-to-refresh, creates the adapter over the
     * shared videos list, and sets its load-more, item-click and span-size callbacks.
     */
    private void initViews() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new DataTypeVideoAdapter(this, videos, filterCallback);
        // The grid has 12 spans and each row supplies its own span size, so a span-12 row fills a
        // line and span-4 rows sit three to a line.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(this::onLoadMore, videosReyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setSpanSizeLookup(this::getItemSpanSize);
        // Glide image loading is paused while a fling settles and resumed when scrolling stops or
        // the user drags; any exception from Glide is ignored.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(NemoVideosFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(NemoVideosFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(NemoVideosFragment.this).pauseRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Restarts from page 1 with refreshing set, so the filter rows are requested again. The
     * indicator closes after a fixed delay rather than when the data arrives, and a refresh during
     * a running load is refused with a toast.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                refreshlayout.finishRefresh(1000);
                loadEnd = false;
                refreshing = true;
                page = 1;
                loading = true;
                loadData();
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
     * Moves to the next page only when more pages remain and nothing is loading; once loadEnd is
     * set, it just tells the adapter again that there is nothing more.
     */
    private void onLoadMore() {
        if (!loadEnd && !loading) {
            loading = true;
            page++;
            loadData();
        } else if (loading) {
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Only rows of item types 2, 5, 6 and 7 react. A non-ad video opens PlayerActivity with its
     * host and url, while an ad opens its url through an ACTION_VIEW intent, and only if some
     * activity resolves it.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position != -1) {
            if (videos != null && videos.size() > position) {
                if (videos.get(position).getItemType() == 2 || videos.get(position).getItemType() == 5 || videos.get(position).getItemType() == 6 || videos.get(position).getItemType() == 7) {
                    if (!videos.get(position).getVideo().isAd()) {
                        PlayerActivity.launchPlayer(getContext(), videos.get(position).getVideo().getHost(), videos.get(position).getVideo().getUrl());
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).getVideo().getUrl()));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    private int getItemSpanSize(GridLayoutManager layoutManager, int position) {
        return videos.get(position).getSpanSize();
    }

    /**
     * Sets the field chosen by the filter's type key and reloads from page 1; an unrecognised type
     * still reloads with unchanged filters. refreshing is left as it is, so after the first load
     * the cached filter rows are reused.
     */
    private void onFilterChanged(Filter filter) {
        if (!loading && filter != null) {
            try {
                loadEnd = false;
                this.page = 1;
                switch (filter.getType()) {
                    case "type_expansion":
                        type = filter.getValue();
                        break;
                    case "year":
                        year = filter.getValue();
                        break;
                    case "area":
                        area = filter.getValue();
                        break;
                }
                loading = true;
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    public static NemoVideosFragment newInstance(String list_id) {
        NemoVideosFragment fragment = new NemoVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(listIdKey, TextUtils.isEmpty(list_id) ? "1" : list_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listId = getArguments().getString(listIdKey, "1");
        }
        // The first load starts before any view exists. Because refreshing starts true it fetches
        // the filter rows, and the adapter created later in initViews wraps the same list.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations, so it is detached from its old parent and
        // bound again, since onDestroyView nulls the bound fields. initViews runs only on the
        // first creation, because the adapter and listeners stay on the kept views.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_mahua_videos, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners inside the adapter pause while the fragment is paused and resume with it.
        if (videos != null && adapter != null) {
            if (adapter != null) {
                adapter.pauseBanners();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videos != null && adapter != null) {
            if (adapter != null) {
                adapter.resumeBanners();
            }
        }
    }
}
