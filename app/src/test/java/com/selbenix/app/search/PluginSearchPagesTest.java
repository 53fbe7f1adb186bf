/*
 * Checks SearchPagerFragment with one search plugin installed. The pager should hold the app's own
 * tab plus a tab for the plugin, and each tab should list its results. installPlugin passes the
 * plugin file's URL to c70.s and waits until the TestObserver receives one Plugin. The plugin's
 * page loads the site's HTML into a PluginWeb, and Robolectric's WebView runs no JavaScript.
 * runListScript therefore parses that HTML itself and calls searchVideos on the registered
 * "feifeivideo" interface. titles then reads the resulting list. find walks the view tree depth
 * first and returns the first PluginWeb it meets, or null.
 */
package com.selbenix.app.search;

import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.base.c70;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.view.fragment.ApiSearchVideoFragment;
import com.selbenix.app.view.fragment.SearchPagerFragment;
import com.selbenix.app.view.fragment.SearchVideoFragment;
import com.selbenix.app.view.view.PluginWeb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import me.yokeyword.fragmentation.SupportActivity;

/** The plugin search pages, started as the app starts its fragments, with one installed plugin. */
public class PluginSearchPagesTest extends SearchTestBase {

    private void installPlugin(String name) {
        TestObserver<Plugin> installed = new TestObserver<>();
        // The first argument is passed as null; the observer receives whatever c70.s emits for
        // this plugin URL.
        c70.s(null, stub.baseUrl() + "plugins/" + name + ".json", installed);
        // Only one emitted Plugin ends the wait; an error never satisfies it, so waitFor's own
        // limit ends that case.
        waitFor(() -> installed.valueCount() == 1);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (VodData d : ((BaseQuickAdapter<VodData, ?>) list.getAdapter()).getData()) {
            // Rows of item type 1 carry no video (SearchTest's results() reads them as section
            // titles), so only video titles are kept.
            if (d.getItemType() != 1) out.add(d.getVideo().getTitle());
        }
        return out;
    }

    /**
     * Robolectric's WebView runs no script: this does what the plugin's list script does with the
     * page the WebView was given (the site's links under ul.vods) and hands it to the interface.
     */
    private static void runListScript(PluginWeb web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // getLastLoadData holds the HTML last passed to loadData or loadDataWithBaseURL; only its
        // body is parsed.
        Element body = Jsoup.parse(shadow.getLastLoadData().data).body();
        JSONArray videos = new JSONArray();
        for (Element a : body.select("ul.vods li a")) {
            // Each link under ul.vods li gives one video: its text is the title and its href the
            // url. The imgUrl and remarks come from the link's data-img and data-remarks
            // attributes. The host comes from the body's data-host attribute.
            videos.put(new JSONObject().put("title", a.text()).put("url", a.attr("href")).put("host", body.attr("data-host"))
                    .put("imgUrl", a.attr("data-img")).put("remarks", a.attr("data-remarks")));
        }
        // The interface is fetched by the name it was registered under and invoked through
        // reflection, so only its method name and String parameter are relied on.
        Object face = shadow.getJavascriptInterface("feifeivideo");
        // The payload has the form {"videos":[...],"arrangementSize":3}.
        face.getClass().getMethod("searchVideos", String.class)
                .invoke(face, new JSONObject().put("videos", videos).put("arrangementSize", 3).toString());
    }

    private static PluginWeb find(View root) {
        if (root instanceof PluginWeb) return (PluginWeb) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                PluginWeb found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theAppsTabThenOneTabPerPluginEachWithItsResults() throws Exception {
        installPlugin("demo");
        // SupportActivity is used because SearchPagerFragment is loaded through loadRootFragment.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, SearchPagerFragment.newInstance("星河"));
        // The pager and its adapter exist only after the root fragment's view is created, so both
        // are polled for before the pager is read.
        waitFor(() -> host.findViewById(R.id.viewpager) != null && ((ViewPager) host.findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager pager = host.findViewById(R.id.viewpager);
        // There are two pages: page 0 is titled with the app's name and page 1 with the installed
        // plugin's name, "demo".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(host.getString(R.string.app_name), pager.getAdapter().getPageTitle(0));
        assertEquals("demo", pager.getAdapter().getPageTitle(1));

        // the app's own results
        ApiSearchVideoFragment api = (ApiSearchVideoFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView apiList = api.getView().findViewById(R.id.search_reyclerView);
        waitFor(() -> titles(apiList).contains("星河旅人前传"));

        // the plugin's page: its site searched for the keyword, read by the plugin's script
        pager.setCurrentItem(1);
        SearchVideoFragment plugin = (SearchVideoFragment) pager.getAdapter().instantiateItem(pager, 1);
        // This waits until a PluginWeb exists and has been given HTML containing the vods list,
        // which is the input runListScript needs.
        waitFor(() -> plugin.getView() != null && find(plugin.getView()) != null
                && shadowOf(find(plugin.getView())).getLastLoadData() != null
                && shadowOf(find(plugin.getView())).getLastLoadData().data.contains("ul class=\"vods\""));
        PluginWeb web = find(plugin.getView());
        // The loaded HTML contains the stored plugin's videos script, so the page and the script
        // reach the WebView together.
        assertTrue(shadowOf(web).getLastLoadData().data.contains(MyApplication.searchVideosPluginDao.loadAll().get(0).getVideosJS()));
        runListScript(web);
        RecyclerView pluginList = plugin.getView().findViewById(R.id.search_reyclerView);
        waitFor(() -> titles(pluginList).contains("星河旅人前传"));
        // Exactly these two titles, in page order, show that the plugin's list has no section rows
        // and holds only what the script handed over.
        assertEquals(List.of("星河旅人", "星河旅人前传"), titles(pluginList));
    }
}
