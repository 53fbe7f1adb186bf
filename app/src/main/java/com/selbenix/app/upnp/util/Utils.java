/*
 * Provides null checks and converts between "HH:MM:SS" strings and millisecond counts in both
 * directions.
 */
package com.selbenix.app.upnp.util;

import java.util.Formatter;
import java.util.Locale;

/**
 * 常用工具类
 */
public class Utils {

    public static boolean isNull(Object source) {
        return source == null;
    }

    public static boolean isNotNull(Object source) {
        return !isNull(source);
    }


    /**
     * Multiplies the first three colon-separated parts as hours, minutes and seconds, so
     * "01:02:03" gives (3600+120+3)*1000 = 3723000. Null or fewer than three parts gives 0, extra
     * parts are ignored, and a non-numeric part throws NumberFormatException.
     */
    public static int getIntTime(String time) {
        if (isNull(time)) {
            return 0;
        }
        String[] split = time.split(":");
        if (split.length < 3) {
            return 0;
        }
        int h = Integer.valueOf(split[0]) * 3600;
        int m = Integer.valueOf(split[1]) * 60 + h;
        int s = Integer.valueOf(split[2]) + m;
        return s * 1000;
    }

    /**
     * Truncates to whole seconds and does not wrap hours past 24, so 3723000 gives "01:02:03".
     */
    public static String getStringTime(int timeMs) {
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        stringBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d",
                hours, minutes, seconds).toString();
    }
}
