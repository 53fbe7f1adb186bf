/*
 * Tests UPNPActivity as the player launches it. A ClingUpnpService built for each test is
 * registered so the activity's bind receives its binder, and cast() starts the activity through
 * UPNPActivity.launch. The tests pick the single renderer from DeviceDialog and follow
 * LocalRenderer's state and volume through play, pause, volume and stop taps. They also check that
 * a playlist fetched with headers is saved with absolute entries, that rewritePlaylist resolves
 * relative entries, that commands sent before a choice change nothing, and that an intent without
 * a URL binds nothing.
 */
package com.selbenix.app.view.activity;

import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.upnp.service.ClingUpnpService;
import com.selbenix.app.view.dialog.DeviceDialog;

import org.fourthline.cling.LocalRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Casting from the player's cast button: UPNPActivity binds the UPnP service, lists the renderer
 * the search found, and drives it once chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpnpCastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Built in setUp and destroyed in tearDown after the activity, so the activity unbinds before
     * the service goes.
     */
    private ServiceController<ClingUpnpService> service;
    private ActivityController<UPNPActivity> screen;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // the system starts the service the activity binds to and hands it its binder
        service = Robolectric.buildService(ClingUpnpService.class).create();
        // Robolectric does not start a service on bind by itself. This mapping makes binding to
        // ClingUpnpService hand back the binder of the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClingUpnpService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // screen stays null when a test fails before building the activity, or when cast() was
        // never called.
        if (screen != null) screen.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    private UPNPActivity cast(String url, String headers) {
        // the player's cast button
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts UPNPActivity from the player. The intent is taken from the player's queue
        // and built with setup, which runs the activity through resume.
        UPNPActivity.launch(player, url, "片名", headers);
        Intent intent = shadowOf(player).getNextStartedActivity();
        screen = Robolectric.buildActivity(UPNPActivity.class, intent).setup();
        // Idling delivers the service connection and the search results queued during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Returns the first DeviceDialog in the activity's fragment manager, or null when no dialog
     * was added.
     */
    private static DeviceDialog deviceDialog(UPNPActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceDialog) return (DeviceDialog) f;
        }
        return null;
    }

    @Test
    public void theChosenRendererPlaysTheUrlAndReportsPauseAndStop() {
        String url = server.baseUrl() + "media/video.mp4";
        UPNPActivity activity = cast(url, null);

        DeviceDialog dialog = deviceDialog(activity);
        assertEquals(1, DeviceDialog.getDevices(dialog).size());
        // Calls the adapter's listener directly for position 0, the single listed device, with a
        // null view.
        DeviceDialog.getDeviceAdapter(dialog).getOnItemClickListener().onItemClick(DeviceDialog.getDeviceAdapter(dialog), null, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The renderer fetched here is the one the commands are checked against.
        LocalRenderer renderer = LocalRenderer.get();
        assertEquals(url, renderer.getUri());
        assertEquals("PLAYING", renderer.getTransportState());
        assertEquals("正在投放", ShadowToast.getTextOfLatestToast());
        assertEquals("Local renderer", activity.getSupportActionBar().getTitle());

        activity.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PAUSED_PLAYBACK", renderer.getTransportState());

        activity.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLAYING", renderer.getTransportState());

        activity.findViewById(R.id.volume_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A single tap on volume_add is expected to leave the volume at 15.
        assertEquals(15, renderer.getVolume());

        activity.findViewById(R.id.img_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STOPPED", renderer.getTransportState());

        // stopped: the next play sends the URL anew, and the tap after it pauses
        activity.findViewById(R.id.img_play).performClick();
        // The URL is sent again because of the stop, so this tap must give PLAYING rather than
        // resume from a pause.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLAYING", renderer.getTransportState());
        activity.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PAUSED_PLAYBACK", renderer.getTransportState());
    }

    @Test
    public void aPlaylistNeedingHeadersIsFetchedAndItsEntriesMadeAbsolute() throws Exception {
        // The query string is part of the URL, so it also goes into the md5 name of the saved
        // file.
        String url = server.baseUrl() + "media/playlist.m3u8?key=1";
        UPNPActivity activity = cast(url, "{\"Referer\":\"" + server.baseUrl() + "\",\"Range\":\"bytes=0-\"}");

        // The fetched playlist is saved in the external cache dir, named by the md5 of the full
        // URL plus .m3u8.
        File saved = new File(activity.getExternalCacheDir(), Utils.md5(url) + ".m3u8");
        // m3u8File is set once the fetch completes; the rewrite that follows runs separately,
        // hence the sleep after.
        waitFor(() -> activity.m3u8File != null);
        Thread.sleep(300); // the rewrite runs on its own thread
        String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // The file text is the failure message, so a mismatch shows the whole rewritten playlist.
        assertTrue(text, text.contains("URI=\"" + server.baseUrl() + "media/key.bin\""));
        assertTrue(text, text.contains(server.baseUrl() + "media/seg2.ts\n"));
    }

    @Test
    public void relativeEntriesAndKeysAreResolvedAgainstThePlaylistUrl() throws Exception {
        UPNPActivity activity = cast(server.baseUrl() + "media/video.mp4", null);
        activity.m3u8File = File.createTempFile("list", ".m3u8");
        Files.write(activity.m3u8File.toPath(), ("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"./k.bin\"\n#EXTINF:4,\n"
                + "a/seg0.ts\n/root/seg1.ts\n//cdn.example/seg2.ts\nhttp://other.example/seg3.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));

        // Entries resolve as URL references against this base. "./k.bin" and "a/seg0.ts" land
        // under /v/1/, "/root/seg1.ts" lands at the host root, "//cdn.example/seg2.ts" takes the
        // base's http scheme, and the absolute seg3 URL is kept as it is.
        activity.rewritePlaylist("http://media.example/v/1/index.m3u8");

        assertEquals("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"http://media.example/v/1/k.bin\"\n#EXTINF:4,\n"
                        + "http://media.example/v/1/a/seg0.ts\nhttp://media.example/root/seg1.ts\nhttp://cdn.example/seg2.ts\n"
                        + "http://other.example/seg3.ts\n#EXT-X-ENDLIST\n",
                new String(Files.readAllBytes(activity.m3u8File.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void commandsBeforeAnyRendererIsChosenAskForOneAndChangeNothing() {
        UPNPActivity activity = cast(server.baseUrl() + "media/video.mp4", null);
        // The state is recorded first so the test can show the tap left it unchanged.
        String before = LocalRenderer.get().getTransportState();

        activity.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, LocalRenderer.get().getTransportState());
        assertEquals("投放失败", ShadowToast.getTextOfLatestToast());
        // The count covers every toast since the test began, so the failure toast must be the
        // second.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutAUrlNothingIsBoundOrSearched() {
        // No URL extra is set, so no device dialog should appear and no service connection be
        // bound.
        Intent intent = new Intent(app, UPNPActivity.class);
        screen = Robolectric.buildActivity(UPNPActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(deviceDialog(screen.get()));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
