package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ads SDK entry point: starting succeeds, but no ad ever fills. */
public class GDTAdSdk {

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
