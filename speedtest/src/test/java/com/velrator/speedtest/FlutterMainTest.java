/*
 * Builds the imported MainActivity through Robolectric's full setup() lifecycle, then asserts it
 * is neither finishing nor destroyed, meaning start-up did not close it.
 */
package com.velrator.speedtest;

import static org.junit.Assert.assertFalse;

import com.zenvotec.jubaotaigeapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterMainTest {

    @Test
    public void flutterMainStarts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertFalse(main.isDestroyed());
    }
}
