/*
 * Shows a plugin-driven home page. The plugin's page is fetched off the main thread, scripts are
 * appended to it, and it is loaded into a hidden WebView. That page's scripts call back into
 * BannerVideos with JSON, which becomes banner and video rows in a 12-span grid. If the view does
 * not exist yet when the HTML is built, the HTML waits in bannerHtml until initView loads it. The
 * loading flag stops a refresh from starting a second fetch while one is running.
 */
package com.selbenix.app.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.base.c70;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.PluginWeb;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 首页推荐界面
 */
public class PluginHomeFragment extends Fragment {

    /**
     * Bound only on the first onCreateView and released in onDestroy.
     */
    public Unbinder unbinder;
    private VideoHomePlugin homePlugin;
    private View rootView;
    /**
     * HTML built by buildHtml that has not yet been given to the WebView. It is emptied once
     * loaded, so a non-empty value means a fetch finished before the view existed.
     */
    private String bannerHtml;
    /**
     * True from the start of loadBanner until the fetch completes or fails. initView and onRefresh
     * check it so that no second fetch starts meanwhile.
     */
    private boolean loading=false;
    /**
     * Backing list shared with the adapter. It is changed only in onRefresh or inside
     * runOnUiThread blocks, and each change is followed by notifyDataSetChanged.
     */
    private List<VodData> vodDataList = new ArrayList<>();
    /**
     * Bundle key for the serialized VideoHomePlugin. PluginMain2Fragment uses the same key when it
     * builds its home tab, so onCreate finds the plugin on either path.
     */
    public static final String VIDEO_HOME_PLUGIN_KEY = "VIDEO_HOME_PLUGIN";
    private DataTypeVideoAdapter adapter;

