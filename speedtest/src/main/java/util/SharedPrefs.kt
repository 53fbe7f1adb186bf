/*
 * Reads and writes settings in the default SharedPreferences file. put uses apply, which writes to
 * disk in the background but is visible to later reads at once.
 */
package util

import android.content.Context
import android.preference.PreferenceManager

/**
 * The app's settings, in the default preferences file.
 */
object SharedPrefs {
    fun get(context: Context, key: String, default: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, default)

    /**
     * The elvis falls back to the default wherever getString yields null.
     */
    fun get(context: Context, key: String, default: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, default) ?: default

    fun put(context: Context, key: String, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
    }
}
