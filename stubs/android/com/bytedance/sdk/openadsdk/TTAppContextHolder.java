package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ads SDK context holder: no SDK here sets a context. */
public class TTAppContextHolder {

    public static Context getContext() {
        return null;
    }
}
