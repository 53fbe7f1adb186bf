/*
 * Tests how LogoSplashActivity finds its server through initializeData(). Each test saves a
 * saveUrl JSON holding one API address, builds the splash, and confirms the splash starts nothing
 * by itself. With the local server's address, the splash stores it as apiUrl and successUrl, opens
 * MainActivity and finishes. With an address where nothing listens, the progress tip turns into a
 * failure message, and its confirm button closes the splash.
 */
package com.selbenix.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.base.PreferenceUtils;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.R;
import com.selbenix.app.view.activity.LogoSplashActivity;
import com.selbenix.app.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash. The validity check refuses here, so the tries call initializeData(). */
public class StartTest extends ShellTestBase {

    /**
     * The JSON has an empty ossurl list and an apiurl list holding only the given address.
     */
    private LogoSplashActivity splashWithApiList(String apiUrl) {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "saveUrl",
                "{\"ossurl\":[],\"apiurl\":[\"" + apiUrl + "\"]}");
        LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        // the check stops the splash: nothing is probed, nothing opens
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        return splash;
    }

    @Test
    public void initializeDataFindsTheServerSavesItAndOpensMain() {
        LogoSplashActivity splash = splashWithApiList(stub.baseUrl());
        splash.initializeData();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda stores it in the
        // array for the checks below.
        waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(stub.baseUrl(), Hawk.get("apiUrl"));
        assertEquals(stub.baseUrl(), Hawk.get("successUrl"));
        assertTrue(splash.isFinishing());
        // The progress dialog is still the latest dialog, but it must be dismissed once
        // MainActivity opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void initializeDataWithNoServerShowsTheFailureTipAndItsButtonCloses() {
        // deadUrl takes a free port and then closes it, so a connection to it finds nothing
        // listening.
        LogoSplashActivity splash = splashWithApiList(deadUrl());
        splash.initializeData();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = dialog.findViewById(R.id.dialog_custom_tv_tip);
        // Checked before any idling, so this is the tip as initializeData() leaves it on return.
        assertEquals("数据初始化中，请耐心等待...", tip.getText().toString());
        waitFor(() -> tip.getText().toString().startsWith("初始化失败"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A failed probe must leave no apiUrl saved.
        assertFalse(Hawk.contains("apiUrl"));
        dialog.findViewById(R.id.dialog_custom_tv_confirm).performClick();
        assertTrue(splash.isFinishing());
    }
}
