package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selbenix.app.MyApplication;
import com.selbenix.app.adapter.WebPluginAdapter;
import com.selbenix.app.bean.WebPlugin;
import com.selbenix.app.view.fragment.HomePluginFragment;
import com.selbenix.app.view.fragment.HomePluginWebShowFragment;
import com.selbenix.app.view.fragment.PluginMainFragment;

import org.junit.Test;

/** The mixed plugin list opens a web plugin in the X5 page or installs and opens a plugin site. */
public class MixedPluginsTest extends PluginsTestBase {

    @Test
    public void opensAWebPageOrAPluginSite() {
        startMain();
        HomePluginFragment list = open(HomePluginFragment.newInstance());
        WebPluginAdapter adapter = (WebPluginAdapter) list.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("2", adapter.getData().get(1).getType());

        // a web plugin (type 2): its page in the X5 view, with the floating menu
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        waitFor(() -> main.findFragment(HomePluginWebShowFragment.class) != null
                && main.findFragment(HomePluginWebShowFragment.class).getView() != null);
        HomePluginWebShowFragment web = main.findFragment(HomePluginWebShowFragment.class);
        assertEquals(stub.baseUrl() + "site/web/", web.url);
        assertEquals(stub.baseUrl() + "site/web/", web.webView.getUrl());
        assertEquals(View.GONE, web.drayfContainer.getVisibility());
        web.drayfContainer.performClick();
        assertEquals(View.VISIBLE, web.drayfContainer.getVisibility());
        main.onBackPressed();
        waitFor(() -> main.findFragment(HomePluginWebShowFragment.class) == null);

        // a plugin (type 1): installed from its file, then its site opens
        WebPlugin agedm = adapter.getData().get(0);
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        waitFor(() -> main.findFragment(PluginMainFragment.class) != null);
        assertEquals(1, MyApplication.pluginDao.count());
        assertTrue(agedm.getHost().endsWith("site/agedm"));
        assertNotNull(main.findFragment(PluginMainFragment.class));
    }
}
