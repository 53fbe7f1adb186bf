/*
 * Forwards Bridge calls to a CSJSplashAd.SplashAdListener for show, click and close events, each
 * carrying an ad object rebuilt from the Bridge at index 0 of the incoming ValueSet.
 */
package com.bytedance.sdk.openadsdk.x.z.z.z;

import androidx.base.vg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class z implements Bridge {

    private final CSJSplashAd.SplashAdListener x;

    private ValueSet z = vg.a;

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.z;
    }

    public z(CSJSplashAd.SplashAdListener splashAdListener) {
        this.x = splashAdListener;
    }

    /**
     * Each call builds a fresh wrapper, so two callbacks never share one object. For 111103 the
     * int at index 1 of valueSet becomes the close method's second argument; every path returns
     * null.
     */
    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (this.x == null) {
            return null;
        }
        switch (i) {
            case 111101:
                this.x.onSplashAdShow(new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class)));
                return null;
            case 111102:
                this.x.onSplashAdClick(new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class)));
                return null;
            case 111103:
                this.x.onSplashAdClose(new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class)), valueSet.intValue(1));
                return null;
            default:
                return null;
        }
    }
}
