package androidx.base;

/**
 * Ad switch read by BaseActivity: 1 lets the interstitial load when the AD_LOCK and q40 checks
 * allow it.
 */
public class n40 {
    public static int d = 1;
}
