/*
 * Page and session calls keep no timing either, unlike Umeng's SDK, which tracks them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Stand-in for the Umeng analytics SDK: the calls record nothing. */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
