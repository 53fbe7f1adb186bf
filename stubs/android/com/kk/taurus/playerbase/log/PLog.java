package com.kk.taurus.playerbase.log;

import android.util.Log;

/** Stand-in for PlayerBase's logger. */
public class PLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
