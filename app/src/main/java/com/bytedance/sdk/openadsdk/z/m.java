/*
 * Process-wide Bridge singleton answering integer codes: 2 returns the instance, 3 the Context
 * from TTAppContextHolder, 4 to 8 and 10 go through the provider set by z(x), and 9 hooks an
 * EventListener onto the lifecycle callbacks that x() returns. Until a provider is set, codes 4 to
 * 8 and 10 return null.
 */
package com.bytedance.sdk.openadsdk.z;

import android.app.Application;

import androidx.base.vg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class m implements Bridge {

    /**
     * volatile lets the double-checked locking in z() publish a fully built instance to other
     * threads.
     */
    private static volatile m z;

    private z m = new z();
    private x x;

    private m() {
    }

    public Application.ActivityLifecycleCallbacks x() {
        return this.m;
    }

    /**
     * The lock is taken only while the field is null; the second check stops two racing threads
     * from each creating an instance.
     */
    public static m z() {
        if (z == null) {
            synchronized (m.class) {
                if (z == null) {
                    z = new m();
                }
            }
        }
        return z;
    }

    public void z(x provider) {
        this.x = provider;
    }

    /**
     * Codes 4 to 8 share the Caller the provider holds under key 4 and forward their own code to
     * it; 10 returns the Caller for the key at index 0 without calling it. Code 9 ignores any
     * object that is not an EventListener.
     */
    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 2:
                return (T) z();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                x provider = this.x;
                if (provider == null) {
                    return null;
                }
                Caller caller = provider.z(4);
                if (caller != null) {
                    return caller.call(i, valueSet, cls);
                }
                return null;
            case 9:
                Object objectValue = valueSet.objectValue(0, Object.class);
                if (objectValue instanceof EventListener) {
                    z((EventListener) objectValue);
                    return null;
                }
                return null;
            case 10:
                x callerProvider = this.x;
                if (callerProvider == null) {
                    return null;
                }
                return (T) callerProvider.z(valueSet.intValue(0));
            default:
                return null;
        }
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return vg.b().f(10000, 5).a();
    }

    /**
     * Event 0 is sent from the callback's z() and event 1 from its x(), both with null data.
     */
    private void z(final EventListener eventListener) {
        this.m.z(new z.z_2() {
            @Override
            public void z() {
                eventListener.onEvent(0, null);
            }

            @Override
            public void x() {
                eventListener.onEvent(1, null);
            }
        });
    }
}
