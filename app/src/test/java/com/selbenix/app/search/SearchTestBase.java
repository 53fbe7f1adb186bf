package com.selbenix.app.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.base.ApiManager;

import com.selbenix.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app (MyApplication from the manifest) with its API and the fixed hosts on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SearchTestBase {
    protected StubServer stub;

    @Before
    public void startServer() throws ReflectiveOperationException {
        stub = StubServer.start(0);
        ApiManager.INSTANCE.init(RuntimeEnvironment.getApplication(), stub.baseUrl());
        ApiManager.fixedHosts = stub.baseUrl();
        MyApplication.searchKeyDao.deleteAll();
        MyApplication.request_vodDao.deleteAll();
        MyApplication.searchVideosPluginDao.deleteAll();
        // ButterKnife lets one click through per frame; open it for each test
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        ApiManager.fixedHosts = null;
        stub.stop();
    }

    /** Runs the main looper until the condition holds (background work answers through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view under root showing this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
