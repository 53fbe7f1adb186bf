/*
 * Checks that PreferenceUtils returns the given default for keys that were never written, and that
 * String, Boolean and Integer values stored with put come back with their values. A plain
 * Application is used, so the app's own start code does not run first.
 */
package androidx.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings round trip with the types the screens store and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesComeBackAndMissingOnesGiveTheDefault() {
        // Nothing has been put yet, so both reads return the defaults passed in.
        assertEquals(true, PreferenceUtils.get(context, "auto_PlayerNext", true));
        assertEquals(3, PreferenceUtils.get(context, "simultaneouslyNumber", 3));

        PreferenceUtils.put(context, "AD_LOCK", "0,1,0,0,0,0");
        PreferenceUtils.put(context, "auto_PlayerNext", false);
        PreferenceUtils.put(context, "simultaneouslyNumber", 5);
        PreferenceUtils.put(context, "skip_time", 90 * 1000);

        assertEquals("0,1,0,0,0,0", PreferenceUtils.get(context, "AD_LOCK", ""));
        assertEquals(false, PreferenceUtils.get(context, "auto_PlayerNext", true));
        // The casts unwrap the returned value to int so it is compared as a number; 90 * 1000
        // gives the 90000 checked below.
        assertEquals(5, (int) (Integer) PreferenceUtils.get(context, "simultaneouslyNumber", 3));
        assertEquals(90000, (int) (Integer) PreferenceUtils.get(context, "skip_time", 0));
    }
}
