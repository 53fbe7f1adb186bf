package com.github.teltezo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.base.ApiManager;
import androidx.base.ConfigStore;

import com.github.teltezo.app.base.CatVod;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import stubserver.StubServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app part set up as MyApplication does (CatVod.init), with the stand-in server (config,
 * update, Douban, site API) and the settings pointing the app at it, and a plain loopback server
 * whose answers a test sets per path (for failures and sources the stand-in lacks).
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

    protected StubServer stub;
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
        stub = StubServer.start(0);
        ApiManager.fixedHosts = stub.baseUrl();
        Hawk.put("update_url", stub.baseUrl() + "update.json");
        Hawk.put("update_back_url", base + "/update.json");
    }

    @After
    public void stopServer() {
        ApiManager.fixedHosts = null;
        server.stop(0);
        stub.stop();
    }

    /** Loads the config at this address into ConfigStore, as the main screen does. */
    protected static void loadConfig(String url) {
        boolean[] done = new boolean[1];
        ConfigStore.getInstance().loadConfig(url, false, new ConfigStore.Callback() {
            public void success() { done[0] = true; }
            public void retry() { }
            public void onError(String msg) { throw new AssertionError(msg); }
        }, null);
        waitFor(() -> done[0]);
    }

    /** Runs the main looper (and its clock) until the condition holds; background work answers through it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
