/*
 * Runs b70 against a local HTTP server that gives one of three bodies depending on the path. Each
 * test checks which URL reaches each of the two callbacks, and what ends up in Hawk or the
 * preferences. Every test starts the server on a free port, resolves once, then waits while
 * running main looper tasks until one callback has fired.
 */
package androidx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The splash's choice of API host (b70) among hosts on this machine that answer its probe, answer
 * something else, or do not answer at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ApiHostResolverTest {
    /**
     * Port 1 on loopback, used as a host whose requests get no answer.
     */
    private static final String DEAD = "http://127.0.0.1:1";

    private HttpServer server;
    private String base;
    private String ok;
    private String failed;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            if (path.equals("/oss.json")) {
                // base is read when a request arrives, after startServer has set it, so this list
                // names this server's /api2 path.
                body = "{\"ossurl\":[],\"apiurl\":[\"" + DEAD + "\",\"" + base + "/api2\"]}";
            } else if (path.equals("/other")) {
                body = "{\"ret\":200,\"data\":\"something else\",\"msg\":\"\"}";
            } else {
                // Every other path, such as /api or /api2, gets the hello world body; the tests
                // expect only hosts giving this body to be chosen.
                body = "{\"ret\":200,\"data\":\"hello world\",\"msg\":\"\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Binding to port 0 lets the system choose a free port, and base is built from the port
        // that was bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void resolve(List<String> oss, List<String> api) throws InterruptedException {
        new b70(oss, api, new b70.c() {
            @Override
            public void a(String url) {
                failed = url;
            }

            @Override
            public void b(String url) {
                ok = url;
            }
        }).j();
        // Polls up to 200 times at 50 ms, about 10 seconds, and idles the main looper each round
        // so callbacks posted there can run; it stops once either field is set.
        for (int i = 0; i < 200 && ok == null && failed == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstHostThatAnswersTheProbeIsChosenAndRemembered() throws Exception {
        // DEAD gives no answer and /other gives a different body, so /api is expected as the first
        // match, and /api2 after it is not chosen.
        resolve(Collections.emptyList(), Arrays.asList(DEAD, base + "/other", base + "/api", base + "/api2"));

        assertEquals(base + "/api", ok);
        assertEquals(base + "/api?service=App.App.Info", b70.a);
        assertEquals(base + "/api", Hawk.get("successUrl"));
    }

    @Test
    public void withNoApiHostAnsweringTheOssListsAreTried() throws Exception {
        // The only API host is DEAD, so the oss list is read next: DEAD again, then oss.json,
        // whose apiurl list leads to /api2; the raw oss.json body is expected under saveUrl.
        resolve(Arrays.asList(DEAD, base + "/oss.json"), Collections.singletonList(DEAD));

        assertEquals(base + "/api2", ok);
        assertEquals("{\"ossurl\":[],\"apiurl\":[\"" + DEAD + "\",\"" + base + "/api2\"]}",
                PreferenceUtils.get(MyApplication.getContext(), "saveUrl", ""));
    }

    @Test
    public void withNoHostAnsweringTheDownloadPageIsGiven() throws Exception {
        // No host in either list gives the hello world body, so the failure callback is expected
        // to carry this stored download address and successUrl stays unset.
        Hawk.put("downLoadUrl", base + "/download.html");
        resolve(Collections.singletonList(DEAD), Arrays.asList(DEAD, base + "/other"));

        assertNull(ok);
        assertEquals(base + "/download.html", failed);
        assertNull(Hawk.get("successUrl"));
    }
}
