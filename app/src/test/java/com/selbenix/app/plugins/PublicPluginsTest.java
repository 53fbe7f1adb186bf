/*
 * Checks the public plugin store screen against the entries the test server lists. Each test
 * starts the main screen, opens a PublicPluginsFragment and waits for its PluginAdapter to fill.
 * It then calls the adapter's item-child click listener directly, as a tap on an entry's button
 * would. One test lists two entries and installs the first, which stores a Plugin row and three
 * video plugin rows. Another points the first entry at a file the server lacks and expects an
 * error text, an unchanged status and no stored plugin. The third presets an entry to status 3 and
 * expects it to read 1 at once, with the install finishing later.
 */
package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selbenix.app.MyApplication;
import com.selbenix.app.adapter.PluginAdapter;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.PublicPlugin;
import com.selbenix.app.view.fragment.PublicPluginsFragment;

import org.junit.Test;

/** The public plugin store lists what this app version may install and installs one; its install rules. */
public class PublicPluginsTest extends PluginsTestBase {

    @Test
    public void listsTheStoreAndInstallsAPlugin() {
        startMain();
        PublicPluginsFragment store = open(PublicPluginsFragment.newInstance());
        PluginAdapter adapter = (PluginAdapter) store.pluginReyclerView.getAdapter();
        // The list arrives asynchronously, so reading getData() before this wait would see an
        // empty list.
        waitFor(() -> adapter.getData().size() > 0);
        // the third plugin needs a newer app
        assertEquals(2, adapter.getData().size());
        assertEquals("AGE 动漫", adapter.getData().get(0).getPublicPlugin().getTitle());
        assertEquals(0, adapter.getData().get(0).getPublicPlugin().getStatus());

        // The listener is called with a null view and position 0, so this relies on the handler
        // using only the adapter and the position.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, 0);
        waitFor(() -> adapter.getData().get(0).getPublicPlugin().getStatus() == 1);
        // The installed plugin is found by its host, the server base plus "site/agedm"; greenDAO's
        // unique() throws if more than one row matches, so a duplicate install would also fail
        // here.
        Plugin installed = MyApplication.pluginDao.queryBuilder()
                .where(PluginDao.Properties.Host.eq(stub.baseUrl() + "site/agedm")).unique();
        assertNotNull(installed);
        assertEquals(3, MyApplication.videosPluginDao.count());
    }

    @Test
    public void aFailedStoreInstallStoresNothingAndSaysSo() {
        startMain();
        PublicPluginsFragment store = open(PublicPluginsFragment.newInstance());
        PluginAdapter adapter = (PluginAdapter) store.pluginReyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // setContentUrl returns the same PublicPlugin the adapter holds, so broken is the live
        // entry whose status is checked after the failure.
        PublicPlugin broken = adapter.getData().get(0).getPublicPlugin().setContentUrl(stub.baseUrl() + "plugin_temp/no-such-file.json");
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, 0);
        waitFor(() -> findText(main.getWindow().getDecorView(), "安装插件异常") != null);
        // After the failure the entry is back at or still at 0, the same status an uninstalled
        // entry shows in the first test.
        assertEquals(0, broken.getStatus());
        assertEquals(0, MyApplication.pluginDao.count());
    }

    @Test
    public void aStoreEntryOfStatusThreeShowsInstalledAndInstallsInTheBackground() {
        startMain();
        PublicPluginsFragment store = open(PublicPluginsFragment.newInstance());
        PluginAdapter adapter = (PluginAdapter) store.pluginReyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // setStatus also returns the entry, so the status is forced to 3 before the click and read
        // back through the same object.
        PublicPlugin entry = adapter.getData().get(1).getPublicPlugin().setStatus(3);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, 1);
        // This is asserted with no wait, so the change to 1 happens inside the click call, while
        // the stored row only appears later.
        assertEquals(1, entry.getStatus());
        waitFor(() -> MyApplication.pluginDao.count() == 1);
        assertEquals(stub.baseUrl() + "site/hanjutv", MyApplication.pluginDao.loadAll().get(0).getHost());
    }
}
