/*
 * Checks the plugin screens' edge rules against the stub server, starting main in each test. It
 * covers a stored plugin with the XiaoXiao host, which opens the XiaoXiao screen instead of a
 * plugin site, and reinstalling a listed plugin only when the listing has a newer version. It also
 * covers a site filter reloading the list under its row, and the empty view when a catalogue host
 * cannot be reached. Script results are built from the pages by the base class and fed straight to
 * the web view's JavaScript interface.
 */
package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import androidx.base.ApiManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selbenix.app.MyApplication;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.adapter.PluginAdapter;
import com.selbenix.app.adapter.WebPluginAdapter;
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.bean.WebPlugin;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.view.fragment.HomePluginFragment;
import com.selbenix.app.view.fragment.PluginMainFragment;
import com.selbenix.app.view.fragment.PluginsFragment;
import com.selbenix.app.view.fragment.VideosFragment;
import com.selbenix.app.view.fragment.xiaoxiao.XiaoXiaoMainFragment;
import com.selbenix.app.view.fragment.xiaoxiao.XiaoXiaoVideosFragment;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The rules and error paths the plugin screens rest on. */
public class PluginRulesTest extends PluginsTestBase {

    @Test
    public void aPluginOfTheXiaoXiaoHostOpensTheVipCatalogue() {
        startMain();
        // Only the title and host are set; the host alone is enough to send the click to
        // XiaoXiaoMainFragment.
        MyApplication.pluginDao.insert(new Plugin().setTitle("小小").setHost("https://android.xiaoxiaoapps.com"));
        PluginsFragment screen = open(PluginsFragment.newInstance());
        PluginAdapter adapter = (PluginAdapter) screen.pluginReyclerView.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        waitFor(() -> main.findFragment(XiaoXiaoMainFragment.class) != null);
        assertNull(main.findFragment(PluginMainFragment.class));
    }

    @Test
    public void aMixedPluginIsReinstalledOnlyWhenTheListedVersionIsNewer() {
        startMain();
        // The id of the install is kept so a later reinstall shows up as a new id.
        Long installedId = install("agedm").getId();
        HomePluginFragment list = open(HomePluginFragment.newInstance());
        WebPluginAdapter adapter = (WebPluginAdapter) list.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // same version: the installed plugin opens as it is
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        waitFor(() -> main.findFragment(PluginMainFragment.class) != null);
        // The listing's version matches the install, so the click opens the stored plugin without
        // replacing it.
        assertEquals(installedId, MyApplication.pluginDao.loadAll().get(0).getId());
        main.onBackPressed();
        waitFor(() -> main.findFragment(PluginMainFragment.class) == null);

        // A listing with versionCode 2 and a file of its own; setNewData makes it the only row, so
        // the click at 0 uses it.
        WebPlugin newer = new Gson().fromJson("{\"type\":\"1\",\"versionCode\":\"2\",\"host\":\"" + stub.baseUrl() + "site/agedm\","
                + "\"contentUrl\":\"" + stub.baseUrl() + "plugin_temp/agedm_v2.json\"}", WebPlugin.class);
        adapter.setNewData(Collections.singletonList(newer));
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        waitFor(() -> main.findFragment(PluginMainFragment.class) != null);
        assertEquals(1, MyApplication.pluginDao.count());
        // Still one plugin but with another id: the newer version replaced the stored row.
        assertNotEquals(installedId, MyApplication.pluginDao.loadAll().get(0).getId());
    }

    @Test
    public void aSiteFilterLoadsItsOwnPageUnderTheFilterRow() throws Exception {
        startMain();
        open(PluginMainFragment.newInstance(install("agedm")));
        VideosFragment[] movies = new VideosFragment[1];
        waitFor(() -> (movies[0] = find(main.getSupportFragmentManager(), VideosFragment.class)) != null);
        String page = sitePage(() -> movies[0].webView);
        VideosFragment.Videos scripts = (VideosFragment.Videos) shadowOf(movies[0].webView).getJavascriptInterface("feifeivideo");
        // The filter results go in first, then the list results, as the page's scripts would pass
        // them.
        scripts.filters(filtersScriptResult(page));
        scripts.videos(listScriptResult(page));
        List<VodData> rows = ((DataTypeVideoAdapter) movies[0].videosReyclerView.getAdapter()).getData();
        // Row 0 is the filter row.
        assertEquals(3, rows.get(0).getItemType());
        Filter comedy = rows.get(0).getFilters().stream().filter(f -> f.getTitle().equals("喜剧")).findFirst().get();

        // Picking a filter empties the list and loads the filter's own page, which is read again
        // below.
        movies[0].filterListener.a(comedy);
        page = sitePage(() -> movies[0].webView);
        assertEquals(0, rows.size());
        scripts.filters(filtersScriptResult(page));
        scripts.videos(listScriptResult(page));
        assertEquals(2, rows.size());
        // The chosen filter is highlighted because its link has the on class in the new page.
        assertEquals("喜剧", rows.get(0).getFilters().stream().filter(Filter::isClick).findFirst().get().getTitle());
        assertEquals("小城喜事", rows.get(1).getVideo().getTitle());
    }

    @Test
    public void aCatalogueThatCannotBeReachedShowsTheEmptyView() throws Exception {
        startMain();
        // With every host pointed at an address that does not answer, the catalogue's load fails.
        ApiManager.fixedHosts = deadUrl();
        XiaoXiaoVideosFragment list = XiaoXiaoVideosFragment.newInstance("1");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        DataTypeVideoAdapter adapter = (DataTypeVideoAdapter) list.videosReyclerView.getAdapter();
        // Position 0 becomes the empty view, and no data rows are kept.
        waitFor(() -> adapter.getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW);
        assertEquals(0, adapter.getData().size());
    }
}
