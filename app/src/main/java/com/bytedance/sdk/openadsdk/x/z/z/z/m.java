/*
 * Bridges CSJSplashAd.SplashClickEyeListener: call maps three integer codes to the listener's
 * methods and returns null in every case, while values() returns a ValueSet fixed at construction.
 */
package com.bytedance.sdk.openadsdk.x.z.z.z;

import androidx.base.vg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class m implements Bridge {

    private final CSJSplashAd.SplashClickEyeListener x;

    private ValueSet z = vg.a;

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.z;
    }

    public m(CSJSplashAd.SplashClickEyeListener splashClickEyeListener) {
        this.x = splashClickEyeListener;
    }

    /**
     * Only code 113101 reads valueSet, passing its Bridge at index 0 to a new
     * com.bytedance.sdk.openadsdk.m.z.z.x that the listener receives, so the other codes accept
     * any set. A null listener skips all dispatch.
     */
    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        CSJSplashAd.SplashClickEyeListener splashClickEyeListener = this.x;
        if (splashClickEyeListener == null) {
            return null;
        }
        switch (i) {
            case 113101:
                splashClickEyeListener.onSplashClickEyeReadyToShow(new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class)));
                return null;
            case 113102:
                splashClickEyeListener.onSplashClickEyeClick();
                return null;
            case 113103:
                splashClickEyeListener.onSplashClickEyeClose();
                return null;
            default:
                return null;
        }
    }
}