    @BindView(R.id.home_reyclerView)
    public RecyclerView homeReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout_web)
    public RelativeLayout relativeLayout_web;
    /**
     * Zero-size WebView created in initView that runs the plugin page's scripts.
     */
    public PluginWeb webView;

    /**
     * Does nothing, and leaves loading false, when there is no plugin or its URL is empty. RxLife
     * ties the subscription to lifecycleOwner, so it is disposed along with that owner.
     */
    private void loadBanner(LifecycleOwner lifecycleOwner){
        if(homePlugin!=null&&!TextUtils.isEmpty(homePlugin.getUrl())){
            loading = true;
            if(webView!=null){
                // Replaces the current page with a placeholder, so the previous page's scripts
                // stop posting rows while the new page is fetched.
                webView.loadData("123", "text/html; charset=UTF-8", null);
            }
            // The result of c70.b for the plugin URL is passed through buildHtml on an IO thread.
            // observeOn also picks IO, so onNext runs off the main thread and has to hop to the UI
            // thread.
            c70.b(homePlugin.getUrl())
                    .subscribeOn(Schedulers.io())
                    .map(s -> buildHtml(s))
                    .observeOn(Schedulers.io())
                    .as(RxLife.as(lifecycleOwner))
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        @SuppressLint("SetJavaScriptEnabled")
                        public void onNext(final String body) {
                            if(getActivity()!=null){
                                getActivity().runOnUiThread(() -> {
                                    // webView is null when a fetch started from onCreate ends
                                    // before onCreateView has run. In that case bannerHtml keeps
                                    // the page for initView to load.
                                    if(webView!=null&&!TextUtils.isEmpty(body)){
                                        // A JavaScript interface takes effect on the next page
                                        // load, so it is registered before loadData for the new
                                        // page's scripts to see it.
                                        webView.addJavascriptInterface(new BannerVideos(), "feifeivideo");
                                        webView.loadData(body, "text/html; charset=UTF-8", null);
                                        // Marks the HTML as consumed so that initView does not
                                        // load it a second time.
                                        bannerHtml="";
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(getActivity()!=null){
                                getActivity().runOnUiThread(() -> {
                                    // Failures from the fetch or from buildHtml end here. The
                                    // empty view is shown only when no rows have been added yet.
                                    if(adapter!=null&&vodDataList.size()==0){
                                        if(homeReyclerView!=null){
                                            adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                                        }
                                    }
                                });
                            }
                            // Resets both the flag and the cached HTML so that the next refresh or
                            // initView starts a fresh fetch.
                            loading = false;
                            bannerHtml="";
                        }
                        @Override
                        public void onComplete() {
                            loading = false;
                        }
                    });
        }
    }

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind in onCreateView.
     */
    private void initView() {
        // The application context keeps the WebView from holding a reference to the activity.
        webView = new PluginWeb(getContext().getApplicationContext());
        // Zero by zero layout params, so the WebView takes no space on screen.
        relativeLayout_web.addView(webView, new ViewGroup.LayoutParams(0, 0));
        refreshLayout.setOnRefreshListener(um-> onRefresh(um));
        adapter = new DataTypeVideoAdapter(this,vodDataList,null);
        // Twelve spans per row, with getSpanSize8 giving each row its width. For example, a span
        // size of 4 fits three items on a row, and 12 fills the row.
        homeReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(),12));
        homeReyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));

        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize8(gridLayoutManager,position));

        // A fetch started in onCreate may have finished already, in which case its cached HTML is
        // loaded here. Otherwise a new fetch starts, unless one is still running.
        if(!TextUtils.isEmpty(bannerHtml)){
            webView.addJavascriptInterface(new BannerVideos(), "feifeivideo");
            webView.loadData(bannerHtml, "text/html; charset=UTF-8", null);
            bannerHtml = "";
        }else if(!loading){
            loadBanner(this);
        }
    }

    /**
     * Runs on the IO thread. An empty or null body skips parsing and returns whatever bannerHtml
     * already holds.
     */
    private String buildHtml(String body) throws Exception {
        if(!TextUtils.isEmpty(body)){
            Document document;
            // Only for plugin URLs that contain this text, the exact src attribute shown is
            // removed from the markup before parsing.
            if(homePlugin.getUrl().contains("pipigui")){
                body=body.replace("src=\"/static/images/720x280.png\"","");
                document= Jsoup.parse(body);
            }else{
                document=Jsoup.parse(body);
            }
            // jQuery is appended first, so the banner and video scripts appended after it can use
            // it.
            document.append("<script type=\"text/javascript\" src=\"https://apps.bdimg.com/libs/jquery/2.1.4/jquery.min.js\"></script>");// 引入jquery
            document.append("<script type=\"text/javascript\">"+homePlugin.getBannerHomeJS()+"</script>");//注入首页轮播图JS
            // getVideosJS() may be null, in which case only the banner script is added. Otherwise
            // each entry becomes its own script element.
            if(homePlugin.getVideosJS() != null){
                for(String js:homePlugin.getVideosJS()){
                    document.append("<script type=\"text/javascript\">"+js+"</script>");
                }
            }
            // Stored as well as returned, so the page survives if the WebView does not exist yet
            // when onNext runs.
            bannerHtml = document.html();
        }
        return bannerHtml;
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                // Ends the pull animation after 1000 ms instead of waiting for data, since rows
                // arrive later through BannerVideos.
                refreshlayout.finishRefresh(1000);
                // Rows are cleared before the reload because both callbacks only ever append.
                vodDataList.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                loadBanner(this);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getContext(),getString(R.string.error),Toast.LENGTH_SHORT).show();
            }
        }else{
            // While a fetch is running, the refresh is marked failed and a loading toast is shown
            // instead.
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(),getString(R.string.loading),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only item types 2, 5, 6 and 7 hold a video. Title rows (type 1), banner rows (type 4) and
     * out-of-range positions are ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //判断点击的条目是不是影片数据
        if(position!=-1&&vodDataList!=null&&vodDataList.size()>position&&(vodDataList.get(position).getItemType()==2||vodDataList.get(position).getItemType()==5||vodDataList.get(position).getItemType()==6||vodDataList.get(position).getItemType()==7)){
            //判断影片是不是广告
            if(!vodDataList.get(position).getVideo().isAd()){
                PlayerActivity.launchPlayer(getContext(),
                        vodDataList.get(position).getVideo().getHost(),
                        vodDataList.get(position).getVideo().getUrl());
            }else{
                // Ads open their URL in whichever app handles a VIEW intent. When resolveActivity
                // returns null, no app can handle it and nothing starts.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vodDataList.get(position).getVideo().getUrl()));
                if(intent.resolveActivity(getContext().getPackageManager()) != null){//防止没有安装的情况
                    getContext().startActivity(intent);
                }
            }
        }
    }

    private int getSpanSize8(GridLayoutManager gridLayoutManager,int position){
        return vodDataList.get(position).getSpanSize();
    }

    /**
     * The plugin goes into the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static PluginHomeFragment newInstance(VideoHomePlugin videoHomePlugin) {
        PluginHomeFragment fragment = new PluginHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(VIDEO_HOME_PLUGIN_KEY, videoHomePlugin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The fetch starts here, before any view exists; initView picks up its result.
            homePlugin = (VideoHomePlugin) getArguments().getSerializable(VIDEO_HOME_PLUGIN_KEY);
            loadBanner(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Reusing the view keeps the loaded rows and the WebView page. It is detached first
        // because a view can have only one parent, and adding it again would throw.
        if (rootView != null) {//防止多次创建
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }else{
            rootView = inflater.inflate(R.layout.fragment_plugin_home, container, false);
            unbinder = ButterKnife.bind(this,rootView);
            initView();
        }
        return rootView;
    }

    @Keep
    public class BannerVideos {
        @JavascriptInterface
        public void bannerVideos(String param) {
            //轮播图数据解析
            List<VodData> items = new ArrayList<>();
            try{
                JSONObject jsonObject = new JSONObject(param);
                // With no bannerVideos array the method returns before the UI post, so the empty
                // view is not triggered.
                if(jsonObject.optJSONArray("bannerVideos") == null){
                    return;
                }
                JSONArray jsonArray = jsonObject.optJSONArray("bannerVideos");
                List<Vod> slides = new ArrayList<>();
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    // getString throws for a missing key. That ends the loop and drops the whole
                    // banner, because the slides are added only after the loop.
                    String host = object.getString("host");
                    String url = object.getString("url");
                    String imgUrl = object.getString("imgUrl");

                    // A value starting with // gets the host's scheme and a colon in front (https:
                    // for an https host). A value starting with a single / gets the whole host
                    // prepended. Any other form is kept as given.
                    if(!TextUtils.isEmpty(url)){
                        if(url.startsWith("//")){
                            Uri uri = Uri.parse(host);
                            String scheme = uri.getScheme();
                            url = scheme+":"+url;
                        }else if(!url.startsWith("http")){
                            if(url.startsWith("/")){
                                url = host+url;
                            }
                        }
                    }
                    // Image URLs follow the same rules as the page URL above.
                    if(!TextUtils.isEmpty(imgUrl)){
                        if(imgUrl.startsWith("//")){
                            Uri uri = Uri.parse(host);
                            String scheme = uri.getScheme();
                            imgUrl = scheme+":"+imgUrl;
                        }else if(!imgUrl.startsWith("http")){
                            if(imgUrl.startsWith("/")){
                                imgUrl = host+imgUrl;
                            }
                        }
                    }

                    slides.add(new Vod().setUrl(url)
                            .setMaxImgUrl(imgUrl)
                            .setTitle(object.getString("title"))
                            .setHost(host)
                    );
                }
                // All slides become a single row of item type 4, so the banner takes one grid row.
                items.add(new VodData(slides,null,null,null,null,null, 4));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Runs even after a parse error and posts whatever was collected, which may be
            // nothing. The empty view then appears if the list is still empty.
            if(getActivity()!=null){
                getActivity().runOnUiThread(() -> {
                    vodDataList.addAll(items);
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                        if(vodDataList.size()==0){
                            if(homeReyclerView!=null) adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                        }
                    }
                });
            }
        }

        /**
         * Each call adds one section, an optional title row followed by its video rows, after any
         * earlier sections.
         */
        @JavascriptInterface
        public void videos(String param) {
            //视频列表数据解析
            List<VodData> items = new ArrayList<>();
            try{
                JSONObject jsonObject = new JSONObject(param);
                if(jsonObject.optJSONArray("videos") == null){
                    return;
                }
                JSONArray jsonArray = jsonObject.optJSONArray("videos");
                // isNull is true for both a missing title and a JSON null, so neither adds a title
                // row.
                if(!jsonObject.isNull("title")){
                    items.add(new VodData(null,new Type_Title().setTitle(jsonObject.getString("title")),null,null,null,null,1));
                }
                // arrangementSize picks the row type: 1 gives 5, 2 gives 6, 3 gives 2 and 4 gives
                // 7, while any other number keeps 2. A missing value throws, so only the title
                // row, if there is one, gets posted.
                int itemType = 2;
                switch (jsonObject.getInt("arrangementSize")){
                    case 1:
                        itemType = 5;
                        break;
                    case 2:
                        itemType = 6;
                        break;
                    case 3:
                        itemType = 2;
                        break;
                    case 4:
                        itemType = 7;
                        break;
                }
                for(int j=0;j<jsonArray.length();j++){
                    JSONObject object = jsonArray.optJSONObject(j);
                    // optString yields an empty string for missing keys, so a video with no url
                    // still becomes a row.
                    String host = object.optString("host");
                    String url = object.optString("url");
                    String imgUrl = object.optString("imgUrl");

                    if(!TextUtils.isEmpty(url)){
                        if(url.startsWith("//")){
                            Uri uri = Uri.parse(host);
                            String scheme = uri.getScheme();
                            url = scheme+":"+url;
                        }else if(!url.startsWith("http")){
                            if(url.startsWith("/")){
                                url = host+url;
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(imgUrl)){
                        if(imgUrl.startsWith("//")){
                            Uri uri = Uri.parse(host);
                            String scheme = uri.getScheme();
                            imgUrl = scheme+":"+imgUrl;
                        }else if(!imgUrl.startsWith("http")){
                            if(imgUrl.startsWith("/")){
                                imgUrl = host+imgUrl;
                            }
                        }
                    }
                    items.add(new VodData(null,
                            null,
                            new Vod().setUrl(url)
                                    .setRemarks(object.optString("remarks"))
                                    .setSubtitle(object.optString("subtitle"))
                                    .setScore(object.optString("score"))
                                    .setImgUrl(imgUrl)
                                    .setTitle(object.optString("title"))
                                    .setHost(host),
                            null,
                            null,
                            null,
                            itemType
                    ));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if(getActivity()!=null){
                getActivity().runOnUiThread(() -> {
                    vodDataList.addAll(items);
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                        if(vodDataList.size()==0){
                            if(homeReyclerView!=null)  adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView before the superclass call stops its page, so no further
        // callbacks post rows.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        // unbind throws if the bindings were already cleared, so the call is wrapped.
        try{
            if(unbinder!=null){
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // adapter is null until initView has run. Banners are paused while the fragment is paused
        // and resumed in onResume.
        if(vodDataList!=null&&adapter!=null){
            adapter.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(vodDataList!=null&&adapter!=null){
            adapter.resumeBanners();
        }
    }

    public String getFragmentName() {
        return "PluginHomeFragment";
    }
}
