/*
 * Kinds that getNetworkType reports; NONE means no active network.
 */
package util

enum class NetworkType {
    WIFI, MOBILE_DATA, OTHER, NONE
}
