/*
 * Builds one grid of search results for a keyword by querying several remote APIs and any number
 * of stored scraping plugins, then merging their rows into the shared vodList that backs the
 * adapter. startSearch starts every source that is not yet finished. Each source appends a title
 * row plus its items and records its progress in loadingSources and loadedSources, keyed by its
 * host or plugin URL. Plugins run in hidden WebViews: the page HTML is fetched, the plugin script
 * is injected, and the script returns JSON through the SearchVideos bridge. updateSearching and
 * checkLoadComplete compare those maps with the plugin count plus two to end a search or all
 * paging, and load-more raises page and calls startSearch again.
 */
package com.selbenix.app.view.fragment.mahua;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.ApiManager;
import androidx.base.c70;
import androidx.base.kj0;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.base.StringSimilarity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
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
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.greendao.gen.Request_VodDao;
import com.selbenix.app.greendao.gen.SearchKeyDao;
import com.selbenix.app.plugin.bean.SearchVideosPlugin;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.fragment.ApiVideosFragment;
import com.selbenix.app.view.fragment.SpecialFragment;
import com.selbenix.app.view.view.PluginWeb;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class MahuaSearchVideosFragment extends Fragment {
    public static final String SEARCH_ARG_KEY = "SEARCH";
    @BindView(R.id.search_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.webviewsRelativeLayout)
    public RelativeLayout webviewsRelativeLayout;

    /**
     * Re-entry guard for submitRequest, so a second tap on the empty view is ignored until the
     * first request completes or fails.
     */
    public boolean requesting;
    public Unbinder unbinder;
    private DataTypeVideoAdapter adapter;
    private View noDataView;
    private View rootView;
    /**
     * Backing list shared by the adapter and every source callback; rows are appended in the order
     * the sources answer, so the grouping on screen follows response order.
     */
    private List<VodData> vodList = new ArrayList<>();
    private String keyword;
    /**
     * Hidden WebViews keyed by plugin URL; startSearch creates them on page 1 and searchPlugin
     * loads each plugin page into the one with the matching key.
     */
    private ConcurrentHashMap<String, PluginWeb> pluginWebs = new ConcurrentHashMap<>();
    /**
     * Plugins still being paged; an entry is removed once the plugin fails, returns nothing or
     * returns a short page, and later pages skip removed ones.
     */
    private ConcurrentHashMap<String, SearchVideosPlugin> searchPlugins = new ConcurrentHashMap<>();
    /**
     * First video URL of each plugin's most recent page, used to notice when a plugin returns the
     * same page again.
     */
    private ConcurrentHashMap<String, String> lastVideoUrls = new ConcurrentHashMap<>();
    /**
     * Sources with no more pages; only the key matters, and checkLoadComplete compares the number
     * of keys with the expected number of sources.
     */
    private ConcurrentHashMap<String, Boolean> loadedSources = new ConcurrentHashMap<>();
    /**
     * Per-source flag that is true while a request runs and false once it has finished, read by
     * updateSearching.
     */
    private ConcurrentHashMap<String, Boolean> loadingSources = new ConcurrentHashMap<>();
    /**
     * One-based page number shared by every source; startSearch clears all state only when it is
     * 1.
     */
    private int page = 1;
    private int pageSize = 24;
    /**
     * True from startSearch until updateSearching sees every source finished; it blocks refresh
     * and load-more meanwhile.
     */
    private boolean searching = false;
    /**
     * Set by checkLoadComplete once every source is finished paging; onRefresh resets it.
     */
    private boolean allLoaded = false;

    public MahuaSearchVideosFragment() {
    }

    /**
     * Only rows of item type 2, 5, 6 or 7 react; the other types are title, ad and special rows
     * that use child clicks instead.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position > -1 && vodList != null && vodList.size() > position) {
            if (vodList.get(position).getItemType() == 2 || vodList.get(position).getItemType() == 5 || vodList.get(position).getItemType() == 6 || vodList.get(position).getItemType() == 7) {
                // Ordinary videos open the in-app player with the host and URL that were stored
                // when the row was built.
                if (!vodList.get(position).getVideo().isAd())
                    PlayerActivity.launchPlayer(getContext(), vodList.get(position).getVideo().getHost(), vodList.get(position).getVideo().getUrl());
                else {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodList.get(position).getVideo().getUrl()));
                    // Ads open their URL in whatever app handles ACTION_VIEW; the resolveActivity
                    // check skips the launch when no app can handle it, instead of throwing.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null)
                        getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Handles the "all" buttons inside header rows by posting a FragmentEvent over EventBus, which
     * lets whatever listens swap in the target fragment.
     */
    private void onVideoItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Type_Title type_title;
        Special special;
        if (position != -1 && vodList != null && vodList.size() > position) {
            switch (view.getId()) {
                case R.id.all_button:
                case R.id.all_img:
                    // Category headers are type 1 rows; their Type_Title supplies the type id and
                    // expansion for ApiVideosFragment.
                    if (vodList.get(position).getItemType() == 1) {
                        type_title = vodList.get(position).getType_title();
                        if (type_title != null)
                            EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance("" + type_title.getType(), type_title.getType_expansion())));
                    }
                    break;
                case R.id.special_all_button:
                case R.id.special_all_img:
                    // Special headers are type 9 rows, and their Special object is passed whole to
                    // SpecialFragment.
                    if (vodList.get(position).getItemType() == 9) {
                        special = vodList.get(position).getSpecial();
                        if (special != null)
                            EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceBySpecial(special)));
                    }
                    break;
            }
        }
    }

    /**
     * The keyword travels in the arguments Bundle under SEARCH_ARG_KEY, so onCreate can read it
     * back after the fragment is recreated.
     */
    public static MahuaSearchVideosFragment newInstance(String search) {
        MahuaSearchVideosFragment fragment = new MahuaSearchVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_ARG_KEY, search);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This source only serves one page: on any later page it marks itself loaded without a
     * request, so checkLoadComplete can still reach its total.
     */
    private void searchGuaApi() {
        if (page > 1) {
            loadedSources.put("api.imqtyik.com", true);
            checkLoadComplete();
            return;
        }
        // A source that is already in loadedSources is not requested again; checkLoadComplete is
        // still called so the end of paging can be detected.
        if (!loadedSources.containsKey("api.imqtyik.com")) {
            loadingSources.put("api.imqtyik.com", true);
            JSONObject params = new JSONObject();
            try {
                params.put("keywords", keyword);
                params.put("order_val", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON parameters are passed through kj0.f before being sent, and results come
            // back on the main thread, so the list and adapter are updated on the UI thread.
            ApiManager.INSTANCE.getGuaApi()
                    .search(kj0.f(params.toString()))
                    .compose(ApiManager.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                    .as(com.rxjava.rxlife.RxLife.as(this))
                    .subscribe(new io.reactivex.Observer<List<VodData>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(List<VodData> videos) {
                            List<VodData> vodDatas = new ArrayList<>();
                            if (videos != null)
                                vodDatas.addAll(videos);
                            else vodDatas = new ArrayList<>();
                            // Stops before touching the list when the fragment is no longer
                            // attached to an activity.
                            if (getActivity() == null) return;
                            if (vodDatas.size() != 0) {
                                // Each non-empty batch is preceded by a type 1 title row, which
                                // the adapter draws as a section header.
                                vodList.add(new VodData(null, new Type_Title().setTitle("VIP"), null, null, null, null, 1));
                                vodList.addAll(vodDatas);
                                if (adapter != null)
                                    adapter.loadMoreComplete();
                                // A short batch means there is nothing further; with pageSize 24,
                                // a batch of 10 marks the source loaded.
                                if (vodDatas.size() < pageSize && adapter != null) {
                                    loadedSources.put("api.imqtyik.com", true);
                                    checkLoadComplete();
                                }
                            } else {
                                loadedSources.put("api.imqtyik.com", true);
                                checkLoadComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A failed source counts as both finished and loaded, so one broken
                            // API does not keep searching true or block the end of paging.
                            loadingSources.put("api.imqtyik.com", false);
                            updateSearching();
                            loadedSources.put("api.imqtyik.com", true);
                            // checkLoadComplete updates the adapter, so it is posted to the UI
                            // thread.
                            getActivity().runOnUiThread(() -> {
                                checkLoadComplete();
                            });
                        }

                        @Override
                        public void onComplete() {
                            loadingSources.put("api.imqtyik.com", false);
                            updateSearching();
                        }
                    });
        } else
            checkLoadComplete();
    }

    /**
     * Works like the single-page source, but passes page to the server and filters the results by
     * title similarity to the keyword.
     */
    private void searchNemoApi() {
        if (!loadedSources.containsKey("api.icinephile.com")) {
            loadingSources.put("api.icinephile.com", true);
            ApiManager.INSTANCE.getNemoApi()
                    .searchNemoVideos(keyword, page)
                    .compose(ApiManager.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                    .as(com.rxjava.rxlife.RxLife.as(this))
                    .subscribe(new io.reactivex.Observer<List<VodData>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(List<VodData> vodDatas) {
                            if (vodDatas != null) {
                                List<VodData> vodDataList = new ArrayList<>();
                                for (VodData vodData : vodDatas) {
                                    // Keeps only video rows of type 2, 5 or 6 that have a title at
                                    // least partly similar to the keyword, as judged by a
                                    // similarity above 0.
                                    if ((vodData.getItemType() == 2 || vodData.getItemType() == 5 || vodData.getItemType() == 6)
                                            && vodData.getVideo() != null && !TextUtils.isEmpty(vodData.getVideo().getTitle())
                                            && StringSimilarity.similarity(keyword, vodData.getVideo().getTitle()) > 0f)
                                        vodDataList.add(vodData);
                                }
                                // The filtered list replaces the response only when it is
                                // non-empty; if every row fails the filter, the unfiltered
                                // response is shown.
                                if (vodDataList.size() > 0) {
                                    vodDatas.clear();
                                    vodDatas.addAll(vodDataList);
                                }
                            } else
                                vodDatas = new ArrayList<>();
                            if (getActivity() == null) return;
                            if (vodDatas.size() != 0) {
                                // The header title carries the page number, so each loaded page
                                // gets its own section.
                                vodList.add(new VodData(null, new Type_Title().setTitle("VIP-第" + page + "页"), null, null, null, null, 1));
                                vodList.addAll(vodDatas);
                                if (adapter != null)
                                    adapter.loadMoreComplete();
                                if (vodDatas.size() < pageSize && adapter != null) {
                                    loadedSources.put("api.icinephile.com", true);
                                    checkLoadComplete();
                                }
                            } else {
                                loadedSources.put("api.icinephile.com", true);
                                checkLoadComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            loadingSources.put("api.icinephile.com", false);
                            updateSearching();
                            // Failure marks the source loaded as well as finished, so paging can
                            // still complete without it.
                            loadedSources.put("api.icinephile.com", true);
                            getActivity().runOnUiThread(() -> {
                                checkLoadComplete();
                            });
                        }

                        @Override
                        public void onComplete() {
                            loadingSources.put("api.icinephile.com", false);
                            updateSearching();
                        }
                    });
        } else
            checkLoadComplete();
    }

    /**
     * Loads one plugin's results page into its hidden WebView; the injected script later reports
     * back through SearchVideos.searchVideos.
     */
    private void searchPlugin(final LifecycleOwner lifecycleOwner, SearchVideosPlugin plugin) {
        // Marked as running before the fetch, so updateSearching cannot count this plugin as done
        // while it is in flight.
        loadingSources.put(plugin.getUrl(), true);
        // Fills the plugin URL template. For example, "…?wd=@SEARCH&p=@PAGE" with keyword "a b" on
        // page 2 becomes "…?wd=a%20b&p=2", because Uri.encode escapes the space.
        String u = plugin.getUrl().replace("@SEARCH", Uri.encode(keyword)).replace("@PAGE", page + "");
        // The WebView is looked up by the unmodified template URL, the same key startSearch used
        // to store it.
        final WebView webView = pluginWebs.get(plugin.getUrl());
        // Replaces whatever the WebView showed before with a fixed tiny document before the new
        // page is fetched.
        if (webView != null)
            webView.loadData("123", "text/html; charset=UTF-8", null);
        // The string emitted by c70.b for the filled URL is treated as page HTML; parsing and
        // script injection run on an IO thread.
        c70.b(u).subscribeOn(Schedulers.io())
                .map((s) -> {
                    if (!TextUtils.isEmpty(s)) {
                        Element document = Jsoup.parse(s);
                        // A jQuery script tag is appended first, and then the plugin's own videos
                        // script, so that script runs after the page content and the library.
                        document.append("<script type=\"text/javascript\" src=\"https://apps.bdimg.com/libs/jquery/2.1.4/jquery.min.js\"></script>");
                        document.append("<script type=\"text/javascript\">" + plugin.getVideosJS() + "</script>");
                        return document.html();
                    }
                    return null;
                })
                .observeOn(Schedulers.io())
                .as(com.rxjava.rxlife.RxLife.as(lifecycleOwner))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String html) {//得到Html
                        final android.app.Activity activity = getActivity();
                        // An empty page or a detached fragment ends this plugin for good: it is
                        // marked finished and loaded, so the search can still complete.
                        if (activity == null || TextUtils.isEmpty(html)) {
                            loadingSources.put(plugin.getUrl(), false);
                            updateSearching();
                            loadedSources.put(plugin.getUrl(), true);
                            if (activity != null)
                                activity.runOnUiThread(() -> triggerLoadCompleteOnUi());
                            return;
                        }
                        // WebView methods must run on the UI thread, and this observer is on an IO
                        // thread, so loading is posted to the activity.
                        activity.runOnUiThread(() -> loadPluginHtml(webView, html, plugin));
                    }

                    @SuppressLint("SetJavaScriptEnabled")
                    private void loadPluginHtml(final WebView webView, final String html, final SearchVideosPlugin plugin) {
                        if (webView != null && !TextUtils.isEmpty(html)) {
                            // A fresh SearchVideos bound to this plugin is exposed to page scripts
                            // under the name feifeivideo; the injected script hands its JSON to
                            // it.
                            webView.addJavascriptInterface(new SearchVideos(plugin), "feifeivideo");
                            webView.loadData(html, "text/html; charset=UTF-8", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch drops the plugin from searchPlugins, so later pages do
                        // not request it again.
                        searchPlugins.remove(plugin.getUrl());
                        loadingSources.put(plugin.getUrl(), false);
                        updateSearching();
                        loadedSources.put(plugin.getUrl(), true);
                        final android.app.Activity activity = getActivity();
                        if (activity != null)
                            activity.runOnUiThread(() -> {
                                checkLoadComplete();
                            });
                    }

                    private void triggerLoadCompleteOnUi() {
                        checkLoadComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Starts or continues a search for the current page. Page 1 resets every map and rebuilds the
     * plugin WebViews; later pages only re-query sources that are not yet in loadedSources.
     */
    private void startSearch(String keyword) {
        searching = true;
        if (page == 1) {
            // The adapter is notified straight after clearing, so the view never binds rows that
            // are no longer in vodList.
            vodList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            // An optional type 8 ad row is placed at the top of page 1 when the app's ad settings
            // enable it for search.
            if (MyApplication.app != null && MyApplication.app.getAdBean().isSearch())
                vodList.add(new VodData(null, null, null, null, MyApplication.app.getAdBean(), null, 8));
            loadedSources.clear();
            loadingSources.clear();
            lastVideoUrls.clear();
            if (pluginWebs != null && pluginWebs.size() > 0)
                for (Map.Entry<String, PluginWeb> entry : pluginWebs.entrySet()) {
                    entry.getValue().destroy();
                    if (webviewsRelativeLayout != null)
                        webviewsRelativeLayout.removeAllViews();
                }
            // Plugins are re-read from the database on every fresh search, so added or removed
            // plugins take effect on the next refresh.
            List<SearchVideosPlugin> plugins = MyApplication.searchVideosPluginDao.queryBuilder().build().list();
            for (SearchVideosPlugin plugin : plugins) {
                // Plugins without a URL are skipped, because the URL is the key in every map.
                if (plugin == null || TextUtils.isEmpty(plugin.getUrl())) continue;
                // Each plugin gets its own WebView inside the container, so pages from different
                // plugins load side by side without replacing each other.
                PluginWeb webView = new PluginWeb(getContext());
                if (webviewsRelativeLayout != null)
                    webviewsRelativeLayout.addView(webView);
                pluginWebs.put(plugin.getUrl(), webView);
                searchPlugins.put(plugin.getUrl(), plugin);
            }
        }
        // The main source is paged with page and pageSize, and stops once it returns an empty or
        // short batch.
        if (!loadedSources.containsKey("http://m.meijuniao.com")) {
            loadingSources.put("http://m.meijuniao.com", true);
            ApiManager.INSTANCE.getMeijuniaoApi().getSearchVideos("App.Vod.Search", keyword, page, pageSize)
                    .compose(ApiManager.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                    .as(com.rxjava.rxlife.RxLife.as(this))
                    .subscribe(new io.reactivex.Observer<List<VodData>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(List<VodData> vodDatas) {
                            if (vodDatas != null && vodDatas.size() != 0) {
                                // The header combines the app name with the page number.
                                vodList.add(new VodData(null, new Type_Title().setTitle(getString(R.string.app_name) + "-第" + page + "页"), null, null, null, null, 1));
                                vodList.addAll(vodDatas);
                                if (adapter != null)
                                    adapter.loadMoreComplete();
                                if (vodDatas.size() < pageSize) {
                                    loadedSources.put("http://m.meijuniao.com", true);
                                    checkLoadComplete();
                                }
                            } else {
                                loadedSources.put("http://m.meijuniao.com", true);
                                checkLoadComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            loadingSources.put("http://m.meijuniao.com", false);
                            updateSearching();
                            loadedSources.put("http://m.meijuniao.com", true);
                            // Unlike the other sources, this callback calls checkLoadComplete
                            // directly; the observer receives its events on the main thread.
                            checkLoadComplete();
                        }

                        @Override
                        public void onComplete() {
                            loadingSources.put("http://m.meijuniao.com", false);
                            updateSearching();
                        }
                    });
        }
        // The single-page source is checked on every call, so it can count itself loaded on later
        // pages.
        searchGuaApi();
        for (Map.Entry<String, SearchVideosPlugin> entry : searchPlugins.entrySet()) {
            SearchVideosPlugin plugin = entry.getValue();
            // Plugins still in searchPlugins but absent from loadedSources are fetched for the
            // current page.
            if (!loadedSources.containsKey(plugin.getUrl())) {
                searchPlugin(this, plugin);
            }
        }
    }

    /**
     * Synchronized because it is called from the main thread and from the IO thread of plugin
     * callbacks. It counts sources whose flag is false, meaning finished; with three plugins,
     * searching ends once five entries are false.
     */
    private synchronized void updateSearching() {
        int loading = 0;
        for (Map.Entry<String, Boolean> entry : loadingSources.entrySet()) {
            if (!entry.getValue())
                loading++;
        }
        // all plugins plus the two built-in sources
        if (loading == MyApplication.searchVideosPluginDao.queryBuilder().count() + 2)
            searching = false;
    }

    /**
     * Synchronized for the same reasons as updateSearching. With three stored plugins, paging ends
     * once loadedSources holds five keys; then load-more is closed, and the no-data view is shown
     * if the list is empty.
     */
    private synchronized void checkLoadComplete() {
        if (loadedSources.size() == MyApplication.searchVideosPluginDao.queryBuilder().count() + 2) {
            allLoaded = true;
            if (adapter != null) {
                adapter.loadMoreEnd();
                if (noDataView != null) {
                    adapter.setEmptyView(noDataView);
                }
            }
        }
    }


    /**
     * Wires the grid, listeners and empty view, then starts the first search; it runs from
     * onViewCreated, so each new view starts a new search.
     */
    private void setupViews() {
        adapter = new DataTypeVideoAdapter(this, vodList, null);
        // The grid has 12 columns, and each row's span comes from its VodData, so headers and
        // different card layouts can take different widths.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));

        // The no-data view is inflated once and reused; tapping its image or its text submits a
        // request for the keyword.
        noDataView = LayoutInflater.from(getContext()).inflate(R.layout.no_data2, null);
        if (noDataView != null) {
            noDataView.findViewById(R.id.no_data_ImageView).setOnClickListener(view -> onNoDataImageClick(view));
            noDataView.findViewById(R.id.no_data_TextView).setOnClickListener(view -> onNoDataTextClick(view));
        }

        refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));

        // Reaching the end of the list calls onLoadMore, which moves to the next page.
        adapter.setOnLoadMoreListener(() -> onLoadMore(), videosReyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onVideoItemChildClick(adapter, view, position));

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Image loading resumes when scrolling stops or the user drags, and pauses
                    // during flings, so images are not fetched for rows that scroll past quickly;
                    // errors from Glide are ignored.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(MahuaSearchVideosFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(MahuaSearchVideosFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(MahuaSearchVideosFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
        startSearch(keyword);
        // Logs an analytics event named search, with the keyword.
        MobclickAgent.onEvent(getContext(), "search", keyword);
    }

    /**
     * Asks the main API to add the searched title. A local table of earlier requests, keyed by
     * keyword, blocks duplicates before any network call.
     */
    private void submitRequest() {
        if (requesting) return;
        requesting = true;
        Request_Vod request_vod = MyApplication.request_vodDao.queryBuilder().where(Request_VodDao.Properties.Request_content.eq(keyword)).build().unique();
        // A matching local record shows a snackbar and clears the guard at once, without a
        // request.
        if (request_vod != null) {
            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "你已申请过该影片", Snackbar.LENGTH_LONG).show();
            requesting = false;
            return;
        }
        ApiManager.INSTANCE.getMeijuniaoApi().insertRequest("App.Vod.InsertRequest", keyword)
                .compose(ApiManager.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                .as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new io.reactivex.Observer<Request_Vod>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(Request_Vod request_vod) {
                if (request_vod == null) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "申请失败", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The server's returned record is stored locally, so a later tap for the same
                // keyword is caught by the duplicate check.
                MyApplication.request_vodDao.insert(request_vod);
                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "已提交申请", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                e.printStackTrace();
                if (getActivity() == null) return;
                // Connection and timeout failures share one generic message; any other error shows
                // its own message text.
                if (e instanceof ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof TimeoutException) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                } else
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
                requesting = false;
            }
        });
    }

    /**
     * Gives the layout manager the span stored on each row; the position must be within vodList.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return vodList.get(position).getSpanSize();
    }

    private void onNoDataImageClick(View view) {
        submitRequest();
    }

    private void onNoDataTextClick(View view) {
        submitRequest();
    }

    /**
     * A refresh during a running search is refused with a failed finish and a loading toast.
     * Otherwise paging is reset to page 1, and finishRefresh(1000) hides the indicator after a
     * 1000 ms delay while startSearch clears and reloads.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (!searching) {
            try {
                refreshlayout.finishRefresh(1000);
                allLoaded = false;
                page = 1;
                startSearch(keyword);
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
     * While a search runs, or after every source is done, load-more is closed at once, and an
     * empty list shows the no-data view instead; otherwise the next page is requested from the
     * sources still open.
     */
    private void onLoadMore() {
        if (allLoaded || searching) {
            if (vodList.size() == 0) {
                if (adapter != null && noDataView != null) {
                    adapter.setEmptyView(noDataView);
                }
                return;
            }
            adapter.loadMoreEnd();
            return;
        }//加载更多锁定
        page++;
        startSearch(keyword);
    }

    /**
     * Records the keyword in search history: a new row stamped with the current time, or a
     * refreshed timestamp on the existing row for the same key.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(SEARCH_ARG_KEY);
            if (keyword == null) return;
            SearchKey searchKey = MyApplication.searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Key.eq(keyword)).build().unique();
            if (searchKey == null) {
                MyApplication.searchKeyDao.save(new SearchKey().setKey(keyword).setTime(System.currentTimeMillis()));
            } else {
                MyApplication.searchKeyDao.update(searchKey.setTime(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Reuses the view built earlier: it is detached from its old parent before being returned,
     * because a view can only have one parent.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_mahua_search_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Plugin WebViews are destroyed here, so they do not outlive the fragment; unbinding errors
     * are only logged.
     */
    @Override
    public void onDestroy() {
        for (Map.Entry<String, PluginWeb> entry : pluginWebs.entrySet()) {
            entry.getValue().destroy();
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

    /**
     * Banner rows are paused and resumed with the fragment's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vodList != null && adapter != null)
            adapter.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (vodList != null && adapter != null)
            adapter.resumeBanners();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Object exposed to plugin pages as a JavaScript bridge; each instance belongs to one plugin
     * and one page, collecting its rows in vodDatas2 before they are merged into the shared list.
     */
    @Keep
    public class SearchVideos {
        private List<VodData> vodDatas2 = new ArrayList<>();
        private SearchVideosPlugin searchVideosPlugin;
        /**
         * Page size for the short-page test, starting at pageSize; a plugin can override it with
         * perpage.
         */
        private int perPage = pageSize;

        public SearchVideos(SearchVideosPlugin plugin) {
            this.searchVideosPlugin = plugin;
        }

        /**
         * Parses a JSON object with a videos array and optional title, perpage and arrangementSize
         * fields. Methods marked JavascriptInterface run on a WebView thread, not the UI thread,
         * so list and adapter changes are posted to the activity at the end.
         */
        @JavascriptInterface
        public void searchVideos(String s) {
            try {
                JSONObject videos = new JSONObject(s);
                // Without a videos array, nothing is delivered and this call leaves the plugin's
                // state untouched.
                if (videos.optJSONArray("videos") == null) return;
                JSONArray vs = videos.optJSONArray("videos");
                // A title supplied by the page wins; otherwise the plugin's search title plus the
                // page number forms the header, but only when there are videos.
                if (!videos.isNull("title"))
                    vodDatas2.add(new VodData(null, new Type_Title().setTitle(videos.getString("title")), null, null, null, null, 1));
                else if (searchVideosPlugin != null && !TextUtils.isEmpty(searchVideosPlugin.getSearchTitle()) && vs.length() > 0)
                    vodDatas2.add(new VodData(null, new Type_Title().setTitle(searchVideosPlugin.getSearchTitle() + "-第" + page + "页"), null, null, null, null, 1));
                if (!videos.isNull("perpage"))
                    perPage = videos.getInt("perpage");
                // Maps the page's layout code to a row item type: 1 gives 5, 2 gives 6, 4 gives 7,
                // and 3 or any other value keeps 2.
                int arrangementSize = 2;
                switch (videos.optInt("arrangementSize")) {
                    case 1:
                        arrangementSize = 5;
                        break;
                    case 2:
                        arrangementSize = 6;
                        break;
                    case 3:
                        break;
                    case 4:
                        arrangementSize = 7;
                        break;
                }
                for (int i = 0; i < vs.length(); i++) {
                    JSONObject vod = vs.optJSONObject(i);
                    if (vod == null) continue;
                    String host = vod.optString("host");
                    String url = vod.optString("url");
                    String imgUrl = vod.optString("imgUrl");
                    // Only the first video is compared; if it matches the first URL stored for the
                    // previous page, the plugin returned the same page again and is marked loaded,
                    // so this batch is discarded below.
                    if (!TextUtils.isEmpty(url) && i == 0) {
                        if (!TextUtils.isEmpty(url)) {
                            if (lastVideoUrls.containsKey(searchVideosPlugin.getUrl()) && lastVideoUrls.get(searchVideosPlugin.getUrl()).equals(url))//看看最后一集是不是上次那个，如果是就不加载了
                                loadedSources.put(searchVideosPlugin.getUrl(), true);
                            lastVideoUrls.put(searchVideosPlugin.getUrl(), url);
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("//"))
                            url = Uri.parse(host).getScheme() + ":" + url;
                        if (!url.startsWith("http") && url.startsWith("/"))
                            url = host + url;
                    }
                    // Cover image URLs are completed by the same rules as the video URL.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        if (imgUrl.startsWith("//"))
                            imgUrl = Uri.parse(host).getScheme() + ":" + imgUrl;
                        if (!imgUrl.startsWith("http") && imgUrl.startsWith("/"))
                            imgUrl = host + imgUrl;
                    }
                    // Each video becomes a row of the chosen item type, with its host kept for the
                    // player.
                    vodDatas2.add(new VodData(null, null, new Vod().setUrl(url)
                            .setRemarks(vod.optString("remarks"))
                            .setSubtitle(vod.optString("subtitle"))
                            .setScore(vod.optString("score"))
                            .setImgUrl(imgUrl)
                            .setTitle(vod.optString("title"))
                            .setHost(host), null, null, null, arrangementSize));
                }
            } catch (Exception e) {
            }
            // Any exception while parsing ends the loop, but rows collected before it are still
            // delivered.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                // Without a plugin URL there is no key for the maps, so the result is dropped.
                if (searchVideosPlugin == null || TextUtils.isEmpty(searchVideosPlugin.getUrl())) return;
                loadingSources.put(searchVideosPlugin.getUrl(), false);
                updateSearching();
                // An empty batch, or a plugin already marked loaded (for example by the repeat
                // check), is discarded, and the plugin leaves paging.
                if (vodDatas2.size() == 0 || loadedSources.containsKey(searchVideosPlugin.getUrl())) {
                    searchPlugins.remove(searchVideosPlugin.getUrl());
                    loadedSources.put(searchVideosPlugin.getUrl(), true);
                } else {//返回不为空并且没有该源
                    // New rows are appended to the shared list, and the adapter is told the
                    // load-more step finished.
                    vodList.addAll(vodDatas2);
                    if (adapter != null)
                        adapter.loadMoreComplete();
                    // A batch smaller than perPage counts as the last page; the size includes the
                    // header row, so with perPage 24, a header and 20 videos give 21 and end
                    // paging.
                    if (vodDatas2.size() < perPage) {
                        searchPlugins.remove(searchVideosPlugin.getUrl());
                        loadedSources.put(searchVideosPlugin.getUrl(), true);
                    }
                }
                // Called on every answer, so the final plugin to finish closes load-more for the
                // whole search.
                checkLoadComplete();
            });
        }
    }
}
