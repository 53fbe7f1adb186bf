package androidx.base;

/**
 * Told by {@link com.selbenix.app.MyApplication} when the app comes to the foreground (its first
 * activity starts) or goes to the background (its last started activity stops).
 */
public interface OnAppForegroundStateChangeListener {
    void onAppForegroundStateChange(boolean foreground);
}
