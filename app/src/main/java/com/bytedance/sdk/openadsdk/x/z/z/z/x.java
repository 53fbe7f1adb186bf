/*
 * Turns Bridge calls into CSJSplashAd.SplashCardListener callbacks, with the same shape as the
 * click-eye adapter beside it: a code switch in call and a fixed ValueSet from values().
 */
package com.bytedance.sdk.openadsdk.x.z.z.z;

import androidx.base.vg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class x implements Bridge {

    private final CSJSplashAd.SplashCardListener x;

    private ValueSet z = vg.a;

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.z;
    }

    public x(CSJSplashAd.SplashCardListener splashCardListener) {
        this.x = splashCardListener;
    }

    /**
     * Codes 112102 and 112103 need no arguments; only 121201 reads valueSet, wrapping its Bridge
     * at index 0 for onSplashCardReadyToShow. A null listener or any other code returns null with
     * no call.
     */
    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        CSJSplashAd.SplashCardListener splashCardListener = this.x;
        if (splashCardListener == null) {
            return null;
        }
        switch (i) {
            case 112102:
                splashCardListener.onSplashCardClick();
                return null;
            case 112103:
                splashCardListener.onSplashCardClose();
                return null;
            case 121201:
                splashCardListener.onSplashCardReadyToShow(new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class)));
                return null;
            default:
                return null;
        }
    }
}
