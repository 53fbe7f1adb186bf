/*
 * Adapts a TTFullScreenVideoAd.FullScreenVideoAdInteractionListener to the Bridge interface, so a
 * caller that speaks only in integer codes and ValueSets can fire the listener's callbacks. call
 * switches on the code and invokes one no-argument listener method, while values() hands back a
 * fixed ValueSet kept in a field.
 */
package com.bytedance.sdk.openadsdk.wi.z.z.z;

import androidx.base.vg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class z implements Bridge {

    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener x;

    /**
     * Set once from vg.a and never reassigned here, so values() returns this same object on every
     * call.
     */
    private ValueSet z = vg.a;

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.z;
    }

    public z(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.x = fullScreenVideoAdInteractionListener;
    }

    /**
     * Ignores valueSet and cls and always returns null; a null listener, or an unlisted code such
     * as 131106, triggers no callback.
     */
    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = this.x;
        if (fullScreenVideoAdInteractionListener == null) {
            return null;
        }
        switch (i) {
            case 131101:
                fullScreenVideoAdInteractionListener.onAdShow();
                return null;
            case 131102:
                fullScreenVideoAdInteractionListener.onAdVideoBarClick();
                return null;
            case 131103:
                fullScreenVideoAdInteractionListener.onAdClose();
                return null;
            case 131104:
                fullScreenVideoAdInteractionListener.onVideoComplete();
                return null;
            case 131105:
                fullScreenVideoAdInteractionListener.onSkippedVideo();
                return null;
            default:
                return null;
        }
    }
}
