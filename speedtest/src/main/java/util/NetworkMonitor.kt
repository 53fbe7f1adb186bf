/*
 * Fetches the ConnectivityManager from the given context on each call. register and unregister
 * pass a callback that follows the default network. getNetworkType classifies the active network
 * by its transport.
 */
package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Follows the device's default network.
 */
object NetworkMonitor {
    fun register(context: Context, callback: ConnectivityManager.NetworkCallback) {
        connectivity(context).registerDefaultNetworkCallback(callback)
    }

    fun unregister(context: Context, callback: ConnectivityManager.NetworkCallback) {
        connectivity(context).unregisterNetworkCallback(callback)
    }

    fun getNetworkType(context: Context): NetworkType {
        val cm = connectivity(context)
        // No active network, or no capabilities for it, gives NONE.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.NONE
        return when {
            // Wi-Fi is tested first, so a network with both transports reports WIFI.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE_DATA
            else -> NetworkType.OTHER
        }
    }

    private fun connectivity(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
