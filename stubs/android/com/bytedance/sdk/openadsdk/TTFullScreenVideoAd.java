package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ads SDK full-screen video ad (its listener only). */
public interface TTFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
