package androidx.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * The permission to draw over other apps, which the players' float window needs.
 */
public class vb0 {
    public static final int REQUEST_OVERLAY = 1099;

    /** True when the app may draw overlays; else asks the user for it (in settings) and returns false. */
    public static boolean a(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        if (context instanceof Activity) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY);
        }
        return false;
    }

    /** The answer of the settings screen a() opened: runs granted when the permission was given. */
    public static void b(Activity activity, int requestCode, int resultCode, Intent data, Runnable granted) {
        if (requestCode != REQUEST_OVERLAY) {
            return;
        }
        if (Settings.canDrawOverlays(activity)) {
            if (granted != null) {
                granted.run();
            }
        } else {
            Toast.makeText(activity, "未授予悬浮窗权限", Toast.LENGTH_SHORT).show();
        }
    }
}
