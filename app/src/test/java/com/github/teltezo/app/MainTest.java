/*
 * Runs the splash and main activities under Robolectric against the base class's stub server and
 * answers map. The splash tests move the main looper's clock forward until the permission fragment
 * exists, then feed it a result. The main tests put config and update addresses in Hawk and wait
 * for the live fragment or a dialog. They check the update offer, its download, ignoring it,
 * retrying after a config error, going on without a config, and the double back press that exits.
 */
package com.github.teltezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.base.ConfigStore;
import androidx.base.ErrorDialog;
import androidx.base.po;

import com.github.teltezo.app.ui.activity.MainActivity;
import com.github.teltezo.app.ui.activity.SplashActivity;
import com.github.teltezo.app.ui.fragment.LiveFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainTest extends TeltezoTestBase {

    @Test
    public void splashPlaysThenAsksStorageAndOpensMain() {
        // setup takes the activity through create, start and resume; no activity is expected to
        // start before the looper's clock is moved on.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the text animation ends, 350 ms later the permission request goes out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The permission request fragment is looked up by its tag po, once ten seconds of posted
        // work have run.
        po.RequestFragment request = (po.RequestFragment) splash.getSupportFragmentManager().findFragmentByTag("po");
        // Grant results of 0 are PERMISSION_GRANTED, so the splash is expected to start main and
        // finish.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashStaysWhenStorageIsRefused() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        po.RequestFragment request = (po.RequestFragment) splash.getSupportFragmentManager().findFragmentByTag("po");
        // Results of -1 are PERMISSION_DENIED; the splash is expected to stay open.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        // Drains every started intent; each must have no component, so main was never started.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void mainLoadsConfigBuildsTabsAndOffersUpdate() {
        Hawk.put("api_url", stub.baseUrl() + "config.json");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveFragment));
        // The first source in the loaded config is expected to be the stub's 本地站 site.
        assertEquals("本地站", ConfigStore.getInstance().getSourceList().get(0).getName());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) update.findViewById(R.id.update_title)).getText().toString());
        // After the config has loaded, its address is expected to be copied into api_back_url.
        assertEquals(stub.baseUrl() + "config.json", Hawk.get("api_back_url"));
        // the clock ticks
        assertFalse(((TextView) main.findViewById(R.id.tvDate)).getText().toString().isEmpty());
        // the update is downloaded and handed to the installer
        update.findViewById(R.id.update_button).performClick();
        // A one-element array lets the lambda keep the intent it found, so its type can be checked
        // after waitFor returns.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The APK MIME type shows that the downloaded update was handed to the installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void anIgnoredUpdateIsNotOfferedAgain() {
        Hawk.put("api_url", stub.baseUrl() + "config.json");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        // Closing the dialog is expected to mark this update as ignored.
        update.findViewById(R.id.dialog_update_close).performClick();
        assertFalse(update.isShowing());

        // the next start reads the same update and offers nothing
        Hawk.delete("app_update");
        // Deleting app_update and waiting for it to come back shows the second start read the
        // update again; the latest dialog still being the first one means nothing new was offered.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> Hawk.contains("app_update"));
        assertEquals(update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainConfigErrorOffersRetryThatLoadsAgain() {
        // no update answer, so no backup config address is learnt
        Hawk.put("update_url", base + "/update.json");
        Hawk.put("api_url", base + "/config.json");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        ErrorDialog error = (ErrorDialog) ShadowDialog.getLatestDialog();
        // The config answer is put in place only after the error dialog shows, so the first load
        // fails and the retry is expected to succeed and dismiss the dialog.
        answers.put("/config.json", "{\"sites\":[],\"lives\":[{\"group\":\"g\",\"channels\":[]}]}");
        error.findViewById(R.id.rightBtn).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveFragment));
        assertFalse(error.isShowing());
    }

    @Test
    public void mainGoesOnWithoutConfigWhenNoneIsSet() {
        // an error page in place of the update answer fails over to the backup address
        Hawk.put("update_url", base + "/update.html");
        answers.put("/update.html", "<html>error</html>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request for update.json shows the fallback was taken; main is then expected to reach
        // the live fragment with no error dialog.
        waitFor(() -> requests.contains("/update.json"));
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveFragment));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only arms the exit, so the activity stays; the second, straight
        // after, is expected to finish it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
