/*
 * Colours the status bar only on Lollipop and later; on older releases the call changes nothing.
 */
package androidx.base;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * The status bar.
 */
public class da0 {

    /** Colours the activity's status bar. */
    public static void b(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window ignores the status bar colour.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
