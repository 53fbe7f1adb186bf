/*
 * Runs a manual end-to-end launch rather than an assertion test. A server on port 8089 answers the
 * API, with ApiManager.fixedHosts pointed at it, and initializeData() drives the splash to start
 * MainActivity. That intent builds MainActivity, and the main looper runs for launch.seconds. Each
 * recommend row is then printed and the whole window drawn into a PNG. The server is stopped in
 * finally, so the port is freed even when a step throws.
 */
package com.selbenix.app.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.base.ApiManager;

import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.activity.LogoSplashActivity;
import com.selbenix.app.view.activity.MainActivity;
import com.selbenix.app.view.fragment.ApiHomeFragment;
import com.selbenix.app.adapter.DataTypeVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * A try that begins behind the validity check: the splash stops at the check, then
 * initializeData() resolves the API host from the api_url strings (the stand-in server on
 * 127.0.0.1:8089), opens MainActivity, and after -Dlaunch.seconds (default 8) the home tab's rows
 * are printed and the screen written to -Dlaunch.out (default target/screenshots/home.png).
 * Not a test: surefire's includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TryHome {

    @Test
    public void tryHome() throws Exception {
        // The port is fixed at 8089 because the app's api_url strings name it, unlike the tests,
        // which take a free port.
        StubServer server = StubServer.start(8089);
        // the hosts the code fixes (GuaApi, Nemo, XiaoXiao, Douban) are reached on the stand-in too
        ApiManager.fixedHosts = server.baseUrl();
        try {
            LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
            // The started activity is printed to show what the splash opened before
            // initializeData() runs.
            System.out.println("TryHome: the splash stopped at the check, opened " + shadowOf(splash).getNextStartedActivity());
            splash.initializeData();
            Intent next = null;
            // Polls up to 100 times. Each pass advances the looper by 100 ms and also sleeps 100
            // ms of real time so background threads can answer, which comes to at least 10 s of
            // wall clock.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("TryHome: initializeData() opened " + next);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // launch.seconds defaults to 8, so this loop runs for 8000 ms of wall clock, advancing
            // the looper 100 ms per pass.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 8);
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // find searches the nested child managers, since the recommend fragment sits inside
            // the home tab.
            ApiHomeFragment home = ShellTestBase.find(main.getSupportFragmentManager(), ApiHomeFragment.class);
            for (VodData row : ((DataTypeVideoAdapter) home.homeReyclerView.getAdapter()).getData()) {
                // Video rows print their title; every other row prints its section title.
                System.out.println("TryHome:   row " + row.getItemType() + " "
                        + (row.getVideo() != null ? row.getVideo().getTitle() : row.getType_title_title()));
            }
            View root = main.getWindow().getDecorView();
            // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
            // width or height, as a decor view that was never laid out would report.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            // Erasing to white gives areas the views leave transparent a background in the PNG.
            bmp.eraseColor(Color.WHITE);
            root.draw(new Canvas(bmp));
            // A relative path resolves against the working directory. getAbsoluteFile comes before
            // getParentFile because a bare relative name has no parent.
            File out = new File(System.getProperty("launch.out", "target/screenshots/home.png"));
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("TryHome: screen written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
