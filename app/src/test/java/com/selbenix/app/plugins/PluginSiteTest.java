package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.fragment.PluginMainFragment;
import com.selbenix.app.view.fragment.VideosFragment;

import org.junit.Test;

import java.util.List;

/** Job 4: a plugin site's list page is read by the plugin's script and its videos open the player. */
public class PluginSiteTest extends PluginsTestBase {

    @Test
    public void listsASitesVideosAndOpensThePlayer() throws Exception {
        startMain();
        open(PluginMainFragment.newInstance(install("agedm")));
        VideosFragment[] movies = new VideosFragment[1];
        waitFor(() -> (movies[0] = find(main.getSupportFragmentManager(), VideosFragment.class)) != null);
        String page = sitePage(movies[0]);
        // the page goes to the web view with the plugin's scripts
        assertTrue(page.contains("feifeivideo.filters("));
        assertTrue(page.contains("feifeivideo.videos("));

        VideosFragment.Videos scripts = (VideosFragment.Videos) shadowOf(movies[0].webView).getJavascriptInterface("feifeivideo");
        scripts.videos(listScriptResult(page));
        List<VodData> rows = ((DataTypeVideoAdapter) movies[0].videosReyclerView.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals("星河旅人", rows.get(0).getVideo().getTitle());
        assertEquals(stub.baseUrl() + "site/agedm/vod/101.html", rows.get(0).getVideo().getUrl());

        DataTypeVideoAdapter adapter = (DataTypeVideoAdapter) movies[0].videosReyclerView.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent player = startedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(stub.baseUrl() + "site/agedm/vod/101.html", player.getStringExtra("vod_url"));
        assertEquals(stub.baseUrl() + "site/agedm", player.getStringExtra("host"));
    }
}
