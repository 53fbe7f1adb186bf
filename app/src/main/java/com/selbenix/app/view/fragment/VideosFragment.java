/*
 * Shows a grid of videos for one plugin by fetching a listing page, adding the plugin's scripts to
 * it, running it in a hidden WebView and collecting what those scripts send back through the
 * Videos bridge. loadPage builds the URL from pageUrl and page and applies rewrites. fetchPage
 * then fetches it on an io thread and runs it through parseHtml before loading it into the
 * WebView, whose scripts call Videos.filters and Videos.videos to post rows into vodList on the UI
 * thread. Refresh, filter clicks and load-more each set page and loading before calling loadPage,
 * and a set loading flag turns away overlapping requests. pageHtml keeps a parsed page so
 * initViews can render it if the fetch finished before the view existed.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.base.c70;
import androidx.base.h60;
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
import com.selbenix.app.bean.APP;
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.selbenix.app.upnp.util.ListUtils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.PluginWeb;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class VideosFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the plugin and onCreate reads it back.
     */
    public static final String VIDEO_PLUGIN_KEY = "VIDEO_PLUGIN";
    /**
     * Handed to the adapter so a filter row can restart the listing: page 1 with the filter's URL,
     * and the list is cleared later by renderContent once the new page arrives.
     */
    public h60 filterListener = new h60() {
        @Override
        public void a(Filter filter) {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                reachedEnd = false;
                page = 1;
                loading = true;
                pageUrl = filter.getUrl();
                loadPage();
            } catch (Exception e) {
                e.printStackTrace();
                loading = false;
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }
    };
    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout_web)
    public RelativeLayout relativeLayout_web;
    public Unbinder binding;
    public PluginWeb webView;
    private DataTypeVideoAdapter adapter;
    /**
     * Maps an exact built URL to a replacement, filled in onCreate from the plugin's rewrite
     * entries; null when the plugin has none.
     */
    private HashMap<String, String> rewriteMap;
    /**
     * Holds the last page built by parseHtml until it is loaded into the WebView; cleared after
     * loading or on error.
     */
    private String pageHtml;
    private String pageUrl;
    private VideosPlugin plugin;
    private List<VodData> vodList;
    private int page;
    /**
     * Page size used to detect the last page; page scripts may change it through "perpage".
     */
    private int pageSize;
    /**
     * Set before every loadPage call and cleared when the fetch stream ends or fails; while set,
     * refresh, filters and load-more are refused.
     */
    private boolean loading;
    private boolean reachedEnd;
    /**
     * Kept across view recreation so the inflated layout, bindings and WebView are built only
     * once.
     */
    private View rootView;

    public VideosFragment() {
        this.vodList = new ArrayList<>();
        this.page = 1;
        this.pageSize = 24;
        this.loading = false;
        this.reachedEnd = false;
    }

    public static VideosFragment newInstance(VideosPlugin videosPlugin) {
        VideosFragment videosFragment = new VideosFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_PLUGIN_KEY, videosPlugin);
        videosFragment.setArguments(bundle);
        return videosFragment;
    }

    /**
     * Blanks the WebView before each fetch and tears down the subscription with lifecycleOwner
     * through RxLife; results arrive on an io thread, so every view change is posted to the UI
     * thread.
     */
    private void fetchPage(final LifecycleOwner lifecycleOwner, String str) {
        if (webView != null) {
            webView.loadData("123", "text/html; charset=UTF-8", null);
        }
        // The string emitted here is handed to parseHtml; if that returns null for an empty
        // response, RxJava's map raises a NullPointerException and the error path runs instead of
        // onNext.
        c70.b(str)
                .subscribeOn(Schedulers.io())
                .map(html -> parseHtml(html))
                .observeOn(Schedulers.io())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable Disposable) {
                    }

                    private void showEmptyOrFail() {
                        // The empty view is shown only when the first page failed and nothing is
                        // listed yet; a later page failing only marks load-more as failed.
                        if (page == 1 && vodList.size() == 0 && adapter != null && videosReyclerView != null) {
                            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    // Does nothing without a WebView or with an empty page; on page 1 the old rows
                    // are cleared first, so the rows the new page's scripts add are not appended
                    // to stale ones.
                    private void renderContent(final String result) {
                        if (webView != null) {
                            if (!TextUtils.isEmpty(result)) {
                                if (page == 1) {
                                    vodList.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // Registers the bridge under the name page scripts use to reach
                                // the Videos methods, before the HTML that calls it is loaded.
                                webView.addJavascriptInterface(new Videos(), "feifeivideo");
                                webView.loadData(result, "text/html; charset=UTF-8", "UTF-8");
                                pageHtml = "";
                            }
                        }
                    }

                    @Override
                    @SuppressLint({"SetJavaScriptEnabled"})
                    public void onNext(final String result) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> renderContent(result));
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        // Reverts the page++ that onLoadMore did, so the next load-more asks for
                        // the same page again; page 1 is never lowered.
                        if (page != 1) {
                            page--;
                        }
                        loading = false;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> showEmptyOrFail());
                        }
                        pageHtml = "";
                    }

                    @Override
                    public void onComplete() {
                        // Cleared when the fetch stream ends, which happens before the WebView
                        // scripts have reported any videos.
                        loading = false;
                    }
                });

    }

    private void loadPage() {
        String str;
        if (plugin == null) {
            return;
        }

        String host = pageUrl.replace("@PAGE", page + "");
        if (rewriteMap != null && !rewriteMap.isEmpty()) {
            Iterator it = rewriteMap.keySet().iterator();
            // str tracks host on each pass, so after the loop it holds the last rewritten value;
            // because later keys are compared against the already rewritten host, one rewrite can
            // feed into another depending on iteration order.
            while (true) {

                boolean hasNext = it.hasNext();
                str = host;
                if (!hasNext) {
                    break;
                }

                String str3 = (String) it.next();
                if (str3.equals(host)) {
                    //替换
                    host = rewriteMap.get(str3);
                }
            }
        } else {
            str = host;
        }
        fetchPage(this, str);
    }


    /**
     * Runs once per inflated root, from onCreateView.
     */
    private void initViews() {
        webView = new PluginWeb(getContext().getApplicationContext());
        // Zero-by-zero size keeps the WebView invisible; it exists only to run the page and its
        // injected scripts.
        relativeLayout_web.addView(webView, new FrameLayout.LayoutParams(0, 0));
        refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        adapter = new DataTypeVideoAdapter(this, vodList, filterListener);
        // Twelve spans let each row choose its width through getSpanSize.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        adapter.setOnLoadMoreListener(() -> onLoadMore(), videosReyclerView);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> getSpanSize(gridLayoutManager, i));
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Pauses Glide image loading during a fling and resumes it once scrolling is
                    // idle or driven by the finger; the IDLE case falls through to DRAGGING.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //快速滚动状态
                        try {
                            Glide.with(VideosFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滚动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(VideosFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
        // If onCreate's fetch already produced a page before the view existed, render that page
        // instead of fetching again.
        if (!TextUtils.isEmpty(pageHtml)) {
            webView.addJavascriptInterface(new Videos(), "feifeivideo");
            webView.loadData(pageHtml, "text/html; charset=UTF-8", null);
            pageHtml = "";
        } else {
            loading = true;
            page = 1;
            loadPage();
        }
    }

    /**
     * Adds a jQuery script, on page 1 each filter script from the plugin, and then the plugin's
     * videos script; the filter scripts are added only once so the filter row is not repeated on
     * later pages.
     */
    private String parseHtml(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Element parse = Jsoup.parse(result);
        parse.append("<script type=\"text/javascript\" src=\"https://apps.bdimg.com/libs/jquery/2.1.4/jquery.min.js\"></script>");
        if (page == 1 && plugin.getFiltersJS() != null) {
            for (String str : plugin.getFiltersJS()) {
                parse.append("<script type=\"text/javascript\">" + str + "</script>");
            }
        }
        parse.append("<script type=\"text/javascript\">" + plugin.getVideosJS() + "</script>");
        pageHtml = parse.html();
        return pageHtml;
    }

    /**
     * A refresh goes back to the plugin's base URL and page 1, dropping any filter or
     * next_page_url chosen earlier.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (loading) {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Ends the pull-to-refresh animation after 1000 ms, without waiting for the load
            // itself.
            refreshlayout.finishRefresh(1000);
            reachedEnd = false;
            page = 1;
            loading = true;
            if (plugin != null) {
                pageUrl = plugin.getUrl();
            }
            loadPage();
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }


    private void onLoadMore() {
        // While a load is running, only a notice is shown; once the end was reached the adapter is
        // told there is nothing more; otherwise the next page is requested.
        if (reachedEnd || (!reachedEnd && loading)) {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            loading = true;
            page++;
            loadPage();
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Positions outside the list, including RecyclerView's NO_POSITION (-1), are ignored.
        if (i == -1 || vodList == null || vodList.size() <= i) {
            return;
        }
        // Types 2, 5, 6 and 7 are the video rows built in Videos.videos; title, filter and ad rows
        // do not respond here.
        if (vodList.get(i).getItemType() == 2 || vodList.get(i).getItemType() == 5 || vodList.get(i).getItemType() == 6 || vodList.get(i).getItemType() == 7) {
            //item点击
            if (!vodList.get(i).getVideo().isAd()) {
                PlayerActivity.launchPlayer(getContext(), vodList.get(i).getVideo().getHost(), vodList.get(i).getVideo().getUrl());
            } else {
                //外部APP，调起
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodList.get(i).getVideo().getUrl()));
                // The ACTION_VIEW intent is started only if some activity can handle the URL, so
                // an unhandled link is ignored rather than throwing.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    this.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Every row picks its own width out of the 12 grid spans.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return vodList.get(i).getSpanSize();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Reads the plugin, sets the starting URL and builds rewriteMap; the first fetch
            // starts here, before any view exists, so its result may wait in pageHtml.
            plugin = (VideosPlugin) getArguments().getSerializable(VIDEO_PLUGIN_KEY);
            if (plugin != null) {
                pageUrl = plugin.getUrl();
            }
            if (plugin != null) {
                if (plugin.getRewriteUrl() != null) {
                    List<String> rewriteUrl = plugin.getRewriteUrl();
                    if (!ListUtils.isEmpty(rewriteUrl)) {
                        rewriteMap = new HashMap<String, String>();
                        for (String next : rewriteUrl) {
                            // Each rewrite entry holds the original and replacement URL joined by
                            // the separator; entries that do not split into exactly two parts are
                            // skipped.
                            String[] split = next.split("@----------@");
                            if (split != null && split.length == 2) {
                                rewriteMap.put(split[0], split[1]);
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(pageUrl)) {
                loadPage();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // On recreation the cached root is detached from its old parent first, since a View cannot
        // be added to two parents.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            this.rootView = layoutInflater.inflate(R.layout.fragment_videos, viewGroup, false);
            this.binding = ButterKnife.bind(this, this.rootView);
            initViews();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and unbinding is guarded so a failure
        // there does not escape onDestroy.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
        try {
            if (this.binding != null) {
                this.binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public class Videos {

        /**
         * Appends at the end of the list through the adapter so it is notified; without an adapter
         * the row only goes into vodList.
         */
        private void addOnUiThread(final VodData vodData) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (adapter != null) {
                        adapter.addData(vodList.size(), vodData);
                    } else {
                        vodList.add(vodData);
                    }
                });
            }
        }

        @JavascriptInterface
        public void filters(String str) {
            try {
                List<Filter> arrayList;
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.optJSONArray("filters") == null) {
                    return;
                }
                arrayList = new ArrayList();
                JSONArray optJSONArray = jSONObject.optJSONArray("filters");
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    Filter filter = new Filter();
                    filter.setUrl(optJSONObject.optString("url"));
                    filter.setTitle(optJSONObject.optString("title"));
                    filter.setClick(optJSONObject.optBoolean("highlight"));
                    arrayList.add(filter);
                }
                if (arrayList.size() > 0) {
                    addOnUiThread(new VodData(null, null, null, arrayList, null, null, 3));
                }
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void videos(String str) {
            // On page 1 an ad row of type 8 is added first when the app's ad settings ask for it.
            if (page == 1) {
                APP app = MyApplication.app;
                if (app != null && app.getAdBean().isFliter()) {
                    addOnUiThread(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
                }
            }
            int arrangementSize;
            List arrayList = new ArrayList();
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.optJSONArray("videos") == null) {
                    return;
                }
                JSONArray jSONArray = jSONObject.optJSONArray("videos");
                // An optional title row of type 1 goes before the videos; it is posted separately
                // and reaches the UI thread ahead of the list posted below.
                if (!jSONObject.isNull("title")) {
                    addOnUiThread(new VodData(null, new Type_Title().setTitle(jSONObject.getString("title")), null, null, null, null, 1));
                }
                if (!jSONObject.isNull("perpage")) {
                    pageSize = jSONObject.getInt("perpage");
                }
                if (!jSONObject.isNull("next_page_url")) {
                    pageUrl = jSONObject.getString("next_page_url");
                }
                arrangementSize = jSONObject.optInt("arrangementSize");
                // item type by arrangement: 1 -> 5, 2 -> 6, 4 -> 7, anything else -> 2
                int itemType = 2;
                if (arrangementSize == 1) {
                    itemType = 5;
                } else if (arrangementSize == 2) {
                    itemType = 6;
                } else if (arrangementSize == 4) {
                    itemType = 7;
                }
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject == null) {
                        continue;
                    }
                    String optString = optJSONObject.optString("host");
                    String optString2 = optJSONObject.optString("url");
                    String optString3 = optJSONObject.optString("imgUrl");
                    //url
                    if (!TextUtils.isEmpty(optString2)) {
                        if (optString2.startsWith("//")) {
                            optString2 = Uri.parse(optString).getScheme() + ":" + optString2;
                        }
                        if (!optString2.startsWith("http") && optString2.startsWith("/")) {
                            optString2 = optString + optString2;
                        }
                    }
                    //imgurl
                    if (!TextUtils.isEmpty(optString3)) {
                        if (optString3.startsWith("//")) {
                            optString3 = Uri.parse(optString).getScheme() + ":" + optString3;
                        }
                        if (!optString3.startsWith("http") && optString3.startsWith("/")) {
                            optString3 = optString + optString3;
                        }
                    }
                    //创建影片
                    arrayList.add(new VodData(null, null,
                            new Vod()
                                    .setUrl(optString2)
                                    .setRemarks(optJSONObject.optString("remarks"))
                                    .setSubtitle(optJSONObject.optString("subtitle"))
                                    .setScore(optJSONObject.optString("score"))
                                    .setImgUrl(optString3)
                                    .setTitle(optJSONObject.optString("title"))
                                    .setHost(optString),
                            null, null, null, itemType));
                }
            } catch (Exception ignored) {
            }
            // Collected first and added in one batch, so the adapter sees one insert and can
            // compare the batch size with pageSize.
            List finalList = arrayList;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (finalList.size() != 0) {
                        vodList.addAll(finalList);
                        if (adapter != null) {
                            if (page == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(vodList.size() - finalList.size(), finalList.size());
                            }
                            adapter.loadMoreComplete();
                        }
                        // A batch smaller than pageSize marks the last page; for example 10 videos
                        // with perpage 24 sets reachedEnd and stops load-more.
                        if (finalList.size() < pageSize && adapter != null) {
                            reachedEnd = true;
                            adapter.loadMoreEnd();
                            return;
                        }
                        return;
                    }
                    // An empty batch on page 1 clears the list and shows the empty view; on a
                    // later page it undoes the page increment and marks load-more as failed.
                    if (page == 1) {
                        vodList.clear();
                        if (adapter != null && videosReyclerView != null) {
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                        }
                    }
                    if (page > 1) {
                        page--;
                    }
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                });
            }
        }
    }
}
