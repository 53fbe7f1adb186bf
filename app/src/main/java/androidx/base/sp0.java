/*
 * Writes debug-level messages to the Android log under the caller's tag.
 */
package androidx.base;

import android.util.Log;

/** Debug log. */
public class sp0 {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
