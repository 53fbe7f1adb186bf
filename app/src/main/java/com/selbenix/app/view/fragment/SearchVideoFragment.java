/*
 * Searches for videos through a plugin-configured web page and shows the results in a grid.
 * loadPage fills the plugin's URL template, requestVideos downloads the page on an io thread, and
 * injectScript appends jQuery and the plugin's script to it. The result is loaded into a hidden
 * WebView, and the script reports back through SearchVideos.searchVideos, which parses the JSON
 * into VodData rows on the UI thread. page, loading, allLoaded and firstVideoUrl are shared by the
 * refresh and load-more handlers and by both callbacks. onCreate starts the first request before
 * any view exists, so the prepared page waits in html until initViews replays it.
 */
package com.selbenix.app.view.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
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
import com.selbenix.app.bean.SearchKey;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.greendao.gen.SearchKeyDao;
import com.selbenix.app.plugin.bean.SearchVideosPlugin;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.PluginWeb;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rx2androidnetworking.Rx2AndroidNetworking;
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
import org.jsoup.nodes.Element;

public class SearchVideoFragment extends Fragment {
    /**
     * Argument keys under which newInstance stores the plugin and the query, and which onCreate
     * reads back.
     */
    public static final String SEARCH_VIDEOS_PLUGIN_KEY = "SEARCH_VIDEOS_PLUGIN";
    public static final String SEARCH_KEY = "SEARCH";

    @BindView(R.id.search_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout_web)
    public RelativeLayout relativeLayout_web;

    /**
     * Backing list handed to the adapter; it is only changed inside runOnUiThread blocks, followed
     * by notifyDataSetChanged.
     */
    private List<VodData> videoList = new ArrayList<>();
    private DataTypeVideoAdapter adapter;
    /**
     * One-based page number: onLoadMore increments it, onRefresh resets it to 1, and failures step
     * it back, but never below 1.
     */
    private int page = 1;
    /**
     * Expected page size, overwritten by the script's perpage value and used at 390 to recognise a
     * short last page.
     */
    private int pageSize = 5;
    /**
     * Set only by onLoadMore and cleared by onError and onComplete; while it is true, refresh and
     * load-more are refused.
     */
    private boolean loading = false;
    private boolean allLoaded = false;
    private View rootView;
    private String search;
    private SearchVideosPlugin searchVideosPlugin;
    /**
     * URL of the first video on page 1; a later page starting with the same URL is taken to mean
     * the source has wrapped around.
     */
    private String firstVideoUrl;

    public PluginWeb webView;
    public Unbinder unbinder;
    /**
     * Last page produced by injectScript, kept so initViews can load it if the WebView did not
     * exist yet; it is cleared once loaded or on error.
     */
    private String html;

