package com.selbenix.app.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.base.ApiManager;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.MyApplication;
import com.selbenix.app.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app (MyApplication from the manifest) with the stand-in server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    protected StubServer stub;

    @Before
    public void startServer() throws IOException {
        stub = StubServer.start(0);
        MyApplication.app = null;
        MyApplication.apiUser = null;
        MyApplication.adUrls.clear();
    }

    /** MainActivity as the splash opens it once the server is found (behind the validity check). */
    protected MainActivity startMain(String action) {
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
        Hawk.put("apiUrl", stub.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(action);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @After
    public void stopServer() {
        stub.stop();
    }

    /** An address on this machine where nothing answers. */
    protected static String deadUrl() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background work answers through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
