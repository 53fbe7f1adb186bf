/*
 * Opens an installed plugin's site and checks that its tabs load the site pages with the plugin's
 * scripts. Script results are built from those pages with Jsoup and fed to the web views'
 * JavaScript interfaces. The movie tab's results give three video rows and the home tab's banner
 * results give one slides row. Clicking the first video then starts PlayerActivity with that
 * video's URL and the plugin's host.
 */
package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.fragment.PluginHomeFragment;
import com.selbenix.app.view.fragment.PluginMainFragment;
import com.selbenix.app.view.fragment.VideosFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

import java.util.List;

/** A plugin site's pages are read by the plugin's scripts; its videos open the player. */
public class PluginSiteTest extends PluginsTestBase {

    @Test
    public void listsASitesVideosAndOpensThePlayer() throws Exception {
        startMain();
        open(PluginMainFragment.newInstance(install("agedm")));
        VideosFragment[] movies = new VideosFragment[1];
        waitFor(() -> (movies[0] = find(main.getSupportFragmentManager(), VideosFragment.class)) != null);
        // The page is the last data loaded into the tab's web view once it has stopped changing.
        String page = sitePage(() -> movies[0].webView);
        // the page goes to the web view with the plugin's scripts
        assertTrue(page.contains("feifeivideo.filters("));
        assertTrue(page.contains("feifeivideo.videos("));

        VideosFragment.Videos scripts = (VideosFragment.Videos) shadowOf(movies[0].webView).getJavascriptInterface("feifeivideo");
        // Only the list result is fed, with no filters, so all three rows are videos.
        scripts.videos(listScriptResult(page));
        List<VodData> rows = ((DataTypeVideoAdapter) movies[0].videosReyclerView.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals("星河旅人", rows.get(0).getVideo().getTitle());
        assertEquals(stub.baseUrl() + "site/agedm/vod/101.html", rows.get(0).getVideo().getUrl());

        DataTypeVideoAdapter adapter = (DataTypeVideoAdapter) movies[0].videosReyclerView.getAdapter();
        // the site's home tab: its banner script gives the slides row
        PluginHomeFragment home = find(main.getSupportFragmentManager(), PluginHomeFragment.class);
        String homePage = sitePage(() -> home.webView);
        JSONArray slides = new JSONArray();
        // Each banner link becomes a slide with its text, href, data-img and the site's host, the
        // shape bannerVideos reads.
        for (Element a : Jsoup.parse(homePage).select("div.banner a")) {
            slides.put(new JSONObject().put("title", a.text()).put("url", a.attr("href")).put("imgUrl", a.attr("data-img"))
                    .put("host", stub.baseUrl() + "site/agedm"));
        }
        ((PluginHomeFragment.BannerVideos) shadowOf(home.webView).getJavascriptInterface("feifeivideo"))
                .bannerVideos(new JSONObject().put("bannerVideos", slides).toString());
        // The slides make row 0 of the home list an item of type 4 holding three slides.
        VodData banner = ((DataTypeVideoAdapter) home.homeReyclerView.getAdapter()).getData().get(0);
        assertEquals(4, banner.getItemType());
        assertEquals(3, banner.getBanner_vidoes().size());

        // The click on video row 0 starts the player for that video's URL and host.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent player = startedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(stub.baseUrl() + "site/agedm/vod/101.html", player.getStringExtra("vod_url"));
        assertEquals(stub.baseUrl() + "site/agedm", player.getStringExtra("host"));
    }
}
