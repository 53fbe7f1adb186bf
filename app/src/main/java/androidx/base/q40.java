package androidx.base;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;

/**
 * When ads may show. Ads are on once the first start is on record (e/b, written by the splash).
 * Watching the reward video (c) turns pop-up ads off for four hours (g); turning the reward offer
 * down (h) keeps it from being offered again for a day (d).
 */
public class q40 {
    private static final String FIRST_START = "first_start_time";
    private static final String REWARD_TIME = "reward_time";
    private static final String DECLINE_TIME = "reward_decline_time";
    private static final long REWARD_PERIOD = 4 * 60 * 60 * 1000L;
    private static final long DECLINE_PERIOD = 24 * 60 * 60 * 1000L;

    /** Whether the first start is on record. */
    public static boolean e() {
        return Hawk.contains(FIRST_START);
    }

    /** Records the first start's time. */
    public static void b(String time) {
        Hawk.put(FIRST_START, time);
    }

    /** Whether ads are on. */
    public static boolean i() {
        return e();
    }

    /** Whether pop-up ads may show: no reward period is running. */
    public static boolean g() throws IOException {
        return System.currentTimeMillis() - Hawk.get(REWARD_TIME, 0L) >= REWARD_PERIOD;
    }

    /** Starts the four hours without pop-up ads. */
    public static void c() {
        Hawk.put(REWARD_TIME, System.currentTimeMillis());
    }

    /** Whether the reward offer was turned down within the last day. */
    public static boolean d() {
        return System.currentTimeMillis() - Hawk.get(DECLINE_TIME, 0L) < DECLINE_PERIOD;
    }

    /** Records that the reward offer was turned down. */
    public static void h() {
        Hawk.put(DECLINE_TIME, System.currentTimeMillis());
    }
}
