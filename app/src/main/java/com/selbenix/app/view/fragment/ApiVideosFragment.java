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
import androidx.appcompat.widget.Toolbar;
import androidx.base.ApiManager;
import androidx.base.h60;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ApiVideosFragment extends BaseFragment {
    public Unbinder binder;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private DataTypeVideoAdapter adapter;
    private View rootView;
    private List<VodData> videoList = new ArrayList<>();
    private String listId = "0";
    private String videoType = "全部";
    private String yearFilter = "全部";
    private String areaFilter = "全部";
    private String orderFilter = "hot";
    private String languageFilter = "全部";
    private int page = 1;
    private int pageSize = 24;
    private boolean loading = false;
    private boolean noMoreData = false;

    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_LIST_ID = "LIST_ID";

    /**
     * Fetches one page of videos with the current filters into videoList. page must already hold
     * the page to fetch; the caller sets it before calling.
     */
    private void loadVideos(String list_id, String type, String year, String area, String language, String order) {
        // No request is made while the network is unavailable or a proxy is enabled. A toast
        // is shown, a later page is stepped back and loading is cleared.
        if (Utils.isProxySet() || Utils.isVpnConnected()) {
            Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
            if (page > 1) {
                page--;
            }
            loading = false;
            if (adapter != null) {
                adapter.loadMoreFail();
            }
            return;
        }
        // RxLife binds the subscription to this fragment's lifecycle, so results stop arriving
        // once it is destroyed.
        ApiManager.INSTANCE.getMeijuniaoApi().getVideos("App.Vod.Videos", list_id, type, year, area, language, order, page, pageSize)
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<VodData> vodDataList) {
                        // The first page replaces the list. The optional ad entry goes in before
                        // the page data, so it always sits at position 0.
                        if (page == 1) {
                            videoList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Ad entry at the top of the first page
                            if (MyApplication.app != null && MyApplication.app.getAdBean().isFliter()) {
                                videoList.add(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                            }
                        }
                        // An empty later page means the end was reached. page is stepped back so
                        // it still points at the last page that had data.
                        if (vodDataList == null || vodDataList.size() == 0) {
                            if (page == 1 && adapter != null && videosReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                            }
                            if (page > 1) {
                                page--;
                                if (adapter != null) {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Adapter calls are null-guarded because onCreate starts the first
                            // load before onCreateView builds the adapter.
                            videoList.addAll(vodDataList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                            // A short page is the last one. With pageSize 24, a reply of 10 items
                            // sets noMoreData and stops further load-more calls.
                            if (vodDataList.size() < pageSize && adapter != null) {
                                noMoreData = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed later page is undone so the next load-more asks for the same
                        // page again. Page 1 is never decremented.
                        if (page != 1) {
                            page--;
                        }
                        loading = false;
                        // The empty view is shown only when the first page failed and nothing, not
                        // even the ad entry, is in the list.
                        if (page == 1 && videoList.size() == 0 && adapter != null && videosReyclerView != null) {
                            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    private void initRecyclerView() {
        // The grid has 12 spans. An item with span 4 gives three per row, 6 gives two, and 12
        // fills the row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        adapter = new DataTypeVideoAdapter(this, videoList, filterListener);
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        adapter.setOnLoadMoreListener(() -> onLoadMore(), videosReyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Pause image loading while flinging, resume otherwise
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // These are RecyclerView states: 0 idle, 1 dragging, 2 settling. Images load while
                // idle or dragged and pause only during a fling.
                switch (newState) {
                    case 1:
                    case 0:
                        // Glide.with throws if the fragment is not attached. Swallowing it keeps a
                        // late scroll callback from crashing.
                        try {
                            Glide.with(ApiVideosFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        try {
                            Glide.with(ApiVideosFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }

    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // position indexes videoList directly, so the adapter must have no header entries ahead of
        // it.
        return videoList.get(position).getSpanSize();
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        // loading is set by onLoadMore and by a refresh, so this refuses a refresh while another
        // load is running.
        if (loading) {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Closes the refresh header after one second, whether or not the request succeeds.
            refreshlayout.finishRefresh(1000);
            noMoreData = false;
            page = 1;
            loading = true;
            loadVideos(listId, videoType, yearFilter, areaFilter, languageFilter, orderFilter);
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoadMore() {
        // noMoreData is cleared only by a refresh or a filter change.
        if (noMoreData || loading) {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }
        loading = true;
        page++;
        loadVideos(listId, videoType, yearFilter, areaFilter, languageFilter, orderFilter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only item types 2, 5, 6 and 7 react to a tap. Other entries, such as the ad entry or
        // filter rows, are ignored.
        if (position != -1 && videoList != null && videoList.size() > position && (videoList.get(position).getItemType() == 2 || videoList.get(position).getItemType() == 5 || videoList.get(position).getItemType() == 6 || videoList.get(position).getItemType() == 7)) {
            if (!videoList.get(position).getVideo().isAd()) {
                PlayerActivity.launchPlayer(getContext(), videoList.get(position).getVideo().getHost(), videoList.get(position).getVideo().getUrl());
                return;
            }
            // Ad items open their URL in whichever app handles it. If no activity resolves the
            // intent, the tap does nothing.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(videoList.get(position).getVideo().getUrl()));
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        }
    }

    public h60 filterListener = filter -> applyFilter(filter);

    private void applyFilter(Filter filter) {
        // A null filter also gets the "loading" toast.
        if (loading || filter == null) {
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            noMoreData = false;
            page = 1;
            String type = filter.getType();
            // A null type throws here and is caught below, which shows the error toast.
            switch (type) {
                // Changing the category resets type, year and area, and switches the order to
                // "time" rather than the field default "hot". The language filter is kept.
                case "type":
                    listId = filter.getValue();
                    videoType = "全部";
                    yearFilter = "全部";
                    areaFilter = "全部";
                    orderFilter = "time";
                    break;
                case "type_expansion":
                    videoType = filter.getValue();
                    break;
                case "year":
                    yearFilter = filter.getValue();
                    break;
                case "area":
                    areaFilter = filter.getValue();
                    break;
                case "order":
                    orderFilter = filter.getValue();
                    break;
                case "language":
                    languageFilter = filter.getValue();
                    break;
                default:
                    break;
            }

            loading = true;
            loadVideos(listId, videoType, yearFilter, areaFilter, languageFilter, orderFilter);
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty arguments fall back to the same defaults as the fields: "0" for the list id and "全部"
     * for the type.
     */
    public static ApiVideosFragment newInstance(String list_id, String type) {
        ApiVideosFragment fragment = new ApiVideosFragment();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(list_id)) {
            list_id = "0";
        }
        bundle.putString(KEY_LIST_ID, list_id);
        if (TextUtils.isEmpty(type)) {
            type = "全部";
        }
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listId = getArguments().getString(KEY_LIST_ID, "0");
            videoType = getArguments().getString(KEY_TYPE, "全部");
            // The first load starts before any view exists. initRecyclerView later wraps this same
            // videoList, so early results still show.
            loadVideos(listId, videoType, yearFilter, areaFilter, languageFilter, orderFilter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused across view recreation, which keeps the list and scroll
        // position. A view can have only one parent, so it is detached from its old container
        // first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            binder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_videos, container, false);
        binder = ButterKnife.bind(this, rootView);
        initToolbar(toolbar);
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (binder != null) {
                binder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoList != null && adapter != null) {
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoList != null && adapter != null) {
            adapter.resumeBanners();
        }
    }
}
