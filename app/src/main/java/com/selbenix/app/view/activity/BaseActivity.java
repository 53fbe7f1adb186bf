/*
 * Base activity that records page analytics and, each time the screen starts, may load and show
 * one interstitial or full-screen ad. onPause stamps lastPauseTime, and onStart later compares
 * against it through shouldShowAd, so ads only appear after the activity has been away longer than
 * adIntervalMillis. The ad listeners set isAdShowing when an ad is received and clear it on close
 * or render failure.
 */
package com.selbenix.app.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.base.PreferenceUtils;
import androidx.base.n40;
import androidx.base.q40;

import com.selbenix.app.tool.Utils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {
    /**
     * Public so other code can read it; onPause also clears it.
     */
    public boolean isAdShowing;
    private long adIntervalMillis = 60 * 1000; // 间隔时间，单位为毫秒
    private long lastPauseTime = 0;

    public UnifiedInterstitialAD interstitialAd = null; // 插屏广告
    public UnifiedInterstitialAD fullScreenAd = null; // 全屏广告

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Must return a stable name, since the same value opens the analytics page in onResume and
     * closes it in onPause.
     */
    public abstract String getPageName();

    /**
     * A second comma field of "1" in AD_LOCK vetoes ads outright, e.g. "x,1" gives false, while
     * "x" or "x,0" fall through. Otherwise the interval check decides only when q40.g() is true or
     * throws; a false result means no ad. Because lastPauseTime starts at 0, the first start
     * passes the interval check.
     */
    private boolean shouldShowAd() {
        String adLock = (String) PreferenceUtils.get(this, "AD_LOCK", "");
        if (!TextUtils.isEmpty(adLock)) {
            String[] adLocks = adLock.split(",");
            if (adLocks.length > 1 && adLocks[1].equals("1")) {
                return false;
            }
        }
        try {
            if (q40.g()) {
                // Example: paused at 100000 ms and started again at 145000 ms gives 45000, not
                // above 60000, so no ad.
                return System.currentTimeMillis() - lastPauseTime > adIntervalMillis;
            }
        } catch (IOException e) {
            return System.currentTimeMillis() - lastPauseTime > adIntervalMillis;
        }
        return false;
    }

    private void loadInterstitialAd() {
        // The stored value must be an Integer or the cast throws; 1 (also the default) picks the
        // interstitial, any other value picks full-screen.
        int flag = (int) PreferenceUtils.get(this, "guanggaohoutai", 1);
        if (flag == 1) {
            // Any previous ad is closed and destroyed before its field is replaced, so at most one
            // instance per kind is held.
            if (interstitialAd != null) {
                interstitialAd.close();
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // The flag is set just before showing; onADClosed and onRenderFail reset it,
                    // but onNoAD does not need to since it was never set.
                    isAdShowing = true;
                    interstitialAd.show();
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    isAdShowing = false;
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                    isAdShowing = false;
                }
            });
            interstitialAd.loadAD();
        } else {
            if (fullScreenAd != null) {
                fullScreenAd.close();
            }
            if (fullScreenAd != null) {
                fullScreenAd.destroy();
            }
            fullScreenAd = new UnifiedInterstitialAD(this, "YOUR_FULLSCREEN_POS_ID", new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    isAdShowing = true;
                    // Full-screen ads need the activity passed explicitly to show.
                    fullScreenAd.showFullScreenAD(BaseActivity.this);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    isAdShowing = false;
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                    isAdShowing = false;
                }
            });
            fullScreenAd.loadFullScreenAD();
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("" + getClass().getName(), "onCreate" + getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isAdShowing = false;
        // Stamp read by shouldShowAd on the next onStart.
        lastPauseTime = System.currentTimeMillis();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
        // Runs on every resume, not just once per activity.
        Utils.init(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ads are considered only when n40.d equals 1; onStart runs before onResume, so the ad
        // request starts before analytics resume.
        boolean flag = n40.d == 1;
        if(flag){
            if(shouldShowAd()){
                loadInterstitialAd();
            }
        }
    }
}
