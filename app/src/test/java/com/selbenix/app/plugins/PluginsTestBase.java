package com.selbenix.app.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.base.ApiManager;
import androidx.base.c70;

import com.selbenix.app.MyApplication;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.shell.ShellTestBase;
import com.selbenix.app.view.activity.MainActivity;
import com.selbenix.app.view.fragment.HomeMainFragment;

import io.reactivex.observers.TestObserver;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.function.Supplier;

/**
 * The app with the stand-in server on a loopback port, reached both as the app's API and as the
 * hosts the code fixes (plugin files, GuaApi, NemoApi, XiaoXiaoApi); no plugin installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginsTestBase extends ShellTestBase {
    protected MainActivity main;

    @Override
    @Before
    public void startServer() throws IOException {
        super.startServer();
        ApiManager.fixedHosts = stub.baseUrl();
        MyApplication.pluginDao.deleteAll();
        MyApplication.videosPluginDao.deleteAll();
        MyApplication.searchVideosPluginDao.deleteAll();
        MyApplication.videoHomePluginDao.deleteAll();
        MyApplication.videoInfoPluginDao.deleteAll();
    }

    @Override
    @After
    public void stopServer() {
        // the MainActivity started is destroyed, its home screen leaving the event bus
        super.stopServer();
        ApiManager.fixedHosts = null;
    }

    /** MainActivity as the splash opens it once the server is found (behind the validity check), its home screen shown. */
    protected void startMain() {
        main = startMain(null);
        waitFor(() -> main.findFragment(HomeMainFragment.class) != null);
        // the permission requests MainActivity starts with
        while (startedActivity() != null) ;
    }

    /** Opens a screen the way the app does: a FragmentEvent on the bus. */
    protected <T extends SupportFragment> T open(T fragment) {
        EventBus.getDefault().post(new FragmentEvent(fragment));
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /** The intent of the activity the app started last (null if none). */
    protected static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
}
