/*
 * Drives DownloadService the way the screens do and checks what lands in the database and on disk.
 * New items go in through enqueueDownload, and download, pause and cancel are local broadcasts
 * carrying only VOD_URL. setUp starts a StubServer on a free port, reports Wi-Fi and registers a
 * receiver that records six actions into events. Only then does it create the service. await runs
 * the main looper and scans events for a matching action, vodUrl and optional mode, returning the
 * MovieDown serialized in the extras. row reads the stored state, and assertServerFile and
 * assertLocalPlaylist compare the files on disk with what the server serves. The tests cover
 * playlists and ranged files, errors and resume, pause and cancel, mobile-data rules, the limit on
 * simultaneous downloads, and ed2k and ftp links.
 */
package com.selbenix.app.service;

import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.base.PreferenceUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.greendao.gen.MovieFileBlockDao;
import com.selbenix.app.greendao.gen.MovieFileDao;
import com.selbenix.app.tool.Utils;
import com.xunlei.downloadlib.XLDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * DownloadService driven by the local broadcasts the screens send, downloading from the stand-in
 * server; the events it broadcasts are collected.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private StubServer server;
    private String base;
    private Context ctx;
    private ServiceController<DownloadService> service;
    /**
     * A copy-on-write list lets await and toasted iterate while the receiver appends, without a
     * ConcurrentModificationException.
     */
    private final List<Intent> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start(0);
        base = server.baseUrl();
        ctx = RuntimeEnvironment.getApplication();
        // The network is reported before the service is created, so it starts out seeing Wi-Fi.
        network(ConnectivityManager.TYPE_WIFI);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"DOWNLOAD_NEWDOWN", "DOWNLOAD_START", "DOWNLOAD_PAUSE", "DOWNLOAD_ERROR", "DOWNLOAD_COMPLETE", "SERVICE_TOAST"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, filter);
        // The service is only created, not started; work reaches it through enqueueDownload and
        // the local broadcasts.
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        // sourceBase is cleared so that the ed2k test's setting does not carry into later tests.
        XLDownloadManager.sourceBase = null;
        service.destroy();
        server.stop();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The faked active network is connected and of the given type, for example TYPE_MOBILE,
        // which the mobile-data test switches to mid-download.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The change is broadcast system-wide and the looper idled, so receivers have reacted to
        // the new network before network() returns.
        ctx.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void command(String action, String vodUrl) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        // Only VOD_URL is sent, as the download list does for a click on a row.
        bundle.putString("VOD_URL", vodUrl);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    private static MovieDown movieDown(Intent intent) {
        return (MovieDown) intent.getExtras().getSerializable("DOWNLOAD_MOVIEDOWN");
    }

    private MovieDown await(String action, String vodUrl) throws InterruptedException {
        return await(action, vodUrl, null);
    }

    /**
     * Runs the main looper until the service broadcasts action for vodUrl (with mode, if given:
     * progress too goes out as DOWNLOAD_PAUSE).
     */
    private MovieDown await(String action, String vodUrl, Integer mode) throws InterruptedException {
        // The wait gives up after 30 seconds, and the failure message lists every action received
        // so far.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : events) {
                if (action.equals(intent.getAction()) && vodUrl.equals(movieDown(intent).getVodUrl())
                        && (mode == null || mode == movieDown(intent).getMode())) {
                    return movieDown(intent);
                }
            }
            // Sleeping between idles gives the download threads time to advance and post further
            // broadcasts.
            Thread.sleep(20);
        }
        fail("no " + action + " for " + vodUrl + ", got " + actions());
        return null;
    }

    private List<String> actions() {
        List<String> list = new ArrayList<>();
        for (Intent intent : events) {
            list.add(intent.getAction());
        }
        return list;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static MovieDown row(String vodUrl) {
        // There is at most one row per vodUrl; null means the row was never added or has since
        // been removed.
        return MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vodUrl)).unique();
    }

    /** The stand-in server's /files/ content: byte i is (i*31 + (i>>8) + 11) & 0xff. */
    private static void assertServerFile(File file, long size) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(size, bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Worked values: byte 0 is 11, byte 1 is 42, and byte 256 is (7936 + 1 + 11) & 0xff =
            // 12.
            if ((bytes[i] & 0xff) != ((i * 31 + (i >> 8) + 11) & 0xff)) {
                fail("byte " + i + " differs");
            }
        }
    }

    /** The local playlist lists the downloaded segments in order, each equal to the server's. */
    private void assertLocalPlaylist(MovieDown done) throws Exception {
        List<String> segments = new ArrayList<>();
        // The playlist file is fileSrc/fileName; its lines not starting with "#" are local segment
        // paths, compared in order with seg0.ts to seg2.ts from the server.
        for (String line : Files.readAllLines(new File(done.getFileSrc(), done.getFileName()).toPath())) {
            if (!line.startsWith("#")) {
                segments.add(line);
            }
        }
        assertEquals(3, segments.size());
        for (int k = 0; k < 3; k++) {
            assertArrayEquals(fetch(base + "media/seg" + k + ".ts"), Files.readAllBytes(new File(segments.get(k)).toPath()));
        }
    }

    @Test
    public void playlistAndRangedFileDownloadToDisk() throws Exception {
        // Both items are enqueued before any wait, so the playlist and the ranged file download
        // side by side.
        DownloadService.enqueueDownload(ctx, "vod:m3u8", base + "media/playlist.m3u8", "剧-1", "", "", "");
        DownloadService.enqueueDownload(ctx, "vod:file", base + "files/movie.mp4?size=300000", "电影", "", "", "");

        MovieDown playlist = await("DOWNLOAD_COMPLETE", "vod:m3u8");
        assertEquals(MovieDown.COMPLETE, playlist.getMode());
        assertEquals(100, playlist.getProgress());
        assertLocalPlaylist(playlist);

        MovieDown file = await("DOWNLOAD_COMPLETE", "vod:file");
        assertEquals(100, file.getProgress());
        // The length 300000 comes from the size parameter in the file's URL.
        assertEquals(300000L, (long) file.getLength());
        assertServerFile(new File(file.getFileSrc(), file.getFileName()), 300000);
        // one ranged request per thread, nine by default
        assertEquals(9, MyApplication.movieFileBlockDao.queryBuilder().where(MovieFileBlockDao.Properties.MovieFileID.eq(row("vod:file").getMovieFileId())).count());
        assertEquals(MovieDown.COMPLETE, row("vod:file").getMode());

        // a new service starts the queued rows and leaves the finished ones alone
        service.destroy();
        events.clear();
        MovieDown queued = row("vod:file");
        // Setting the finished row back to READY makes it queued work for the next service, which
        // picks it up in create with no further command.
        queued.setMode(MovieDown.READY);
        MyApplication.movieDownDao.update(queued);
        service = Robolectric.buildService(DownloadService.class).create();
        await("DOWNLOAD_COMPLETE", "vod:file");
        assertEquals(MovieDown.COMPLETE, row("vod:file").getMode());
        // Every event names vod:file, so the new service left the completed playlist row alone.
        for (Intent intent : events) {
            assertEquals("vod:file", movieDown(intent).getVodUrl());
        }
    }

    @Test
    public void droppedPlaylistRequestErrorsAndResumedTaskFinishes() throws Exception {
        DownloadService.enqueueDownload(ctx, "vod:drop", base + "drop/media/playlist.m3u8", "剧-2", "", "", "");
        // The request under drop/ fails, and the ERROR mode shows both in the broadcast and in the
        // stored row.
        assertEquals(MovieDown.ERROR, await("DOWNLOAD_ERROR", "vod:drop").getMode());
        assertEquals(MovieDown.ERROR, row("vod:drop").getMode());

        // the list sends a failed row's url alone, as a click on it does
        events.clear();
        command(DownloadService.DOWNLOAD_ACTION, "vod:drop");
        assertLocalPlaylist(await("DOWNLOAD_COMPLETE", "vod:drop"));
    }

    @Test
    public void pausedFileResumesToCompleteAndCancelRemovesIt() throws Exception {
        PreferenceUtils.put(ctx, "downloadThreadsNumber", 2);
        // 64L << 20 is 67108864 bytes, large enough that the pause arrives before the download
        // ends.
        long size = 64L << 20;
        DownloadService.enqueueDownload(ctx, "vod:big", base + "files/big.mp4?size=" + size, "大", "", "", "");
        // progress is reported once the blocks are reading
        await("DOWNLOAD_PAUSE", "vod:big", MovieDown.DOWNDING);
        command(DownloadService.PAUSE_ACTION, "vod:big");
        MovieDown paused = await("DOWNLOAD_PAUSE", "vod:big", MovieDown.PAUSE);
        // Progress below 100 shows the pause took effect mid-download; the resumed task must still
        // produce the full, correct file.
        assertTrue(paused.getProgress() < 100);
        assertEquals(MovieDown.PAUSE, row("vod:big").getMode());

        events.clear();
        command(DownloadService.DOWNLOAD_ACTION, "vod:big");
        MovieDown done = await("DOWNLOAD_COMPLETE", "vod:big");
        File file = new File(done.getFileSrc(), done.getFileName());
        assertServerFile(file, size);

        DownloadService.enqueueDownload(ctx, "vod:gone", base + "files/gone.mp4?size=" + size, "去", "", "", "");
        MovieDown gone = await("DOWNLOAD_PAUSE", "vod:gone", MovieDown.DOWNDING);
        command(DownloadService.CANCEL_ACTION, "vod:gone");
        // Cancel removes the row asynchronously, so the row is polled for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (row("vod:gone") != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(row("vod:gone"));
        assertEquals(0, MyApplication.movieFileDao.queryBuilder().where(MovieFileDao.Properties.Url.eq(base + "files/gone.mp4?size=" + size)).count());
        assertFalse(new File(gone.getFileSrc(), gone.getFileName()).exists());
        // Cancelling vod:gone removes its row, its MovieFile rows and its file, but the finished
        // vod:big file stays.
        assertTrue(file.exists());
    }
    private boolean toasted(String vodUrl, String text) {
        for (Intent intent : events) {
            if ("SERVICE_TOAST".equals(intent.getAction()) && vodUrl.equals(intent.getStringExtra("VOD_URL")) && text.equals(intent.getStringExtra("TITLE"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mobileDataNeedsTheSettingAndTurningMobilePausesDownloads() throws Exception {
        // With mobile downloads not allowed, enqueueing on mobile shows a toast and stores no row.
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadService.enqueueDownload(ctx, "vod:mobile", base + "media/playlist.m3u8", "剧-3", "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("目前手机网络\n已取消添加以及下载", ShadowToast.getTextOfLatestToast());
        assertNull(row("vod:mobile"));

        // Once the setting is on and the network is reported again, the same enqueue on mobile
        // downloads to the end.
        PreferenceUtils.put(ctx, "isDonwloadNntworkMobile", true);
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadService.enqueueDownload(ctx, "vod:mobile", base + "media/playlist.m3u8", "剧-3", "", "", "");
        await("DOWNLOAD_COMPLETE", "vod:mobile");

        PreferenceUtils.put(ctx, "isDonwloadNntworkMobile", false);
        PreferenceUtils.put(ctx, "downloadThreadsNumber", 2);
        network(ConnectivityManager.TYPE_WIFI);
        DownloadService.enqueueDownload(ctx, "vod:wifi", base + "files/wifi.mp4?size=" + (64L << 20), "大", "", "", "");
        await("DOWNLOAD_PAUSE", "vod:wifi", MovieDown.DOWNDING);
        // With the setting off, switching a running Wi-Fi download to mobile makes the service
        // pause it, broadcast with mode PAUSE.
        network(ConnectivityManager.TYPE_MOBILE);
        await("DOWNLOAD_PAUSE", "vod:wifi", MovieDown.PAUSE);
    }

    @Test
    public void beyondTheSimultaneousLimitADownloadWaitsForAFreeSlot() throws Exception {
        PreferenceUtils.put(ctx, "simultaneouslyNumber", 1);
        PreferenceUtils.put(ctx, "downloadThreadsNumber", 2);
        DownloadService.enqueueDownload(ctx, "vod:first", base + "files/first.mp4?size=" + (32L << 20), "一", "", "", "");
        // The first download must be running before the second is enqueued, so that the single
        // slot is taken.
        await("DOWNLOAD_START", "vod:first");
        DownloadService.enqueueDownload(ctx, "vod:second", base + "media/playlist.m3u8", "剧-4", "", "", "");
        await("DOWNLOAD_NEWDOWN", "vod:second");
        // the service's worker tells it after the new row
        waitFor(() -> toasted("vod:second", "最多同时下载1个"));
        // The second row stays READY while the slot is busy.
        assertEquals(MovieDown.READY, row("vod:second").getMode());

        await("DOWNLOAD_COMPLETE", "vod:first");
        // Once the first item completes, the waiting item starts on its own and finishes.
        assertLocalPlaylist(await("DOWNLOAD_COMPLETE", "vod:second"));
    }
    @Test
    public void ed2kLinkDownloadsThroughTheThunderEngine() throws Exception {
        // the engine stand-in fetches links it cannot reach from this machine
        XLDownloadManager.sourceBase = base + "files";
        String link = "ed2k://|file|ep.mp4|262144|0c433ce35ea143f6e6ad11e5313eeadb|/";
        DownloadService.enqueueDownload(ctx, link, link, "剧C-1", "", "", "");
        MovieDown done = await("DOWNLOAD_COMPLETE", link);
        // The file name ep.mp4 and the length 262144 checked below are the name and size fields of
        // the ed2k link.
        assertEquals("ep.mp4", done.getFileName());
        assertEquals(100, done.getProgress());
        assertServerFile(new File(done.getFileSrc(), done.getFileName()), 262144);
    }

    @Test
    public void p2pLinkDownloadsThroughTheXiguaEngine() throws Exception {
        // the engine stand-in fetches the link from its http source on this machine
        long size = 64L << 20;
        String link = base.replace("http://", "ftp://") + "files/p2p.mp4?size=" + size;
        DownloadService.enqueueDownload(ctx, link, link, "剧X-1", "", "", "");
        assertTrue(await("DOWNLOAD_PAUSE", link, MovieDown.DOWNDING).getProgress() < 100);
        MovieDown done = await("DOWNLOAD_COMPLETE", link);
        // This engine saves into "xigua/Downloads" under the app's download directory, not beside
        // the other downloads.
        assertEquals(Utils.getDownloadDir(ctx) + "/xigua/Downloads", done.getFileSrc());
        assertEquals(100, done.getProgress());
        assertServerFile(new File(done.getFileSrc(), done.getFileName()), size);
        assertEquals(MovieDown.COMPLETE, row(link).getMode());
    }
}
