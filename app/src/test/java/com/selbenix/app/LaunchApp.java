/*
 * Boots the app in Robolectric with native graphics, follows its chain of started activities for a
 * fixed wall-clock time, then reports and renders the last one. Control passes from the first
 * activity to each activity it starts inside the app's package. Each of these is built fresh from
 * the intent its predecessor fired and becomes the one watched. The server and
 * ApiManager.fixedHosts stay set for the whole run, and the server is stopped in finally.
 */
package com.selbenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.base.ApiManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app as the host does: the stand-in server on this machine, then the manifest's launcher
 * activity (or, with -Dlaunch.activity=CLASS, that activity: a try that begins behind the start-up
 * checks). It runs the main looper for -Dlaunch.seconds (default 8) while background threads work,
 * follows the activities the app starts, prints which activity and fragments show, and writes
 * -Dlaunch.out (default target/screenshots/launch.png). Not a test: surefire's includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Port 8089 is used unless launch.port is set, rather than the random port 0 the tests
        // take.
        StubServer server = StubServer.start(Integer.getInteger("launch.port", 8089));
        // the hosts the code fixes (GuaApi, Nemo, XiaoXiao, Douban) are reached on the stand-in too
        ApiManager.fixedHosts = server.baseUrl();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            String cls = System.getProperty("launch.activity");
            if (cls == null) {
                // The launcher query matches MAIN plus LAUNCHER in this package. get(0) takes the
                // first match and throws if the manifest declares none.
                cls = ctx.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
            }
            // Applied even when launch.activity names the class, so the built activity still
            // receives a launcher intent naming itself.
            intent.setClassName(ctx, cls);
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup().get();
            // Wall-clock deadline in milliseconds: 8 × 1000 = 8000 unless launch.seconds overrides
            // it.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 8);
            while (System.currentTimeMillis() < end) {
                // Each round advances the looper clock by 100 ms and sleeps 100 ms of real time,
                // so posted delays and background threads move forward together.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // One started intent is taken per round. Only explicit intents into the app's own
                // package are followed; the previous activity is left as it is.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null && ctx.getPackageName().equals(next.getComponent().getPackageName())) {
                    System.out.println("LaunchApp: " + activity.getClass().getName() + " started " + next.getComponent().getClassName());
                    activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                }
            }
            System.out.println("LaunchApp: showing " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.out.println("LaunchApp:   fragment " + f.getClass().getName() + (f.isVisible() ? " (visible)" : ""));
                }
            }
            View root = activity.getWindow().getDecorView();
            // Math.max(1, ...) stops createBitmap from throwing on a zero-size decor view. That
            // case yields a 1x1 white image instead.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            // Pre-filled white so areas the views leave transparent come out white in the PNG.
            bmp.eraseColor(Color.WHITE);
            root.draw(new Canvas(bmp));
            File out = new File(System.getProperty("launch.out", "target/screenshots/launch.png"));
            // getAbsoluteFile comes first so that a bare file name, whose getParentFile would be
            // null, resolves against the working directory.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("LaunchApp: screen written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Lets the class run as a plain Java program, with exit code 0 only when the JUnit run
     * succeeded.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }
}
