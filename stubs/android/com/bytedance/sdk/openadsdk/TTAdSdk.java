package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ads SDK entry point: never ready, so no ad fills. */
public class TTAdSdk {

    public static boolean isSdkReady() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return TTAdNative::new;
    }
}
