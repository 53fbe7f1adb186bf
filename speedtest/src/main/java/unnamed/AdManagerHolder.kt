package unnamed

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/** Gives the Pangle (CSJ) ad manager. */
object AdManagerHolder {
    @JvmStatic
    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
