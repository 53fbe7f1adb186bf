package com.kk.taurus.playerbase.utils;

import java.util.Locale;

/**
 * Stand-in for PlayerBase's time formatting: mm:ss, or HH:mm:ss when the duration reaches an hour
 * (a null format is chosen from the time itself).
 */
public class TimeUtil {

    public static String getFormat(long duration) {
        return duration >= 3600 * 1000 ? "%02d:%02d:%02d" : "%02d:%02d";
    }

    public static String getTime(String format, long time) {
        long s = time / 1000;
        if (format == null) {
            format = getFormat(time);
        }
        if (format.length() > "%02d:%02d".length()) {
            return String.format(Locale.US, format, s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, format, s / 60, s % 60);
    }
}
