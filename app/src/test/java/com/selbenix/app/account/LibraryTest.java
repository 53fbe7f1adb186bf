/*
 * Drives the collection list, the play history list and the detail screen under Robolectric,
 * seeding each list from two stores at once: a row in one of MyApplication's DAO tables (vodDao or
 * playerDao) and a zk item saved through il. Each list test opens its fragment by posting a
 * FragmentEvent, waits until the adapter holds both rows, then taps them through the adapter's own
 * click listener and checks the Intent started on the host. It then deletes through the fragment's
 * buttons and checks that both stores shrank. The detail tests build DetailActivity straight from
 * an Intent carrying an id and the "stub_cms" source key, the first after loading config.json from
 * the stub.
 */
package com.selbenix.app.account;

import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.base.ConfigStore;
import androidx.base.il;
import androidx.base.zk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.view.activity.DetailActivity;
import com.selbenix.app.view.activity.DownloadPlayerActivity;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.dialog.DetailContentDialog;
import com.selbenix.app.view.fragment.CollectionFragment;
import com.selbenix.app.view.fragment.RecordFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Collection, history (both with the configured sources' rows in il) and the detail screen. */
public class LibraryTest extends AccountTestBase {

    /**
     * Fills only vodId, name and the fixed sourceKey "stub_cms", the same key the detail tests
     * pass, so a tap on such an item can be matched against the id and sourceKey extras
     * DetailActivity receives.
     */
    private static zk stored(String vodId, String name) {
        zk item = new zk();
        item.vodId = vodId;
        item.sourceKey = "stub_cms";
        item.name = name;
        return item;
    }

    /**
     * Calls the adapter's click listener directly with a null view, so the row does not have to be
     * laid out or visible; position indexes adapter.getData().
     */
    private static void tap(BaseQuickAdapter<?, ?> adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /**
     * Each call consumes the oldest Intent the host has started, so two taps in a row must be read
     * with two calls, in order.
     */
    private Intent nextStarted() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void collectionListsOpensAndClears() {
        // One row goes to vodDao and one zk through il.c().e(); the list merges both, which is why
        // the wait below is for exactly two rows.
        MyApplication.vodDao.insert(new Vod(null, "/vod/101.html", stub.baseUrl(), "星河旅人", "", "", "", "", "", "", true, 1L));
        il.c().e().save(stored("102", "城南旧梦"));
        EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
        CollectionFragment collection = top(CollectionFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) collection.videosReyclerView.getAdapter();
        // The fragment fills its adapter asynchronously, so the taps must wait until both rows are
        // present.
        waitFor(() -> adapter.getData().size() == 2);

        // a source's VOD opens the detail screen, the app's own the player
        tap(adapter, 0);
        // Row 0 is the il item with id 102 and row 1 is the vodDao row, so the first started
        // Intent targets DetailActivity and the second PlayerActivity.
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("id"));
        assertEquals("stub_cms", detail.getStringExtra("sourceKey"));
        tap(adapter, 1);
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("/vod/101.html", player.getStringExtra("vod_url"));

        // Select-all followed by delete must clear both kinds of row; idle() after each click lets
        // the posted deletion and list refresh run before the three counts are checked.
        collection.getView().findViewById(R.id.select_all).performClick();
        idle();
        collection.getView().findViewById(R.id.delete_select).performClick();
        idle();
        assertEquals(0, adapter.getData().size());
        assertEquals(0, MyApplication.vodDao.count());
        assertTrue(il.c().e().getAll().isEmpty());
    }

    @Test
    public void historyListsOpensAndDeletesOne() {
        // As in the collection test, history merges a playerDao row with a zk item saved through
        // il.c().f(), giving two rows.
        MyApplication.playerDao.insert(new Player(null, "{base}media/video.mp4", "正片", 0, "", "/vod/101.html", stub.baseUrl(), "星河旅人", 0L, 0L, 5L, 0));
        il.c().f().save(stored("102", "城南旧梦"));
        EventBus.getDefault().post(new FragmentEvent(RecordFragment.newInstance()));
        RecordFragment record = top(RecordFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) record.videosReyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        tap(adapter, 0);
        assertEquals("102", nextStarted().getStringExtra("id"));
        tap(adapter, 1);
        assertEquals("/vod/101.html", nextStarted().getStringExtra("vod_url"));

        // edit mode (the toolbar's modify item): a tap checks the row, delete removes just it
        assertTrue(record.toolbar.getMenu().performIdentifierAction(R.id.menu_modify, 0));
        // In edit mode this tap checks row 0, the il item, instead of opening it, so deleting
        // leaves one adapter row, an empty il.c().f() list and the playerDao row untouched.
        tap(adapter, 0);
        record.getView().findViewById(R.id.delete_select).performClick();
        idle();
        assertEquals(1, adapter.getData().size());
        assertTrue(il.c().f().getAll().isEmpty());
        assertEquals(1, MyApplication.playerDao.count());
    }

    @Test
    public void detailShowsTheEpisodesPlaysAndKeepsTheVideo() {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        boolean[] loaded = new boolean[1];
        // onError throws so a failed config load surfaces as an AssertionError carrying the
        // message.
        ConfigStore.getInstance().loadConfig(stub.baseUrl() + "config.json", false, new ConfigStore.Callback() {
            public void success() { loaded[0] = true; }
            public void retry() { }
            public void onError(String msg) { throw new AssertionError(msg); }
        }, null);
        waitFor(() -> loaded[0]);
        Intent intent = new Intent(host, DetailActivity.class).putExtra("id", "101").putExtra("sourceKey", "stub_cms");
        // setup() takes the activity through create, start and resume, which starts the detail
        // fetch for id 101.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.detail_name);
        ListView episodes = detail.findViewById(R.id.detail_episodes);
        // The episode list fills after the fetch, so both the count and the title are only checked
        // once two rows exist.
        waitFor(() -> episodes.getCount() == 2);
        assertEquals("星河旅人", name.getText().toString());
        assertEquals("线路二 正片", episodes.getItemAtPosition(1));

        // Clicking row 1 starts DownloadPlayerActivity with the stub's m3u8 URL and also records
        // the video, so il.c().f() then holds an item with vodId 101.
        episodes.performItemClick(null, 1, 1);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(DownloadPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(stub.baseUrl() + "media/playlist.m3u8", play.getStringExtra("playerUrl"));
        assertEquals("101", il.c().f().getAll().get(0).vodId);

        // Collecting adds the video under its name to il.c().e(); tapping the name opens a
        // DetailContentDialog under the tag "detail", found only after idle() lets the fragment
        // transaction run.
        detail.findViewById(R.id.detail_collect).performClick();
        assertEquals("星河旅人", il.c().e().getAll().get(0).name);
        name.performClick();
        idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("detail") instanceof DetailContentDialog);
    }

    @Test
    public void detailOfAnUnknownVideoShowsNothingToPlay() {
        // The stub knows no video 999, so the fetch fails: the test waits for a toast, checks its
        // text and expects an empty episode list.
        Intent intent = new Intent(host, DetailActivity.class).putExtra("id", "999").putExtra("sourceKey", "stub_cms");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取详情失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) detail.findViewById(R.id.detail_episodes)).getCount());
    }
}
