package com.selbenix.app.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.base.ApiManager;
import androidx.base.c70;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selbenix.app.MyApplication;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.view.activity.MainActivity;
import com.selbenix.app.view.fragment.HomeMainFragment;

import io.reactivex.observers.TestObserver;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * The app with the stand-in server on a loopback port, reached both as the app's API and as the
 * hosts the code fixes (plugin files, GuaApi, NemoApi, XiaoXiaoApi); no plugin installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginsTestBase {
    protected StubServer stub;
    protected SupportActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws IOException {
        stub = StubServer.start(0);
        ApiManager.fixedHosts = stub.baseUrl();
        MyApplication.app = null;
        MyApplication.pluginDao.deleteAll();
        MyApplication.videosPluginDao.deleteAll();
        MyApplication.searchVideosPluginDao.deleteAll();
        MyApplication.videoHomePluginDao.deleteAll();
        MyApplication.videoInfoPluginDao.deleteAll();
    }

    @After
    public void stopServer() {
        // its home screen leaves the event bus
        if (controller != null) controller.pause().stop().destroy();
        ApiManager.fixedHosts = null;
        stub.stop();
    }

    /** MainActivity as the splash opens it once the server is found (behind the validity check). */
    protected MainActivity startMain() {
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
        Hawk.put("apiUrl", stub.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor(() -> main.findFragment(HomeMainFragment.class) != null);
        // the permission requests MainActivity starts with
        while (startedActivity() != null) ;
        return (MainActivity) main;
    }

    /** Opens a screen the way the app does: a FragmentEvent on the bus. */
    protected <T extends SupportFragment> T open(T fragment) {
        EventBus.getDefault().post(new FragmentEvent(fragment));
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /** A pull to refresh of the layout. */
    protected static void pullToRefresh(SmartRefreshLayout layout) {
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField("onRefreshListener");
            field.setAccessible(true);
            ((OnRefreshListener) field.get(layout)).onRefresh(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the activity the app started last (null if none). */
    protected static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first fragment of this type anywhere under the manager. */
    protected static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** Installs the plugin of a stand-in site from its file. */
    protected Plugin install(String name) {
        TestObserver<Plugin> installed = new TestObserver<>();
        c70.s(null, stub.baseUrl() + "plugins/" + name + ".json", installed);
        waitFor(() -> installed.valueCount() == 1);
        return installed.values().get(0);
    }

    /**
     * What the site's list script hands the "feifeivideo" interface, read from the page the way the
     * script does in a browser (the headless WebView runs no scripts here).
     */
    protected static String listScriptResult(String html) throws JSONException {
        Document page = Jsoup.parse(html);
        String host = page.body().attr("data-host");
        JSONArray videos = new JSONArray();
        for (Element a : page.select("ul.vods li a")) {
            videos.put(new JSONObject().put("title", a.text()).put("url", a.attr("href")).put("host", host)
                    .put("imgUrl", a.attr("data-img")).put("remarks", a.attr("data-remarks"))
                    .put("score", a.attr("data-score")).put("subtitle", a.attr("data-subtitle")));
        }
        JSONObject result = new JSONObject().put("videos", videos).put("arrangementSize", 3).put("perpage", 4);
        Element next = page.selectFirst("a.next");
        if (next != null) result.put("next_page_url", next.attr("href"));
        return result.toString();
    }

    /**
     * The page a plugin tab gave its web view once its loads have settled (a tab loads its first
     * page from onCreate and again from its view).
     */
    protected static String sitePage(Supplier<WebView> webView) {
        waitFor(() -> webView.get() != null && shadowOf(webView.get()).getLastLoadData() != null
                && shadowOf(webView.get()).getLastLoadData().data.contains("ul class=\"vods\""));
        ShadowWebView.LoadData last;
        do {
            last = shadowOf(webView.get()).getLastLoadData();
            long end = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() > end);
        } while (last != shadowOf(webView.get()).getLastLoadData() || !last.data.contains("ul class=\"vods\""));
        return last.data;
    }

    /** What the site's filter script hands the interface. */
    protected static String filtersScriptResult(String html) throws Exception {
        JSONArray filters = new JSONArray();
        for (Element a : Jsoup.parse(html).select("div.filters a")) {
            filters.put(new JSONObject().put("title", a.text()).put("url", a.attr("href")).put("highlight", a.className().equals("on")));
        }
        return new JSONObject().put("filters", filters).toString();
    }
    /** Runs the main looper until the condition holds (background work answers through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
