/*
 * Shows paged search results for one keyword in a grid and, when nothing is found, lets the user
 * ask the server to add that title. onCreate records the keyword in the local search history and
 * requests page one. onCreateView inflates once, binds the views and wires the adapter, refresh,
 * load-more, click and scroll listeners. Refresh resets the page, load-more advances it, and both
 * end in loadSearchVideos, whose observer clears, appends or rolls back the list. submitRequest
 * checks the local request table and the proxy or VPN state before posting the request and storing
 * the returned record.
 */
package com.selbenix.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.Request_Vod;
import com.selbenix.app.bean.SearchKey;
import com.selbenix.app.bean.Special;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.greendao.gen.Request_VodDao;
import com.selbenix.app.greendao.gen.SearchKeyDao;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class ApiSearchVideoFragment extends Fragment {

    /**
     * The inflated view is cached across onCreateView calls, so the views, adapter and listeners
     * are built only once per fragment instance.
     */
    private View rootView;

    @BindView(R.id.search_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * This is the adapter's backing list, changed in place by clear and addAll, so the adapter
     * only sees the change after notifyDataSetChanged.
     */
    private List<VodData> videoList = new ArrayList<>();

    private DataTypeVideoAdapter adapter;
    /**
     * 1-based page index sent to the search API. Refresh resets it to 1, loadMore increments it
     * before the request, and the observer decrements it when a later page fails or comes back
     * empty.
     */
    private int page = 1;
    private int pageSize = 24;

    /**
     * Set true only by loadMore and cleared in onComplete or onError. While it is set, refresh and
     * load-more show a toast instead of starting another request.
     */
    private boolean loading = false;//用于判定是否需要允许加载数据
    /**
     * Set when a page returns fewer than pageSize items. Refresh clears it.
     */
    private boolean loadedAll = false;//用于判定视频是否已经加载完毕
    /**
     * Blocks a second submitRequest while one is in flight. Every early exit, onError and
     * onComplete clear it again.
     */
    public boolean requestPending;

    private View emptyView;//空视图
    public Unbinder binder;

    /**
     * Bundle key under which newInstance stores the keyword and onCreate reads it back.
     */
    public static final String SEARCH_KEY = "SEARCH";
    private String keyword;

    /**
     * 初始化列表、刷新布局与空视图
     */
    private void setupViews() {
        // 初始化刷新布局
        refreshLayout.setOnRefreshListener(this::refreshVideos);

        //将适配器与容器绑定在一起
        adapter = new DataTypeVideoAdapter(this,videoList, null);
        // The grid has 12 spans, and each item's span size sets its width: span 4 gives three
        // items per row, span 12 fills a row.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(),12));
        videosReyclerView.setAdapter(adapter);

        // 设置加载动画
        adapter.openLoadAnimation(1);

        // 设置加载更多监听器
        adapter.setOnLoadMoreListener(this::loadMore, videosReyclerView);

        // 设置Item点击监听器
        adapter.setOnItemClickListener(this::onItemClick);

        // 设置子项点击监听器
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Span sizes come from each VodData, so the list must already hold an item for every
        // position the adapter lays out.
        adapter.setSpanSizeLookup(this::getSpanSize4);

        //惯性滚动时暂停图片加载，其余状态恢复
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        try {
                            Glide.with(ApiSearchVideoFragment.this).resumeRequests();
                        }catch (Exception e){
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://用户手动滚动
                        try {
                            Glide.with(ApiSearchVideoFragment.this).resumeRequests();
                        }catch (Exception e){
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://滑动后的惯性滚动
                        try {
                            Glide.with(ApiSearchVideoFragment.this).pauseRequests();
                        }catch (Exception e){
                        }
                        break;
                }
            }
        });
        // 创建空视图
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.no_data2, videosReyclerView, false);
        if (emptyView != null) {
            emptyView.findViewById(R.id.no_data_ImageView).setOnClickListener(this::onEmptyImageClick);
            emptyView.findViewById(R.id.no_data_TextView).setOnClickListener(this::onEmptyTextClick);
        }
    }

    /**
     * Asks the server to add the current keyword as a requested title. A keyword already
     * requested, a set proxy or an active VPN stops it before any network call.
     */
    private void submitRequest() {
        if (requestPending) {
            // 请求正在提交中
            return;
        }
        requestPending = true;

        // A matching Request_Vod row means this keyword was already submitted from this device, so
        // the user is told and nothing is sent.
        Request_Vod request_vod = MyApplication.request_vodDao.queryBuilder().where(Request_VodDao.Properties.Request_content.eq(keyword)).build().unique();
        if (request_vod != null){
            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "你已申请过该影片", Snackbar.LENGTH_LONG).show();
            requestPending = false;
            return;
        }

        if (Utils.isProxySet() || Utils.isVpnConnected()) {
            Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
            requestPending = false;
            return;
        }else {

            ApiManager api = ApiManager.INSTANCE;
            // The call's results are delivered on the main thread and tied to the fragment's
            // lifecycle through RxLife, so the UI callbacks below can touch views.
            api.getMeijuniaoApi()
                    .insertRequest("App.Vod.InsertRequest",keyword)
                    .compose(api.Io(AndroidSchedulers.mainThread()))
                    .as(RxLife.as(this))
                    .subscribe(new Observer<Request_Vod>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Request_Vod data) {
                            // Storing the returned record locally makes the duplicate check above
                            // reject the same keyword next time.
                            if (data != null){
                                MyApplication.request_vodDao.insert(data);
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "已提交申请", Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "申请失败", Snackbar.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The flag is cleared on failure so the user can tap the empty view
                            // again to retry.
                            requestPending = false;
                            e.printStackTrace();
                            if (getActivity() != null) {

                                // Connection and timeout failures get a generic network message.
                                // Any other error shows its own message.
                                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();

                                } else {
                                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The success path clears the flag here rather than in onNext.
                            requestPending = false;
                        }
                    });
        }
    }

    /**
     * 刷新回调
     * @param refreshlayout
     */
    private void refreshVideos(RefreshLayout refreshlayout) {
        // While a load-more is running, the pull-to-refresh is ended as failed and no new request
        // starts.
        if (loading) {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The refresh indicator closes after a 1000 ms delay, independent of when the search
            // finishes.
            refreshlayout.finishRefresh(1000);
            // With loadedAll cleared and page set to 1, the observer clears the old list before
            // adding the new results.
            loadedAll = false;
            page = 1;

            loadSearchVideos(keyword);
        } catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(getContext(),getString(R.string.error),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载更多回调
     */
    private void loadMore() {
        // Once all results are loaded, the adapter is told there is no more. A load already
        // running only shows a toast.
        if (loadedAll || loading) {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }
        // Example: page 2 becomes 3 and is requested. If page 3 fails or is empty, the observer
        // sets it back to 2.
        loading = true;
        page++;
        loadSearchVideos(keyword);
    }

    /**
     * 点击回调
     * @param adapter
     * @param view
     * @param position
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only item types 2, 5, 6 and 7 carry a video. A non-ad video opens the player with its
        // host and url. An ad opens its url in another app, but only if some activity resolves the
        // intent.
        if (position > -1 && videoList != null) {
            if (videoList.size() > position) {
                if (videoList.get(position).getItemType() == 2 || videoList.get(position).getItemType() == 5 || videoList.get(position).getItemType() == 6 || videoList.get(position).getItemType() == 7) {

                    if (!videoList.get(position).getVideo().isAd()) {
                        //进入播放页面
                        PlayerActivity.launchPlayer(getContext(), videoList.get(position).getVideo().getHost(),videoList.get(position).getVideo().getUrl());
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(videoList.get(position).getVideo().getUrl()));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * 子项Child的点击回调
     * @param adapter
     * @param view
     * @param position
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The category "all" controls act only on type 1 rows and post an ApiVideosFragment for
        // that type. The special controls act only on type 9 rows and post a SpecialFragment.
        // EventBus subscribers elsewhere handle the actual switch.
        if (position != -1 && videoList != null && videoList.size() > position) {

            switch (view.getId()) {
                case R.id.all_button:
                case R.id.all_img:
                    if (videoList.get(position).getItemType() == 1) {
                        //获取当前Item对应的分类
                        Type_Title type_title = videoList.get(position).getType_title();
                        if (type_title != null) {
                            //显示视频分类页
                            EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(type_title.getType() + "", type_title.getType_expansion())));
                        }
                    }
                    break;
                case R.id.special_all_button:
                case R.id.special_all_img:
                    if (videoList.get(position).getItemType() == 9) {
                        //我是专题
                        Special special = videoList.get(position).getSpecial();
                        if (special != null) {
                            //显示专题视频页
                            EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceBySpecial(special)));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the grid for each position. It returns that item's own span out of the 12 in a
     * row.
     */
    private int getSpanSize4(GridLayoutManager gridLayoutManager, int position) {
        return videoList.get(position).getSpanSize();
    }

    /**
     * Both the empty image and the empty text submit the same request.
     */
    private void onEmptyImageClick(View view) {
        submitRequest();
    }

    private void onEmptyTextClick(View view) {
        submitRequest();
    }

    /**
     * The keyword travels in the arguments so it survives fragment recreation. A null keyword
     * means onCreate runs no search at all.
     */
    public static ApiSearchVideoFragment newInstance(String folder_name) {
        ApiSearchVideoFragment fragment = new ApiSearchVideoFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, folder_name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 按关键词分页搜索视频
     * @param search 搜索关键词
     */
    private void loadSearchVideos(String search) {
        // The observer reads the page field when results arrive, not the value that was requested.
        // A refresh or load-more in between changes how the results are merged.
        ApiManager api = ApiManager.INSTANCE;
        api.getMeijuniaoApi()
                .getSearchVideos("App.Vod.Search",search, page, pageSize)
                .compose(api.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<VodData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VodData> newVideoList) {
                        // 第一页时先清空旧数据
                        if (page == 1) {
                            videoList.clear();
                            if (adapter != null)adapter.notifyDataSetChanged();
                        }

                        // A null list and an empty list are handled the same way.
                        if (newVideoList == null || newVideoList.size() == 0) {
                            // 如果是第一页且没有数据，显示空视图
                            if (page == 1 && adapter != null && emptyView != null) {
                                // After the clear above, the empty view is attached so page one
                                // shows the request prompt instead of a blank grid.
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(emptyView);
                            }

                            // 处理分页回退
                            if (page > 1) {
                                // Example: an empty page 3 sets page back to 2 and tells the
                                // adapter that loading has ended.
                                page--;
                                if (adapter != null) adapter.loadMoreEnd();
                            }
                            return;
                        }

                        // 追加新数据
                        videoList.addAll(newVideoList);
                        // loadMoreComplete lets the adapter fire the load-more listener again when
                        // the user scrolls to the end.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (adapter != null) adapter.loadMoreComplete();

                        // 如果返回的视频条数小于pageSize条，则认为已经加载完毕
                        if (newVideoList.size() < pageSize) {
                            // Example: with pageSize 24, a page of 10 results marks the search as
                            // fully loaded. loadedAll is only set when the adapter exists.
                            if (adapter != null) {
                                loadedAll = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 刷新或加载失败时，回退页码并显示空视图
                        if (page != 1) {
                            page--;
                        }

                        // onComplete is not called after an error, so loading must be cleared here
                        // as well.
                        loading = false;
                        // The empty view is shown only when nothing is listed on page one. Results
                        // already loaded stay visible after a failed load-more.
                        if (page == 1 && videoList.size() == 0 && adapter != null && emptyView != null) {
                            adapter.setEmptyView(emptyView);
                        }

                        // 显示加载失败状态
                        if (adapter != null) adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        // Ends a successful load, which lets refresh and load-more run again.
                        loading = false;
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            keyword = getArguments().getString(SEARCH_KEY);

            if (keyword != null) {
                // A new keyword is saved with the current time. An existing one only has its
                // timestamp updated, so there is one history row per keyword.
                SearchKey searchKey = MyApplication.searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Key.eq(keyword)).build().unique();
                if (searchKey == null) {
                    MyApplication.searchKeyDao.save(new SearchKey().setKey(keyword).setTime(System.currentTimeMillis()));
                } else {
                    MyApplication.searchKeyDao.update(searchKey.setTime(System.currentTimeMillis()));
                }

                // This first request starts before onCreateView builds the adapter, which is why
                // the observer checks adapter and emptyView for null.
                loadSearchVideos(keyword);
            }
        }
    }

    public ApiSearchVideoFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加入到parent中，如果有则需要移除，这样才能再次被使用
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_search_video, container, false);
        // The binder is kept so onDestroy can release the bound views.
        binder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared, and the catch
        // keeps that from crashing onDestroy.
        try {
            if (binder != null) {
                binder.unbind();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner playback in the adapter pauses and resumes with the fragment, and only once the
        // adapter exists.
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
