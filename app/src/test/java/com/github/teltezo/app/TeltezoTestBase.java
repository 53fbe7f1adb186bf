package com.github.teltezo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.github.teltezo.app.base.CatVod;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app part set up as MyApplication does (CatVod.init), with a loopback http server whose
 * answers each test sets per path, and the settings pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TeltezoTestBase.App.class)
public abstract class TeltezoTestBase {
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            CatVod.init(this);
        }
    }

    protected HttpServer server;
    protected String base;
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestURI().toString());
            String body = answers.get(path);
            byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Hawk.put("douban_url", base);
        Hawk.put("update_url", base + "/update.json");
        Hawk.put("update_back_url", base + "/update2.json");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A config with a searchable source, a magnet-link source and two live groups, one locked. */
    protected String config() {
        return "{\"sites\":["
                + "{\"key\":\"vod\",\"name\":\"影视\",\"api\":\"" + base + "/vod\"},"
                + "{\"key\":\"bt\",\"name\":\"磁力\",\"api\":\"" + base + "/bt\",\"searchable\":0,\"cili\":1}],"
                + "\"parses\":[{\"name\":\"解析一\",\"url\":\"" + base + "/parse?url=\"}],"
                + "\"lives\":[{\"group\":\"央视\",\"channels\":[{\"name\":\"CCTV-1\"},{\"name\":\"CCTV-2\"}]},"
                + "{\"group\":\"私密\",\"password\":\"1234\",\"channels\":[{\"name\":\"X-1\"}]}]}";
    }

    /** Runs the main looper until the condition holds (background work answers through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
