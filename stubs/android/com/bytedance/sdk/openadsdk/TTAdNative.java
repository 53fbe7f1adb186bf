package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ads SDK ad loader (no ad fills). */
public class TTAdNative {

    public TTAdNative(Context context) {
    }
}
