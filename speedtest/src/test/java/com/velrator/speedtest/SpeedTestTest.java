/*
 * Robolectric tests that run MainActivity's speed test against an HTTP server on a loopback port,
 * whose serve handler paces a 1 MiB download and counts an upload. Each test points the app at
 * that server through the URL preference and taps the test button. The test thread then pumps the
 * paused main looper (runUntilResult, waitForButtonText) while network work runs on other threads,
 * until the shared HistoryStore holds a result. The checks read the server's counters, the stored
 * HistoryItem, the views and the next started activity; stopServer clears HistoryStore so results
 * don't carry over between tests. The last test fires ConnectivityManager callbacks itself to
 * check the dial's header text.
 */
package com.velrator.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velrator.speedtest.weight.DashboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import dialog.LoadingDialog;
import model.HistoryItem;
import res.R;
import tester.SpeedTestBuilder;
import util.HistoryStore;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    /**
     * 1 << 20 = 1,048,576 bytes: the Content-Length of every download and the exact byte total the
     * first test expects the app to upload.
     */
    private static final int FILE_SIZE = 1 << 20;
    /**
     * 1 MiB / 16 KiB = 64 full-buffer writes, so the GET loop sends exactly FILE_SIZE bytes;
     * FILE_SIZE must stay a multiple of CHUNK or the last write would pass the announced length.
     * With a 5 ms sleep after each write, one download takes at least 64 × 5 = 320 ms, about 3.2
     * MB/s.
     */
    private static final int CHUNK = 16 * 1024;

    private HttpServer server;
    /**
     * Counts GET requests; it lets the first test prove that three taps on the button start only
     * one download.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    /**
     * Bytes read from request bodies, added on server pool threads and read by the test thread,
     * hence the atomic.
     */
    private final AtomicLong uploaded = new AtomicLong();

    /**
     * A test file server on this machine, paced at about 3 MB/s both ways: the stand-in server answers at
     * loopback speed, past the dial's 100 MB/s and often within one reading; this one also counts requests.
     */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which fileUrl reads back; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/100M/100M.iso", this::serve);
        // A cached pool runs each exchange on its own thread, so a slow paced transfer doesn't
        // hold up another request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] buffer = new byte[CHUNK];
        try {
            // Any method other than GET is handled as an upload.
            if (exchange.getRequestMethod().equals("GET")) {
                downloads.incrementAndGet();
                exchange.sendResponseHeaders(200, FILE_SIZE);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int sent = 0; sent < FILE_SIZE; sent += CHUNK) {
                        // The buffer is never filled, so the body is all zero bytes; only its size
                        // and pacing matter.
                        out.write(buffer);
                        Thread.sleep(5);
                    }
                }
            } else {
                try (InputStream in = exchange.getRequestBody()) {
                    // Reads until read returns -1 at the end of the body (the > 0 test also stops
                    // on 0), sleeping 5 ms after each read to pace the upload.
                    for (int n; (n = in.read(buffer)) > 0; Thread.sleep(5)) {
                        uploaded.addAndGet(n);
                    }
                }
                // A length of -1 tells HttpServer there is no response body.
                exchange.sendResponseHeaders(200, -1);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the finally block still closes the exchange.
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
        // HistoryStore.INSTANCE is a static singleton, and runUntilResult waits on its size, so an
        // entry left here would end the next test's wait early.
        HistoryStore.INSTANCE.getItems().clear();
    }

    private void useTestUrl(String url) {
        // commit writes synchronously, so the URL is stored before the activity that reads it is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SpeedTestBuilder.URL_SETTING, url).commit();
    }

    private String fileUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/100M/100M.iso";
    }

    /** Idles the main thread until a result is stored; gives the highest dial value seen meanwhile. */
    private int runUntilResult(MainActivity main, int results, boolean tapAgainWhileRunning) throws InterruptedException {
        // The dial is sampled after every idle because it falls back to 0 after the test, so only
        // the highest value shows it moved.
        DashboardView dial = main.findViewById(R.id.dashboard);
        int highest = 0;
        boolean tappedAgain = false;
        // On the 30 s deadline the loop just stops; a missing result then fails the caller's later
        // assertions.
        long end = System.currentTimeMillis() + 30_000;
        while (HistoryStore.INSTANCE.getItems().size() < results && System.currentTimeMillis() < end) {
            // Runs the main-thread tasks posted by the background test so far; the sleep below
            // gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            highest = Math.max(highest, dial.creditValue);
            // The extra tap happens once, only after the running flag is set, so it hits a test
            // already in progress.
            if (tapAgainWhileRunning && !tappedAgain && main.mainViewModel.getRunning().get()) {
                main.findViewById(R.id.test_button).performClick();
                tappedAgain = true;
            }
            Thread.sleep(10);
        }
        // With tapAgainWhileRunning true this fails if running was never seen true before the
        // result arrived; with false it always holds.
        assertEquals(tapAgainWhileRunning, tappedAgain);
        return highest;
    }

    @Test
    public void aTestAgainstTheServerShowsLiveValuesStoresTheResultAndOpensIt() throws Exception {
        useTestUrl(fileUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.test_button).performClick();
        // a second tap at once starts no second test
        main.findViewById(R.id.test_button).performClick();
        // The label is read only after the testing LiveData turns true (or 5 s pass), as the
        // button's text changes on the main looper.
        assertEquals("测试中…", waitForButtonText(main));

        int highest = runUntilResult(main, 1, true);

        assertTrue("the dial showed a speed while running", highest > 0);
        // Three taps (two at once, one mid-run) gave a single GET.
        assertEquals(1, downloads.get());
        // The whole FILE_SIZE body reached the server, counted byte by byte in serve.
        assertEquals(FILE_SIZE, uploaded.get());
        HistoryItem item = HistoryStore.INSTANCE.getItems().get(0);
        assertTrue(item.getDownloadSpeed(), item.getDownloadSpeed().endsWith("/s"));
        assertEquals(item.getDownloadSpeed(), ((TextView) main.findViewById(R.id.download_text)).getText().toString());
        assertEquals(item.getUploadSpeed(), ((TextView) main.findViewById(R.id.upload_text)).getText().toString());
        assertFalse(main.mainViewModel.getRunning().get());
        // the reward ad never fills: its loading dialog is closed again and the test ran all the same
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Advances Robolectric's clock by 1 s so delayed main-thread work runs, after which the
        // dial reads 0 and the label is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((DashboardView) main.findViewById(R.id.dashboard)).creditValue);
        assertEquals("开始测试", ((TextView) main.findViewById(R.id.test_button)).getText().toString());

        // MainActivity started ResultActivity; building it from that same intent checks what the
        // result screen shows for the stored item.
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(item.getDownloadSpeed(), ((TextView) shown.findViewById(R.id.download_text)).getText().toString());
        assertEquals(item.getUploadSpeed(), ((TextView) shown.findViewById(R.id.upload_text)).getText().toString());
        assertEquals(item.getTime(), ((TextView) shown.findViewById(R.id.time_text)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.congrats_text)).getText().toString().contains("%"));
    }

    private String waitForButtonText(MainActivity main) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        // Polls the testing LiveData for up to 5 s, idling the main looper so the value can be
        // set.
        while (!main.mainViewModel.getTesting().getValue() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return ((TextView) main.findViewById(R.id.test_button)).getText().toString();
    }

    @Test
    public void anUnreachableServerEndsTheTestSoAnotherCanStart() throws Exception {
        // The URL is taken before stopping, so it names a port on which nothing listens any more.
        String url = fileUrl();
        server.stop(0);
        useTestUrl(url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.test_button).performClick();
        runUntilResult(main, 1, false);
        // A failed test still stores a result, with a download speed of "0 KB/s".
        assertEquals("0 KB/s", HistoryStore.INSTANCE.getItems().get(0).getDownloadSpeed());
        assertFalse(main.mainViewModel.getRunning().get());
        // The result screen opens after a failure as well.
        assertNotNull(shadowOf(main).getNextStartedActivity());

        // a second test runs; its result equals the first one, so the history keeps one entry
        main.findViewById(R.id.test_button).performClick();
        // Polls up to 10 s for the second result screen, idling the main looper in between.
        long end = System.currentTimeMillis() + 10_000;
        Intent second = null;
        while (second == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            second = shadowOf(main).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(ResultActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, HistoryStore.INSTANCE.getItems().size());
    }

    @Test
    public void theDialHeaderFollowsTheNetwork() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        DashboardView dial = main.findViewById(R.id.dashboard);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Setting up the activity registers exactly one network callback.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        switchTo(cm, NetworkCapabilities.TRANSPORT_CELLULAR);
        // Cellular transport gives the header text "流量".
        assertEquals("流量", dial.getmHeaderText());
        switchTo(cm, NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals("Wi-Fi", dial.getmHeaderText());

        controller.destroy();
        // Destroying the activity unregisters its callback.
        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());
    }

    private static void switchTo(ConnectivityManager cm, int transport) {
        // Capabilities with just the given transport are set on the active network before any
        // callback runs.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Each registered callback gets onAvailable with the active network only, so the activity
        // must read the new transport from ConnectivityManager.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }
}
