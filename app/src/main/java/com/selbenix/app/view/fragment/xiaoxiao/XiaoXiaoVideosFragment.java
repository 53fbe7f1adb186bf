/*
 * Shows a paged grid of videos fetched through ApiManager's getXiaoXiaoApi().getVideos, with
 * filter rows (item type 3) at the top of the same list. Pull-to-refresh, load-more and filter
 * changes all set page and the flags, then call loadVideos. loadVideos clears the list for page 1
 * and appends the response's items in the observer. The loading flag keeps a refresh, load-more or
 * filter change from starting while a request runs; it is set by those callers and cleared in
 * onComplete or onError. The first request is made from onCreate, before the view exists, so each
 * use of the adapter in the callbacks checks for null.
 */
package com.selbenix.app.view.fragment.xiaoxiao;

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
import androidx.base.VodListResult;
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
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.fragment.vip.VipVideosFragment;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class XiaoXiaoVideosFragment extends Fragment {
    /**
     * Null until initViews runs, which happens after the first request may already have been made.
     */
    private DataTypeVideoAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<VodData> videoList = new ArrayList<>();
    private String listId = "3";
    /**
     * Filter values sent with each request. Each starts at "0" and is replaced by onFilterChanged.
     */
    private String typeExpansion = "0";
    private String year = "0";
    private String area = "0";
    private String order = "0";
    private String language = "0";
    /**
     * Appended to the analytics page name.
     */
    private String extraTitle = "";
    /**
     * One-based. Load-more increments it before the request, and a failed or empty later page
     * steps it back.
     */
    private int page = 1;
    /**
     * Not sent with the request. It is only compared with the size of a returned page to detect
     * the last page.
     */
    private int pageSize = 15;
    public static String ARG_LIST_ID = "LIST_ID";
    private boolean loading = false;
    private boolean noMoreData = false;
    /**
     * Starts true, so the first response builds the filter rows. onComplete and onError set it to
     * false.
     */
    private boolean refreshing = true;
    /**
     * Handed to the adapter, and forwards each selected filter to onFilterChanged.
     */
    public h60 filterListener = filter -> {
        onFilterChanged(filter);
    };

    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Filter rows kept aside so they can be put back at the top after the list is cleared.
     */
    private List<VodData> headerItems = new ArrayList<>();

    public Unbinder unbinder;
    private View rootView;
    private String title = "";

    /**
     * Sends the request for the current page and filters. On page 1 it first empties the list,
     * then the observer rebuilds it.
     */
    private void loadVideos() {




        if (page == 1) {
            headerItems.clear();
            // During a refresh the old rows are dropped, because the response rebuilds them.
            if(!refreshing){
                // keep the filter rows (item type 3) across a page reload
                for(VodData vodData : videoList){
                    if(vodData.getItemType() == 3){
                        headerItems.add(vodData);
                    }
                }
            }
            // Clearing and notifying straight away keeps old items off screen while the request
            // runs.
            videoList.clear();
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }


        ApiManager manager = ApiManager.INSTANCE;
        // The argument order is area, year, typeExpansion, language, order, then the page as a
        // string.
        manager.getXiaoXiaoApi().getVideos(listId, area, year, typeExpansion, language, order,""+page)
            .compose(manager.Io(AndroidSchedulers.mainThread()))
            .as(RxLife.as(this))
            .subscribe(new Observer<VodListResult>() {

                @Override
                public void onSubscribe(Disposable d) {

                }
                @Override
                public void onNext(VodListResult data) {
                    if (page == 1) {
                        if (refreshing) {
                            List<VodData> tempVodDatas = new ArrayList<>();
                            // Each filter group in data.a() becomes one type-3 row. For example,
                            // three groups give three rows ahead of the videos.
                            for(List<Filter> filters: data.a()){
                                tempVodDatas.add(new VodData(null, null, null, filters, null, null, 3));
                            }
                            headerItems.addAll(tempVodDatas);
                            // headerItems now holds the new rows, so a later filter change keeps
                            // them.
                            videoList.addAll(headerItems);
                        }else{
                            videoList.addAll(headerItems);
                        }

                    }
                    List<VodData> refreshData = data.b();
                    if (refreshData != null && refreshData.size() != 0) {
                        videoList.addAll(refreshData);
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                        // A short page ends paging. With pageSize 15, a page of 9 sets noMoreData
                        // and ends load-more. This only happens when the adapter exists.
                        if (refreshData.size() < pageSize) {
                            if(adapter != null) {
                                noMoreData = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                    else {
                        if (page == 1) {
                          if(adapter != null && videosReyclerView != null) {
                              adapter.notifyDataSetChanged();
                              adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                          }
                        }
                        // Stepping back makes the next load-more ask for the same page number
                        // again. For example, an empty page 4 resets page to 3, so the next
                        // request is for 4 again.
                        if (page > 1) {
                            page--;
                            if (adapter != null) {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Cleared here too, so a later page-1 reload keeps the saved rows instead of
                    // rebuilding them.
                    refreshing = false;
                    // A failed later page steps the page back.
                    if (page != 1) {
                        page--;
                    }
                    loading = false;
                    // After a failed page 1 the header rows are put back, so the filters stay on
                    // screen above the empty view.
                    if(page == 1 && videoList.size() == 0){
                        videoList.addAll(headerItems);
                        if (adapter != null && videosReyclerView != null) {
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                    }
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onComplete() {
                    loading = false;
                    refreshing = false;
                }
            });
        // This runs right after subscribing, not after the response.
        afterRequest();
    }

    private void afterRequest() {}

    private void initViews() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            onRefresh(refreshlayout);
        });
        adapter = new DataTypeVideoAdapter(this, videoList, filterListener);
        // The grid has 12 spans, and each item's width comes from its own span size. For example,
        // span 4 fits three items per row and span 12 fills a whole row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        // Registered with the recycler view so the adapter can trigger onLoadMore near the end of
        // the list.
        adapter.setOnLoadMoreListener(()->{
            onLoadMore();
        }, videosReyclerView);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            onItemClick(adapter1, view1, position);
        });

        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize16(gridLayoutManager, position));

        // Image loading is paused while a fling settles and resumed when the list is idle or being
        // dragged.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(XiaoXiaoVideosFragment.this).resumeRequests();// 重新启动请求
                        }catch (Exception e){}
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(XiaoXiaoVideosFragment.this).resumeRequests();// 重新启动请求
                        }catch (Exception e){}
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(XiaoXiaoVideosFragment.this).pauseRequests();// 停止请求;
                        }catch (Exception e){}
                        break;
                }
            }
        });
    }

    /**
     * Refused while loading, with the refresh indicator finished as failed. Otherwise the
     * indicator closes after 1000 ms whatever the request does, and refreshing is set true so the
     * filter rows are rebuilt. loading is set before the request.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                refreshlayout.finishRefresh(1000);
                noMoreData = false;
                refreshing = true;
                page = 1;
                loading = true;
                // loading is already true here, so a second refresh that arrives during this
                // request is refused.
                loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }
        else {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Advances page and loads only when paging has not ended and no request is running. While
     * loading it only shows a toast; after the last page it ends load-more again.
     */
    private void onLoadMore() {
        if (!noMoreData  && !loading) {
            loading = true;
            page = page + 1;
            loadVideos();
        }
        else {
            if(loading){
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            }else{
                adapter.loadMoreEnd();
            }

        }
    }

    /**
     * Only item types 2, 5, 6 and 7 react; position -1 and positions past the list are ignored.
     * Items that are not ads open PlayerActivity with the host and URL. Ad items open the URL with
     * ACTION_VIEW, but only if some activity resolves it.
     */
    private void onItemClick(BaseQuickAdapter adapter1, View view1, int position){
        if (position != -1 && videoList != null && videoList.size() > position) {
            if (videoList.get(position).getItemType() == 2 || videoList.get(position).getItemType() == 5 || videoList.get(position).getItemType() == 6 || videoList.get(position).getItemType() == 7) {
                if (!videoList.get(position).getVideo().isAd()){
                    PlayerActivity.launchPlayer(getContext(), videoList.get(position).getVideo().getHost(), videoList.get(position).getVideo().getUrl());
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoList.get(position).getVideo().getUrl()));

                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        (getContext()).startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Reads the span straight from the list, so the position must be within videoList.
     */
    private int getSpanSize16(GridLayoutManager gridLayoutManager, int p) {
        return videoList.get(p).getSpanSize();
    }

    /**
     * Refused while a request runs. An unknown filter type changes no filter but still reloads
     * page 1. refreshing is left unchanged, so once the first load has ended the saved filter rows
     * are kept.
     */
    private void onFilterChanged(Filter filter){
        if(!loading && filter != null) {
            try {
                noMoreData = false;
                page = 1;
                switch (filter.getType()){
                    case "type_expansion":
                        typeExpansion = filter.getValue();
                        break;
                    case "year":
                        year = filter.getValue();
                        break;
                    case "area":
                        area = filter.getValue();
                        break;
                    case "order":
                        order = filter.getValue();
                        break;
                    case "language":
                        language = filter.getValue();
                        break;
                }


                loading = true;
                loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    public static XiaoXiaoVideosFragment newInstance(String list_id) {
        XiaoXiaoVideosFragment fragment = new XiaoXiaoVideosFragment();
        Bundle args = new Bundle();
        // A null or empty id falls back to "3".
        args.putString(ARG_LIST_ID, TextUtils.isEmpty(list_id) ? "3" : list_id);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * For example, a title argument of "VIP-电影" is appended directly after the class name.
     */
    public String getPageName() {
        return getClass().getName() + extraTitle;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listId = getArguments().getString(ARG_LIST_ID, "3");
            // newInstance does not set titleKey, so extraTitle is filled only when the caller
            // supplies a bundle that includes it.
            extraTitle = getArguments().getString(VipVideosFragment.titleKey, "");
        }
        // The request starts before any view exists. Its results go into videoList, which
        // initViews later hands to the adapter. loading is not set for this call.
        loadVideos();

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is cached. It is inflated and set up only once per instance, and bound again on reuse.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again is needed because onDestroyView cleared the bound fields.
            unbinder = ButterKnife.bind(this, rootView);
        }
        else {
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
            // This runs for every view destruction, which is why onCreateView binds again on
            // reuse.
            if (unbinder != null) {
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Uses the same name as onPageStart in onResume, so the two calls pair up.
        MobclickAgent.onPageEnd(getPageName());
        if (videoList != null && adapter != null) {
            // Banner playback is paused while the fragment is not resumed and restarted in
            // onResume.
            adapter.pauseBanners();
        }
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        if (videoList != null && adapter != null) {
            adapter.resumeBanners();
        }
    }
}
