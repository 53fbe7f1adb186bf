package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.NoAd;

/** Stand-in for the GDT ads SDK interstitial: it never fills, every load ends in onNoAD. */
public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.post(listener::onNoAD);
    }

    public void loadFullScreenAD() {
        NoAd.post(listener::onNoAD);
    }

    public void show() {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
    }
}
