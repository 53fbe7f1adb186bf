/*
 * Hides and restores the status bar, action bar and navigation bar of the activity that a context
 * belongs to. Each call finds that activity first and does nothing when there is none. Also
 * converts dp to pixels.
 */
package androidx.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Full-screen playback: hides and restores the status and navigation bars of the activity a
 * context belongs to.
 */
public class FullScreenHelper {

    /**
     * Hiding navigation also hides the status bar, and the sticky immersive flag lets a swipe show
     * the bars for a moment before they hide again.
     */
    private static final int HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;

    public static void hideStatusBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    public static void hideNavigationBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The OR keeps every other flag already set on the decor view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | HIDE_NAVIGATION);
    }

    public static void restoreStatusBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    public static void restoreNavigationBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Clears only these three flags and leaves the rest as they were.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~HIDE_NAVIGATION);
    }

    /** The activity a context is, or wraps; null when there is none. */
    public static Activity scanForActivity(Context context) {
        // Walks down the wrapper chain, so an activity wrapped twice is found on the third call.
        // An application context ends at a base that is not a wrapper, which gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel for positive sizes: 10 dp at density 1.5 gives 15.0 + 0.5 =
        // 15.5, cast to 15, and 10.5 dp gives 15.75 + 0.5 = 16.25, cast to 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
