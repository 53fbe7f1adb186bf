package com.bytedance.sdk.openadsdk.m.z.z;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/** Stand-in for a Pangle ads SDK internal: a splash ad backed by a bridge. */
public class x implements CSJSplashAd {

    public x(Bridge bridge) {
    }
}
