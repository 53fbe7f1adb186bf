/*
 * Walks the local plugin screen end to end. One plugin file is installed before main starts, and
 * openLocalPlugins reaches the screen from the home tab's last page. A simulated pull then
 * installs all the stub's plugin files, growing the list from one row to eight. The test checks
 * the preinstalled row against the database, deletes it through the confirm dialog, and reopens
 * the screen to see seven stay in every plugin table. Last, it opens the first row's site.
 */
package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.base.DaoManager;
import androidx.viewpager.widget.ViewPager;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.PluginAdapter;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.PluginData;
import com.selbenix.app.view.fragment.ApiHomeMainFragment;
import com.selbenix.app.view.fragment.PluginMainFragment;
import com.selbenix.app.view.fragment.PluginsFragment;
import com.selbenix.app.view.fragment.SpecialsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The local plugins screen, from the specials page, installs the plugin files on a pull, lists, deletes and opens them. */
public class LocalPluginsTest extends PluginsTestBase {

    /** The home tab's last page, specials, and its plugin button. */
    private PluginsFragment openLocalPlugins() {
        // One-element arrays let the lambdas hand back the fragments they find.
        ApiHomeMainFragment[] homeTab = new ApiHomeMainFragment[1];
        waitFor(() -> (homeTab[0] = find(main.getSupportFragmentManager(), ApiHomeMainFragment.class)) != null
                && homeTab[0].getView() != null);
        ViewPager pager = homeTab[0].getView().findViewById(R.id.viewpager);
        // Page 4 is only picked once all five pages exist, since setCurrentItem on a short adapter
        // would land elsewhere.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(4);
        SpecialsFragment[] specials = new SpecialsFragment[1];
        waitFor(() -> (specials[0] = find(main.getSupportFragmentManager(), SpecialsFragment.class)) != null
                && specials[0].getView() != null);
        specials[0].getView().findViewById(R.id.plugin_button).performClick();
        // The plugin screen counts as open only once it has a view.
        waitFor(() -> main.findFragment(PluginsFragment.class) != null && main.findFragment(PluginsFragment.class).getView() != null);
        return main.findFragment(PluginsFragment.class);
    }

    /** A pull down the list, as a finger drags it from its top. */
    private static void pull(View layout) {
        // Every event uses t as both down and event time, so the drag has no duration; only its
        // distance counts.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down at y 10, moves to 100 and then 500, and lifts at 500, a drag of 490
        // pixels downward from near the top.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0);
            layout.dispatchTouchEvent(event);
            // Each event goes back to the pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void pullInstallsThenListsDeletesAndOpensPlugins() {
        // an older install of one of the files: the pull replaces it, and the list shows the new row
        install("agedm");
        startMain();
        PluginsFragment screen = openLocalPlugins();
        PluginAdapter adapter = (PluginAdapter) screen.pluginReyclerView.getAdapter();
        // Before the pull, only the row installed above is listed.
        assertEquals(1, adapter.getData().size());
        pull(screen.refreshLayout);
        waitFor(() -> adapter.getData().size() == 8);
        int position = 0;
        while (!adapter.getData().get(position).getPlugin().getTitle().equals("agedm")) position++;
        Plugin agedm = adapter.getData().get(position).getPlugin();
        // Attaching the session lets greenDAO load the plugin's related parts in the getters
        // below.
        agedm.__setDaoSession(DaoManager.getInstance().getDaoSession());
        // The listed row has the id of the one stored row with this host, so the pull left a
        // single record for it.
        assertEquals(MyApplication.pluginDao.queryBuilder().where(PluginDao.Properties.Host.eq(agedm.getHost())).unique().getId(), agedm.getId());
        assertEquals(stub.baseUrl() + "site/agedm", agedm.getHost());
        assertEquals(stub.baseUrl() + "site/agedm/", agedm.getVideoHomePlugin().getUrl());
        assertEquals("电影", agedm.getVideosPlugins().get(0).getTypeTitle());
        assertNotNull(agedm.getSearchVideosPlugin());

        // uninstall: the plugin goes with its parts, and stays gone on the next visit
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getData().size() == 7);
        main.onBackPressed();
        PluginsFragment list = openLocalPlugins();
        PluginAdapter again = (PluginAdapter) list.pluginReyclerView.getAdapter();
        // A fixed second's wait gives any late load on the reopened screen time to show up before
        // the counts are checked.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(7, again.getData().size());
        assertEquals(again.getData().get(0).getPlugin().getId(), MyApplication.pluginDao.loadAll().get(0).getId());
        // Each table drops to the counts left after one delete, so the deleted plugin's parts went
        // with it.
        assertEquals(7, MyApplication.pluginDao.count());
        assertEquals(21, MyApplication.videosPluginDao.count());
        assertEquals(7, MyApplication.searchVideosPluginDao.count());
        assertEquals(7, MyApplication.videoHomePluginDao.count());

        // open one: its site's home page and one tab per list
        PluginData first = again.getData().get(0);
        again.getOnItemClickListener().onItemClick(again, null, 0);
        waitFor(() -> main.findFragment(PluginMainFragment.class) != null
                && main.findFragment(PluginMainFragment.class).viewPager.getAdapter() != null);
        PluginMainFragment site = main.findFragment(PluginMainFragment.class);
        // Four pages: the site's home page, titled with the plugin's name, then its lists.
        assertEquals(4, site.viewPager.getAdapter().getCount());
        assertEquals(first.getPlugin().getTitle(), site.viewPager.getAdapter().getPageTitle(0).toString());
        assertTrue(site.isVisible());
        // the list it was opened from gives way to it
        assertTrue(list.isHidden());
    }
}
