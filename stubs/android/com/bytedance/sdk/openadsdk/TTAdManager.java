package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ads SDK manager: makes ad loaders. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
