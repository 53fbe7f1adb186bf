/*
 * Shows a paged 12-column grid of videos for one category, with a row of filter items above them.
 * reloadVideos rebuilds the shared videos list for page 1. It keeps or fetches filter rows (item
 * type 3) and then calls loadVideoPage, which posts the page and filter values and appends the
 * returned videos. reloadGeneration is raised on each page-1 reload and checked in every callback,
 * so replies that belong to an older reload are dropped. Pull-to-refresh, filter picks and
 * load-more set page, noMore and firstLoad before calling reloadVideos. The adapter holds the same
 * list, so notifyDataSetChanged shows its current contents.
 */
package com.selbenix.app.view.fragment.vip;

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
import androidx.base.kj0;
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
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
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

import org.json.JSONException;
import org.json.JSONObject;

public class VipVideosFragment extends Fragment {

    /**
     * Argument keys: listIdKey holds the category id read in onCreate, and titleKey holds the
     * title that is appended to the analytics page name.
     */
    public static String listIdKey="LIST_ID";
    public static String titleKey="TITLE";

    @BindView(R.id.home_reyclerView) public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout) public SmartRefreshLayout refreshLayout;

    private DataTypeVideoAdapter adapter;

    /**
     * This list is shared with the adapter by reference. Filter rows (and an optional ad row) come
     * first, followed by video pages in the order they were loaded.
     */
    private List<VodData> videos=new ArrayList<>();
    /**
     * These are the filter values sent with each page request. onCreate may override typeValue and
     * areaValue by category, and onFilterChanged replaces them with the value the user picks.
     */
    private String categoryId="3";
    private String typeValue="5";
    private String yearValue="1";
    private String areaValue="1";
    private String playValue="1";
    private String languageValue="0";

    private String title="";

    /**
     * Pages are 1-based. onLoadMore increments page before its request, and an empty or failed
     * reply steps it back.
     */
    private int page=1;
    private int pageSize=30;
    /**
     * While a load-more request is in flight, loading blocks refresh, filter changes and further
     * load-more. loadVideoPage clears it in onError and onComplete.
     */
    private boolean loading=false;
    private boolean noMore=false;
    /**
     * When true, the next page-1 reload fetches filter rows from category() instead of reusing the
     * saved ones.
     */
    private boolean firstLoad=true;
    /**
     * Each page-1 reload increments this value, and callbacks compare it with the value they
     * captured. For example, if the filter changes twice quickly, the reply for generation 1
     * returns early once generation 2 has started.
     */
    private int reloadGeneration=0;

    /**
     * The adapter calls this when the user picks a filter, which routes the pick into
     * onFilterChanged.
     */
    public h60 filterListener=(filter)->onFilterChanged(filter);

    //过滤器条目，重新加载时保留
    private List<VodData> filteredVideos=new ArrayList<>();

    /**
     * Built in reloadVideos from area, type and year joined by commas, skipping empty parts. For
     * example, area "12", type "" and year "1" give "12,1".
     */
    private String filterKey="";

    /**
     * A null or empty id falls back to "3". Only the id is stored, so title stays empty unless
     * titleKey is supplied another way.
     */
    public static VipVideosFragment newInstance(String list_id) {
        VipVideosFragment fragment = new VipVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(listIdKey, TextUtils.isEmpty(list_id) ?"3": list_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Produces the class name plus title, and the same name is used for the matching page start
     * and end analytics events.
     */
    public String getPageName(){
        return this.getClass().getName()+title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(listIdKey,"3");

            title=getArguments().getString(titleKey,"");

            // Category "3" uses type 5 and area 1. Categories "4", "5" and "6" clear the type and
            // set area to 12, 32 and 22 respectively. Any other id keeps the field defaults.
            if(categoryId.equalsIgnoreCase("3")){
                typeValue="5";
                areaValue="1";
            }else if(categoryId.equalsIgnoreCase("4")){
                typeValue="";
                areaValue="12";
            }else if(categoryId.equalsIgnoreCase("5")){
                typeValue="";
                areaValue="32";
            }else if(categoryId.equalsIgnoreCase("6")){
                typeValue="";
                areaValue="22";
            }
        }

        // Loading starts before any view exists, so the adapter may still be null; every callback
        // checks adapter for null before using it.
        reloadVideos();
    }

    private View rootView;
    public Unbinder unbinder;

    /**
     * 首次进入页面加载视频过滤器，或者修改了过滤器加载新视频
     */
    private void reloadVideos(){
        // Page 1 means the list is rebuilt from scratch, while a higher page only appends through
        // loadVideoPage.
        if(page==1){
            final int generation=++reloadGeneration;
            String currentKey=(TextUtils.isEmpty(areaValue) ?"":areaValue+",")+(TextUtils.isEmpty(typeValue) ?"":typeValue+",")+yearValue;
            filterKey=currentKey;

            filteredVideos.clear();
            // On a filter change, the existing type-3 filter rows are kept so the filter bar stays
            // without a second category request.
            if(!firstLoad){//如果不是第一次加载，切换过滤器，需要保留之前的过滤器数据
                for(VodData data:videos){
                    if(data.getItemType()== 3){
                        filteredVideos.add(data);
                    }
                }
            }

            // The list is cleared and the adapter notified so the grid empties until the new rows
            // arrive.
            videos.clear();
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }

            if(firstLoad){
                ApiManager.INSTANCE.getGuaApi().category()
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.as(this))
                        .subscribe(new Observer<List<VodFilter>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<VodFilter> filterAPPList) {

                                // A null reply or a stale generation returns without loading any
                                // video page.
                                if(filterAPPList==null || generation!=reloadGeneration)
                                    return;

                                List<VodData> filterList=new ArrayList<>();
                                // Only the first filter group whose id, read as a string, equals
                                // categoryId adds rows. Each entry of that group becomes one
                                // type-3 row built from dt.b().
                                for(VodFilter item:filterAPPList){
                                    if(!(""+item.b()).equalsIgnoreCase(categoryId))
                                        continue;
                                    for(VodFilter.a dt: item.a()){
                                        filterList.add(new VodData(null,null,null,dt.b(),null,null,3));
                                    }
                                    break;
                                }
                                filteredVideos.addAll(filterList);

                                // An ad row (type 8) is appended after the filter rows when the
                                // app's ad bean reports isFliter.
                                if(MyApplication.app!=null && MyApplication.app.getAdBean().isFliter()) {
                                    filteredVideos.add(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                                }

                                // Filter rows are added before loadVideoPage runs, so the videos
                                // are listed after them.
                                videos.addAll(filteredVideos);
                                loadVideoPage();

                                if(adapter!=null) {
                                    adapter.loadMoreComplete();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if(generation!=reloadGeneration)
                                    return;

                                // A failed category request still loads videos. Because firstLoad
                                // is now false, later reloads reuse whatever filter rows are
                                // already in videos rather than fetching them again.
                                firstLoad=false;

                                loadVideoPage();
                            }

                            @Override
                            public void onComplete() {

                                firstLoad=false;
                            }
                        });
            }else{

                videos.addAll(filteredVideos);

                loadVideoPage();
            }
        }else{//直接加载视频数据
            loadVideoPage();
        }
    }

    /**
     * 加载视频
     */
    private void loadVideoPage(){
        // The reload generation is captured without incrementing it, so a newer page-1 reload
        // makes this reply stale.
        final int generation=reloadGeneration;
        JSONObject json=new JSONObject();
        try {
            json.put("page",page);
            // A limit of 30 matches pageSize, so a reply with fewer than 30 items marks the last
            // page.
            json.put("limit",30);
            json.put("pid",categoryId);
            json.put("type_val",typeValue);
            json.put("area_val",areaValue);
            json.put("year_val",yearValue);
            json.put("play_val",playValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is the JSON string passed through kj0.f.
        ApiManager.INSTANCE.getGuaApi().typeVideos(kj0.f(json.toString()))
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(List<VodData> vodDataList) {
                        if(generation!=reloadGeneration)
                            return;

                        /**没有数据时显示空视图或结束加载*/
                        if(vodDataList==null || vodDataList.size()==0){
                            // An empty first page shows the no_data layout as the empty view.
                            if(page==1 && adapter!=null && videosReyclerView!=null){
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.no_data,videosReyclerView);
                            }

                            // On an empty later page, the increment is undone so the page number
                            // again points at the last loaded page, and load-more is ended.
                            if(page>1){
                                page--;
                                if(adapter!=null){
                                    adapter.loadMoreEnd();
                                }
                            }
                        }else{
                            videos.addAll(vodDataList);//添加视频列表

                            if(adapter!=null) {
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }

                            // For example, 12 items is fewer than 30, so noMore becomes true and
                            // any later onLoadMore only calls loadMoreEnd.
                            if(vodDataList.size()<pageSize && adapter!=null) {
                                noMore = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if(generation!=reloadGeneration)
                            return;

                        // On failure the increment is rolled back so a retry asks for the same
                        // page. loading is cleared so refresh and filter changes work again.
                        if(page!=1)
                            page--;

                        loading=false;

                        if(page==1 && videos.size()==0){
                            if(adapter!=null && videosReyclerView!=null){
                                adapter.setEmptyView(R.layout.no_data,videosReyclerView);
                            }
                        }

                        if(adapter!=null){
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                        loading=false;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated root view is kept across view destruction. On reuse it is detached from its
        // old parent, since a view can have only one parent. It is then re-bound because
        // onDestroyView unbound it. initViews is skipped, so the adapter and listeners stay in
        // place.
        if(rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder= ButterKnife.bind(this,rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_mahua_videos, container, false);
        unbinder= ButterKnife.bind(this,rootView);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding a second time throws IllegalStateException, which is caught here.
        try{
            if(unbinder!=null) {
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        refreshLayout.setOnRefreshListener((refreshlayout -> onRefresh(refreshlayout)));

        adapter=new DataTypeVideoAdapter(this,videos,filterListener);

        // The grid has 12 columns and lookupSpanSize gives each item its width. For example, a
        // span of 4 fits three items per row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(()->onLoadMore(),videosReyclerView);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter,View view,int position)->onItemClick(adapter, view, position));
        adapter.setSpanSizeLookup((gridLayoutManager, position)-> lookupSpanSize(gridLayoutManager, position));

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Glide image loading pauses while a fling is settling and resumes when the list
                // is idle or being dragged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try { Glide.with(VipVideosFragment.this).resumeRequests(); } catch (Exception e) {}
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try { Glide.with(VipVideosFragment.this).resumeRequests(); } catch (Exception e) {}
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try { Glide.with(VipVideosFragment.this).pauseRequests(); } catch (Exception e) {}
                        break;
                }
            }
        });
    }

    private void onRefresh(RefreshLayout refreshlayout){
        // Refresh only runs when no load-more request is in flight. Otherwise the refresh
        // indicator finishes as failed and a loading toast is shown.
        if(!loading){
            try {
                refreshlayout.finishRefresh(1000);

                noMore=false;
                // Setting firstLoad to true makes reloadVideos fetch the filter rows again from
                // category().
                firstLoad=true;

                page=1;

                reloadVideos();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }else{
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoadMore(){
        // When no more pages remain, this ends load-more again. While loading, it only shows a
        // toast.
        if(noMore ||loading){
            if(loading){
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            }else{
                adapter.loadMoreEnd();
            }
            return;
        }

        loading=true;

        // Because page is incremented first, reloadVideos takes its page-above-1 branch and
        // appends through loadVideoPage.
        page++;

        reloadVideos();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){

        // Only item types 2, 5, 6 and 7 respond to clicks. A non-ad video opens PlayerActivity
        // with its host and URL, and an ad URL opens in whichever external activity resolves it,
        // if any.
        if(position!=-1){
            if(videos!=null && videos.size()>position && (videos.get(position).getItemType()== 2 ||
                videos.get(position).getItemType()==5|| videos.get(position).getItemType()==6||videos.get(position).getItemType()==7)){

                if(!videos.get(position).getVideo().isAd()){
                    PlayerActivity.launchPlayer(getContext(),videos.get(position).getVideo().getHost(),videos.get(position).getVideo().getUrl());
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).getVideo().getUrl()));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 返回当前条目占用的列数
     */
    private int lookupSpanSize(GridLayoutManager gridLayoutManager, int position){
        // The span is read from the item at the same position in the shared videos list.
        return videos.get(position).getSpanSize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page end pairs with the page start in onResume under the same page name.
        // Banners are paused here and resumed there.
        MobclickAgent.onPageEnd(getPageName());
        if(videos!=null && adapter!=null)
            adapter.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        if(videos!=null && adapter!=null)
            adapter.resumeBanners();
    }

    /**
     * 过滤参数发生改变，更改过滤条件
     *
     * type - 类型
     * value - 值
     */
    private void onFilterChanged(Filter filter){
        // Changes are ignored while a load-more request is in flight. A picked value replaces the
        // field named by its type, with "order" mapping to playValue. An unknown type changes
        // nothing but still reloads from page 1.
        if(!loading && filter!=null){
            try {
                //更改noMore状态
                noMore=false;
                page=1;

                String type=filter.getType();
                switch (type){
                    case "type":
                        typeValue=filter.getValue();
                        break;
                    case "year":
                        yearValue=filter.getValue();
                        break;
                    case "area":
                        areaValue=filter.getValue();
                        break;
                    case "order":
                        playValue=filter.getValue();
                        break;
                    case "language":
                        languageValue=filter.getValue();
                        break;
                    default:
                        break;
                }

                reloadVideos();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }
}
