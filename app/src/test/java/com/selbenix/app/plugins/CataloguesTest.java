/*
 * Runs the three catalogue screens against the stub server. Each test starts main, shows a
 * catalogue page and waits until its adapter holds filter rows (item type 3) and video rows (item
 * type 2). It then picks a filter through the fragment's own listener and waits for the list to
 * narrow to one film. Last, it fires the item click and checks the host and vod_url extras of the
 * intent that was started. count, show, pick and opensThePlayer are the steps the tests share.
 */
package com.selbenix.app.plugins;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.base.h60;
import androidx.fragment.app.Fragment;

import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.fragment.nemo.NemoMainFragment;
import com.selbenix.app.view.fragment.nemo.NemoVideosFragment;
import com.selbenix.app.view.fragment.vip.VipVideosFragment;
import com.selbenix.app.view.fragment.xiaoxiao.XiaoXiaoMainFragment;
import com.selbenix.app.view.fragment.xiaoxiao.XiaoXiaoVideosFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Supplier;

/** The catalogue plugins (VIP on GuaApi, Nemo, XiaoXiao): filter rows, filtered lists, the player. */
public class CataloguesTest extends PluginsTestBase {

    /**
     * Tests call this with 3 for filter rows and 2 for video rows.
     */
    static long count(List<VodData> rows, int itemType) {
        return rows.stream().filter(r -> r.getItemType() == itemType).count();
    }

    /** A pager page (plain Fragment) shown on the main container, as a pager shows it. */
    private <T extends Fragment> T show(T page) {
        // commitNow adds the page at once, so its view exists by the next check.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** A filter pick as the user makes it: the screen takes none while it loads a further page. */
    private static void pick(Fragment tab, h60 listener, String type, String value) {
        waitFor(() -> {
            try {
                // getDeclaredField looks only at the fragment's own class, so the field must be
                // declared there and not on a superclass; a missing field fails the test through
                // the AssertionError below.
                Field loading = tab.getClass().getDeclaredField("loading");
                loading.setAccessible(true);
                return !loading.getBoolean(tab);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Hands the listener a Filter with the given type and value, as a tap on a filter row
        // would.
        listener.a(new Filter().setType(type).setValue(value));
    }

    private void opensThePlayer(DataTypeVideoAdapter adapter, int position, String host) {
        // The click passes a null view; the adapter's item at position supplies the expected
        // vod_url.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        Intent player = startedActivity();
        assertEquals(host, player.getStringExtra("host"));
        assertEquals(adapter.getData().get(position).getVideo().getUrl(), player.getStringExtra("vod_url"));
    }

    @Test
    public void vipTabsFilterAndOpenThePlayer() {
        startMain();
        open(XiaoXiaoMainFragment.newInstance());
        VipVideosFragment[] tab = new VipVideosFragment[1];
        // The one-element array lets the lambda keep the fragment it finds; the wait ends once the
        // tab has a view and a non-empty list.
        waitFor(() -> (tab[0] = find(main.getSupportFragmentManager(), VipVideosFragment.class)) != null
                && tab[0].videosReyclerView != null && tab[0].videosReyclerView.getAdapter().getItemCount() > 0);
        DataTypeVideoAdapter adapter = (DataTypeVideoAdapter) tab[0].videosReyclerView.getAdapter();
        Supplier<List<VodData>> rows = adapter::getData;
        // the category's four filter rows (type, area, year, order), and under their first choices its films
        waitFor(() -> count(rows.get(), 3) == 4 && count(rows.get(), 2) == 3);
        // one genre of them, the choice its row holds
        Filter action = rows.get().get(0).getFilters().stream().filter(f -> f.getTitle().equals("动作")).findFirst().get();
        // The type and value come from the 动作 choice in the first filter row, not from literals.
        pick(tab[0], tab[0].filterListener, action.getType(), action.getValue());
        // The four filter rows stay at the top, so the single film that remains sits at index 4.
        waitFor(() -> count(rows.get(), 2) == 1);
        assertEquals(4, count(rows.get(), 3));
        assertEquals("追风行动", rows.get().get(4).getVideo().getTitle());
        opensThePlayer(adapter, 4, "api.imqtyik.com");
    }

    @Test
    public void nemoListsFilterAndOpenThePlayer() {
        startMain();
        NemoMainFragment nemo = show(NemoMainFragment.newInstance());
        waitFor(() -> nemo.viewPager.getAdapter() != null);
        // The Nemo main page builds eight pager pages.
        assertEquals(8, nemo.viewPager.getAdapter().getCount());
        NemoVideosFragment[] tab = new NemoVideosFragment[1];
        waitFor(() -> (tab[0] = find(main.getSupportFragmentManager(), NemoVideosFragment.class)) != null
                && tab[0].videosReyclerView != null
                && count(((DataTypeVideoAdapter) tab[0].videosReyclerView.getAdapter()).getData(), 2) == 3);
        DataTypeVideoAdapter adapter = (DataTypeVideoAdapter) tab[0].videosReyclerView.getAdapter();
        // genre, year and area rows, then the first list's films
        assertEquals(3, count(adapter.getData(), 3));
        // Nemo takes a plain year value of 2023.
        pick(tab[0], tab[0].filterCallback, "year", "2023");
        waitFor(() -> count(adapter.getData(), 2) == 1);
        // Below the three filter rows, the film is at index 3.
        assertEquals("小城喜事", adapter.getData().get(3).getVideo().getTitle());
        opensThePlayer(adapter, 3, "api.icinephile.com");
    }

    @Test
    public void xiaoXiaoListsFilterAndOpenThePlayer() {
        startMain();
        XiaoXiaoVideosFragment list = show(new XiaoXiaoVideosFragment());
        waitFor(() -> list.videosReyclerView != null
                && count(((DataTypeVideoAdapter) list.videosReyclerView.getAdapter()).getData(), 2) == 2);
        DataTypeVideoAdapter adapter = (DataTypeVideoAdapter) list.videosReyclerView.getAdapter();
        // genre, area, year, language and order rows from the first page
        assertEquals(5, count(adapter.getData(), 3));
        // XiaoXiao's genre filter uses the type_expansion key.
        pick(list, list.filterListener, "type_expansion", "喜剧");
        waitFor(() -> count(adapter.getData(), 2) == 1);
        // Below the five filter rows, the film is at index 5.
        assertEquals("少年与猫", adapter.getData().get(5).getVideo().getTitle());
        opensThePlayer(adapter, 5, "android.xiaoxiaoapps.com");
    }
}
