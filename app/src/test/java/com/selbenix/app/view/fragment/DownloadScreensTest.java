/*
 * Runs DownloadService for real against a StubServer and waits until three downloads finish. It
 * then checks the folder screen DownLoadDoorFragment and the task screen DownLoadFragment, hosted
 * in a bare SupportActivity. Two episodes share the title prefix 剧A, so three downloads are
 * expected to show as two folders. Navigation goes through EventBus: the test subscribes itself
 * and forwards each FragmentEvent to door.start, so door must be set before it registers. Progress
 * is read from greenDAO rows through mode(), and waitFor polls while idling the main looper,
 * because the downloads and their screen updates complete asynchronously.
 */
package com.selbenix.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.service.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

/**
 * The download screens over downloads the service really made: the folder list, a folder's tasks
 * with their progress, and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * A minimal fragmentation host whose only view is a frame with id main_frameLayout, the
     * container the fragments load into. The theme is set before super.onCreate so it applies to
     * the window.
     */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_frameLayout);
            setContentView(container);
        }
    }

    private StubServer server;
    /**
     * Created but not started in setUp, and destroyed in tearDown so its work ends with the test.
     */
    private ServiceController<DownloadService> service;
    /**
     * Assigned in the test before it registers with EventBus, since onFragmentEvent dereferences
     * it.
     */
    private DownLoadDoorFragment door;

    /**
     * The folder click in the test relies on this forwarding to bring up DownLoadFragment.
     */
    @Subscribe
    public void onFragmentEvent(FragmentEvent event) {
        // what the home screen does with a navigation event
        door.start(event.getBaseFragment());
    }

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported so the download code finds a network to use.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = StubServer.start(0);
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is shared across tests, so the subscriber must be removed or later
        // tests would still deliver events to it.
        EventBus.getDefault().unregister(this);
        service.destroy();
        server.stop();
    }

    /**
     * Checks condition every 20 ms for up to 30 s and fails the test on timeout. It idles the main
     * looper before each sleep so posted UI work runs, and once more after success so the screens
     * show the final state.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int mode(String vodUrl) {
        // unique() yields the single row for vodUrl, or null when there is none.
        MovieDown row = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vodUrl)).unique();
        // -2 marks a missing row, so waiting for -2 waits for deletion; 3 is the mode the test
        // treats as finished.
        return row == null ? -2 : row.getMode();
    }

    /** Rows of a list's data, not counting the adapter's load-more footer. */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Lays the list out on a 1000 x 4000 area so RecyclerView binds its rows. It then collects, in
     * child order, the text of the view with id from each row that has one; rows outside that area
     * are not returned.
     */
    private static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void foldersThenTasksWithProgressThenDelete() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        // One m3u8 playlist and two mp4 files. The two 剧A episodes differ only after the dash,
        // while 电影B stands alone.
        DownloadService.enqueueDownload(ctx, "vod:a1", base + "media/playlist.m3u8", "剧A-第1集", "", "", "");
        DownloadService.enqueueDownload(ctx, "vod:a2", base + "files/a2.mp4?size=200000", "剧A-第2集", "", "", "");
        DownloadService.enqueueDownload(ctx, "vod:b", base + "files/b.mp4?size=100000", "电影B", "", "", "");
        // All three rows must reach mode 3 before any screen is built, so the screens read
        // finished rows.
        waitFor(() -> mode("vod:a1") == 3 && mode("vod:a2") == 3 && mode("vod:b") == 3);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        door = DownLoadDoorFragment.newInstance();
        // Registering only after door is assigned keeps onFragmentEvent from seeing null.
        EventBus.getDefault().register(this);
        host.loadRootFragment(R.id.main_frameLayout, door);
        // videosReyclerView is null until the fragment's view exists, hence the null check inside
        // the wait.
        waitFor(() -> door.videosReyclerView != null && rows(door.videosReyclerView) == 2);
        List<String> folders = texts(door.videosReyclerView, R.id.textViewHead);
        assertTrue(folders.toString(), folders.contains("剧A") && folders.contains("电影B"));

        // texts() reads children in child order, so the index of 剧A in folders is also its child
        // index.
        door.videosReyclerView.getChildAt(folders.indexOf("剧A")).performClick();
        waitFor(() -> host.findFragment(DownLoadFragment.class) != null
                && host.findFragment(DownLoadFragment.class).videosReyclerView != null
                && rows(host.findFragment(DownLoadFragment.class).videosReyclerView) == 2);
        DownLoadFragment tasks = host.findFragment(DownLoadFragment.class);
        List<String> titles = texts(tasks.videosReyclerView, R.id.vod_title);
        assertEquals(2, titles.size());
        assertTrue(titles.contains("剧A-第1集") && titles.contains("剧A-第2集"));
        // Both episodes finished, so each visible progress bar shows 100.
        for (int i = 0; i < 2; i++) {
            assertEquals(100, ((NumberProgressBar) tasks.videosReyclerView.getChildAt(i).findViewById(R.id.number_progress_bar)).getProgress());
        }

        // edit mode, tick 第2集, delete: the service removes its row and its file
        MovieDown a2 = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq("vod:a2")).unique();
        // The file is found from the row's fileSrc folder and its fileName.
        File a2File = new File(a2.getFileSrc(), a2.getFileName());
        assertTrue(a2File.exists());
        // menu_modify switches to edit mode, where a row click ticks the row instead of opening it
        // and the delete label counts the ticks.
        tasks.toolbar.getMenu().performIdentifierAction(R.id.menu_modify, 0);
        tasks.videosReyclerView.getChildAt(titles.indexOf("剧A-第2集")).performClick();
        assertEquals("删除（1）", tasks.deleteSelectText.getText().toString());
        tasks.getView().findViewById(R.id.delete_select).performClick();
        // Deletion completes asynchronously, so the missing row is awaited before the file and the
        // list are checked.
        waitFor(() -> mode("vod:a2") == -2);
        assertFalse(a2File.exists());
        assertEquals(1, rows(tasks.videosReyclerView));
        // The other episode is left untouched.
        assertEquals(3, mode("vod:a1"));
    }
}
