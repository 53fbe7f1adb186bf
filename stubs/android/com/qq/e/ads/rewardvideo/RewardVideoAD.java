package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.NoAd;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT ads SDK reward video: it never fills, every load ends in onError. */
public class RewardVideoAD {

    private final RewardVideoADListener listener;

    /**
     * Context, posId and volumeOn are ignored; the real SDK requests its ad for posId.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.post(listener::onError);
    }

    public void showAD() {
    }

    public int getRewardAdType() {
        return 0;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
