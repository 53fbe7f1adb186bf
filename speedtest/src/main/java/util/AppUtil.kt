package util

import android.content.Context

object AppUtil {
    /** The versionName of an installed package. */
    fun getVersionName(context: Context, packageName: String): String {
        return context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
