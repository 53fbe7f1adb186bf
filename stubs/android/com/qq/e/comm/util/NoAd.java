package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helper of the GDT ads SDK stand-ins: no ad ever fills, the no-ad callback is posted on the main looper. */
public final class NoAd {

    private NoAd() {
    }

    public interface Callback {
        void onNoAd(AdError error);
    }

    public static void post(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onNoAd(new AdError(5004, "no ad")));
    }
}
