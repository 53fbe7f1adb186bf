package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

import java.util.List;

/** Stand-in for the GDT ads SDK native express ad: it never fills, every load ends in onNoAD. */
public class NativeExpressAD {

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores count and requests nothing, where the real SDK loads up to count ads and reports
     * them through onADLoaded.
     */
    public void loadAD(int count) {
        NoAd.post(listener::onNoAD);
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADLoaded(List<NativeExpressADView> list);
    }
}