    /**
     * The placeholder document replaces the WebView's current page before the new fetch starts,
     * and the subscription is bound to owner through RxLife.
     */
    private void requestVideos(LifecycleOwner owner, String url) {
        if (webView != null) {
            webView.loadData("123", "text/html; charset=UTF-8", null);
        }
        // injectScript runs in the map step on the io thread, so Jsoup parsing stays off the UI
        // thread; its side effect of storing html happens even if no view is attached.
        Rx2AndroidNetworking.get(url).build().getStringObservable().subscribeOn(Schedulers.io()).map(s -> injectScript(s)).observeOn(Schedulers.io()).as(RxLife.as(owner)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onNext(String s) {
                // Callbacks arrive on an io thread, so view work is posted to the UI thread; with
                // no activity the result is dropped here but stays in html.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (webView != null && !TextUtils.isEmpty(s)) {
                            // A first-page result clears old rows now, before the page's script
                            // reports the new ones.
                            if (page == 1) {
                                videoList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The interface is registered before loadData because WebView exposes
                            // added objects only from the next page load; the script must call it
                            // by this name.
                            webView.addJavascriptInterface(new SearchVideos(), "feifeivideo");
                            webView.loadData(s, "text/html; charset=UTF-8", null);
                            // Cleared so initViews does not load the same page a second time.
                            html = "";
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more returns to the previous page number, so the next attempt asks
                // for the same page again.
                if (page != 1) {
                    page--;
                }
                loading = false;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // The empty view is shown only when the first page fails and nothing is
                        // listed.
                        if (page == 1 && videoList.size() == 0 && adapter != null && videosReyclerView != null) {
                            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    });
                }
                html = "";
            }

            @Override
            public void onComplete() {
                // Only the download has finished at this point; rows arrive later through the
                // script callback.
                loading = false;
            }
        });
    }

    /**
     * Builds the WebView with the application context at zero size so it runs plugin scripts
     * without being seen. It wires the 12-span grid, load-more, clicks and per-item span sizes,
     * and replays any page fetched before the views existed.
     */
    private void initViews() {
        webView = new PluginWeb(getContext().getApplicationContext());
        relativeLayout_web.addView(webView, new FrameLayout.LayoutParams(0, 0));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new DataTypeVideoAdapter(this, videoList, null);
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        adapter.setOnLoadMoreListener(this::onLoadMore, videosReyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setSpanSizeLookup(this::getSpanSize11);

        // Glide requests pause while a fling settles and resume when idle or dragging; any
        // exception from Glide is ignored so scrolling is never interrupted.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(SearchVideoFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(SearchVideoFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(SearchVideoFragment.this).pauseRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        });

        // This covers the first request made from onCreate, whose onNext found no WebView yet.
        if (!TextUtils.isEmpty(html)) {
            webView.addJavascriptInterface(new SearchVideos(), "feifeivideo");
            webView.loadData(html, "text/html; charset=UTF-8", null);
            html = "";
        }
    }

    /**
     * Parses the fetched HTML with Jsoup and appends a jQuery script tag and an inline tag holding
     * the plugin's getVideosJS, then stores and returns the serialized result. Empty input returns
     * the current html field unchanged.
     */
    private String injectScript(String str) throws Exception {
        if (!TextUtils.isEmpty(str)) {
            Element element = Jsoup.parse(str);
            element.append("<script type=\"text/javascript\" src=\"https://apps.bdimg.com/libs/jquery/2.1.4/jquery.min.js\"></script>");
            element.append("<script type=\"text/javascript\">" + searchVideosPlugin.getVideosJS() + "</script>");
            return html = element.html();
        }
        return html;
    }

    /**
     * Refuses to refresh while a load is in progress; otherwise the spinner closes after 1000 ms,
     * the end flag is cleared and page 1 is fetched again.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                refreshlayout.finishRefresh(1000);
                allLoaded = false;
                page = 1;
                loadPage(search);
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
     * Sets loading before incrementing page so a second trigger cannot request an overlapping
     * page; once all is loaded it only signals the end to the adapter.
     */
    private void onLoadMore() {
        if (!allLoaded && !loading) {
            loading = true;
            page++;
            loadPage(search);
        } else {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Only the video row types that searchVideos produces (2, 5, 6, 7) open the player; title rows
     * of type 1 are ignored, as are out-of-range positions.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position > -1 && videoList != null && videoList.size() > position) {
            if (videoList.get(position).getItemType() == 2 || videoList.get(position).getItemType() == 5 || videoList.get(position).getItemType() == 6 || videoList.get(position).getItemType() == 7) {
                PlayerActivity.launchPlayer(this.getContext(), videoList.get(position).getVideo().getHost(), videoList.get(position).getVideo().getUrl());
            }
        }
    }

    /**
     * Each row supplies its own span count out of the 12 spans the grid was built with.
     */
    private int getSpanSize11(GridLayoutManager gridLayoutManager, int position) {
        return videoList.get(position).getSpanSize();
    }

    /**
     * The plugin goes into the Bundle through putSerializable, so SearchVideosPlugin must be
     * Serializable.
     */
    public static SearchVideoFragment newInstance(SearchVideosPlugin searchVideosPlugin, String search) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, search);
        args.putSerializable(SEARCH_VIDEOS_PLUGIN_KEY, searchVideosPlugin);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadPage(String search) {
        if (searchVideosPlugin != null) {
            String url = searchVideosPlugin.getUrl().replace("@SEARCH", Uri.encode(search)).replace("@PAGE", "" + page);
            requestVideos(this, url);
        }
    }

    /**
     * Records the query in search history: a new key is saved with the current time, and an
     * existing one has its time updated. It then requests page 1 with no views yet; a null query
     * loads nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            search = getArguments().getString(SEARCH_KEY);
            searchVideosPlugin = (SearchVideosPlugin) getArguments().getSerializable(SEARCH_VIDEOS_PLUGIN_KEY);
            if (search != null) {
                SearchKey searchKey = MyApplication.searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Key.eq(search)).build().unique();
                if (searchKey == null) {
                    MyApplication.searchKeyDao.save(new SearchKey().setKey(search).setTime(System.currentTimeMillis()));
                } else {
                    MyApplication.searchKeyDao.update(searchKey.setTime(System.currentTimeMillis()));
                }
                loadPage(search);
            }
        }
    }

    /**
     * Keeps one inflated view across view recreation: a reused view is first detached from its old
     * parent, and binding plus initViews run only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_search_video, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    /**
     * The WebView is destroyed before the fragment finishes; unbind throws IllegalStateException
     * on a second call, and that is caught here.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public class SearchVideos {
        @JavascriptInterface
        public void searchVideos(String str) {
            final List<VodData> newItems = new ArrayList<>();
            int count = 0;
            boolean parsed = false;
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.optJSONArray("videos") == null) {
                    return;
                }
                JSONArray videos = jsonObject.optJSONArray("videos");
                // An optional heading row of item type 1 goes before the videos.
                if (jsonObject.isNull("title") == false) {
                    newItems.add(new VodData(null, new Type_Title().setTitle(jsonObject.getString("title")), null, null, null, null, 1));
                }
                if (jsonObject.isNull("perpage") == false) {
                    pageSize = jsonObject.getInt("perpage");
                }
                int itemType = 2;
                // Maps columns per row to row type: 4 to 7, 3 to 2, 2 to 6, 1 to 5, and any other
                // value to 2.
                switch (jsonObject.getInt("arrangementSize")) {
                    case 4:
                        itemType = 7;
                        break;
                    case 3:
                        itemType = 2;
                        break;
                    case 2:
                        itemType = 6;
                        break;
                    case 1:
                        itemType = 5;
                        break;
                    default:
                        itemType = 2;
                        break;
                }

                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.optJSONObject(i);
                    String host = video.optString("host");
                    String url = video.optString("url");
                    // Only the first item of a page is checked: page 1 records its URL, and a
                    // later page repeating it sets allLoaded and stops adding rows.
                    if (TextUtils.isEmpty(url) == false && i == 0) {
                        if (page == 1) {
                            firstVideoUrl = url;
                        } else if (TextUtils.isEmpty(firstVideoUrl) == false && firstVideoUrl.equals(url)) {
                            allLoaded = true;
                            break;
                        }
                    }
                    String imgUrl = video.optString("imgUrl");
                    if (TextUtils.isEmpty(url) == false) {
                        if (url.startsWith("//")) {
                            url = Uri.parse(host).getScheme() + ":" + url;
                        }
                        if (!url.startsWith("http") && url.startsWith("/")) {
                            url = host + url;
                        }
                    }
                    if (TextUtils.isEmpty(imgUrl) == false) {
                        if (imgUrl.startsWith("//")) {
                            imgUrl = Uri.parse(host).getScheme() + ":" + imgUrl;
                        }
                        if (!imgUrl.startsWith("http") && imgUrl.startsWith("/")) {
                            imgUrl = host + imgUrl;
                        }
                    }
                    newItems.add(new VodData(null, null, new Vod()
                            .setUrl(url)
                            .setRemarks(video.optString("remarks"))
                            .setSubtitle(video.optString("subtitle"))
                            .setScore(video.optString("score"))
                            .setImgUrl(imgUrl)
                            .setTitle(video.optString("title"))
                            .setHost(host), null, null, null, itemType));
                    // Counts video rows only, so the optional title row does not affect the
                    // page-size check.
                    count++;
                }
                parsed = true;
            } catch (Exception ignored) {
            }
            final int videoCount = count;
            final boolean success = parsed;

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Rows are accepted when parsing succeeded and there is at least one video or
                    // the wrap-around was detected.
                    if (success && (videoCount != 0 || allLoaded)) {
                        videoList.addAll(newItems);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // A count that is not a multiple of pageSize marks the last page: with
                        // pageSize 20, 13 videos ends loading, while 20 or 40 leaves more to
                        // fetch.
                        if (videoCount % pageSize != 0 || allLoaded) {
                            if (adapter != null) {
                                allLoaded = true;
                                adapter.loadMoreEnd();
                            }
                        } else if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // On failure, page 1 is cleared and shows the empty view, and a later page
                        // rolls page back so it can be retried.
                        if (page == 1) {
                            videoList.clear();
                            if (adapter != null) {
                                if (videosReyclerView != null) {
                                    adapter.notifyDataSetChanged();
                                    adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                                }
                            }
                        }
                        if (page > 1) {
                            page--;
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                });
            }
        }
    }
}
