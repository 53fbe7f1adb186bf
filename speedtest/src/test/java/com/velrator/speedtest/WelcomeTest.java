/*
 * Robolectric tests for WelComeActivity, the first screen. Accepting stores the flag isAccept
 * through SharedPrefs, starts MainActivity and finishes; a later start with the flag set goes
 * straight to MainActivity. A welcome that isn't its task's root finishes without starting
 * anything, and exit finishes without storing the flag. The terms and privacy buttons open
 * WebViewActivity, which assertPage builds from the started intent to check the loaded URL and
 * that the bundled page exists.
 */
package com.velrator.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import res.R;
import util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void acceptStoresTheChoiceAndTheNextStartGoesStraightToMain() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.accept_button).performClick();
        // Read back with a default of false, so true proves the click stored it.
        assertTrue(SharedPrefs.INSTANCE.get(welcome, "isAccept", false));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A new instance in the same test sees the stored flag and moves on to MainActivity
        // without a click.
        WelComeActivity again = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSecondWelcomeOnARunningTaskClosesAtOnce() {
        ActivityController<WelComeActivity> controller = Robolectric.buildActivity(WelComeActivity.class);
        // Marked before setup, so onCreate already sees an activity that is not its task's root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        WelComeActivity welcome = controller.setup().get();
        assertTrue(welcome.isFinishing());
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void exitClosesAndStoresNothing() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        welcome.findViewById(R.id.exit_button).performClick();
        assertTrue(welcome.isFinishing());
        // Robolectric gives each test fresh preferences, so false here means exit stored nothing.
        assertFalse(SharedPrefs.INSTANCE.get(welcome, "isAccept", false));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyOpenTheBundledPages() throws Exception {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        welcome.findViewById(R.id.terms_button).performClick();
        assertPage(shadowOf(welcome).getNextStartedActivity(), "file:///android_asset/tos.html");
        welcome.findViewById(R.id.privacy_button).performClick();
        assertPage(shadowOf(welcome).getNextStartedActivity(), "file:///android_asset/pp.html");
        // Opening either page leaves the welcome screen open.
        assertFalse(welcome.isFinishing());
    }

    /** The intent opens WebViewActivity, which loads the page, and the page is in the assets. */
    static void assertPage(Intent intent, String url) throws Exception {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL travels in the intent extra "loadLinkUrl".
        assertEquals(url, intent.getStringExtra("loadLinkUrl"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs any posted main-thread work so the WebView load has taken place.
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView shadow records the last URL given to it.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        String name = url.substring(url.lastIndexOf('/') + 1);
        byte[] html = page.getAssets().open(name).readAllBytes();
        assertTrue(new String(html, "UTF-8").contains("<title>"));
    }
}
