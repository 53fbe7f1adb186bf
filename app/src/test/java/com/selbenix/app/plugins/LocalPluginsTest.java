package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.base.DaoManager;
import androidx.viewpager.widget.ViewPager;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.PluginAdapter;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.PluginData;
import com.selbenix.app.view.fragment.ApiHomeMainFragment;
import com.selbenix.app.view.fragment.PluginMainFragment;
import com.selbenix.app.view.fragment.PluginsFragment;
import com.selbenix.app.view.fragment.SpecialsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the local plugins screen, from the specials page, lists the installed plugins, deletes and opens them. */
public class LocalPluginsTest extends PluginsTestBase {

    /** The home tab's last page, specials, and its plugin button. */
    private PluginsFragment openLocalPlugins() {
        ApiHomeMainFragment[] homeTab = new ApiHomeMainFragment[1];
        waitFor(() -> (homeTab[0] = find(main.getSupportFragmentManager(), ApiHomeMainFragment.class)) != null
                && homeTab[0].getView() != null);
        ViewPager pager = homeTab[0].getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(4);
        SpecialsFragment[] specials = new SpecialsFragment[1];
        waitFor(() -> (specials[0] = find(main.getSupportFragmentManager(), SpecialsFragment.class)) != null
                && specials[0].getView() != null);
        specials[0].getView().findViewById(R.id.plugin_button).performClick();
        waitFor(() -> main.findFragment(PluginsFragment.class) != null && main.findFragment(PluginsFragment.class).getView() != null);
        return main.findFragment(PluginsFragment.class);
    }

    @Test
    public void listsDeletesAndOpensInstalledPlugins() {
        Long agedmId = install("agedm").getId();
        install("hanjutv");
        install("yhdm");
        startMain();
        PluginAdapter adapter = (PluginAdapter) openLocalPlugins().pluginReyclerView.getAdapter();
        assertEquals(3, adapter.getData().size());
        int position = 0;
        while (!adapter.getData().get(position).getPlugin().getTitle().equals("agedm")) position++;
        Plugin agedm = adapter.getData().get(position).getPlugin();
        agedm.__setDaoSession(DaoManager.getInstance().getDaoSession());
        assertEquals(agedmId, agedm.getId());
        assertEquals(stub.baseUrl() + "site/agedm", agedm.getHost());
        assertEquals(stub.baseUrl() + "site/agedm/", agedm.getVideoHomePlugin().getUrl());
        assertEquals("电影", agedm.getVideosPlugins().get(0).getTypeTitle());
        assertNotNull(agedm.getSearchVideosPlugin());

        // uninstall: the plugin goes with its parts, and stays gone on the next visit
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getData().size() == 2);
        main.onBackPressed();
        PluginsFragment list = openLocalPlugins();
        PluginAdapter again = (PluginAdapter) list.pluginReyclerView.getAdapter();
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, again.getData().size());
        assertEquals(again.getData().get(0).getPlugin().getId(), MyApplication.pluginDao.loadAll().get(0).getId());
        assertEquals(2, MyApplication.pluginDao.count());
        assertEquals(6, MyApplication.videosPluginDao.count());
        assertEquals(2, MyApplication.searchVideosPluginDao.count());
        assertEquals(2, MyApplication.videoHomePluginDao.count());

        // open one: its site's home page and one tab per list
        PluginData first = again.getData().get(0);
        again.getOnItemClickListener().onItemClick(again, null, 0);
        waitFor(() -> main.findFragment(PluginMainFragment.class) != null
                && main.findFragment(PluginMainFragment.class).viewPager.getAdapter() != null);
        PluginMainFragment site = main.findFragment(PluginMainFragment.class);
        assertEquals(4, site.viewPager.getAdapter().getCount());
        assertEquals(first.getPlugin().getTitle(), site.viewPager.getAdapter().getPageTitle(0).toString());
        assertTrue(site.isVisible());
        // the list it was opened from gives way to it
        assertTrue(list.isHidden());
    }
}
