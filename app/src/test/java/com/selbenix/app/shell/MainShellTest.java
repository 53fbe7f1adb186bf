/*
 * Tests MainActivity's startup and navigation against the local server. One test follows a first
 * start: it starts DownloadService, loads the app config into MyApplication, stores the ad lock
 * and download URL, and offers an optional update. It then posts the notice as a notification and
 * adds a fragment when a FragmentEvent is posted on the event bus. The other tests check that the
 * HISTORY and DOWNLOAD intent actions open their screens, and that the activity finishes and stops
 * the service only on the second back press.
 */
package com.selbenix.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.base.PreferenceUtils;
import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.MyApplication;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.view.activity.MainActivity;
import com.selbenix.app.view.fragment.CollectionFragment;
import com.selbenix.app.view.fragment.DownLoadDoorFragment;
import com.selbenix.app.view.fragment.RecordFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main shell. */
public class MainShellTest extends ShellTestBase {

    /**
     * True only when a fragment of this type exists and is added. A fragment that was created but
     * is not attached counts as not shown.
     */
    private static boolean shows(MainActivity main, Class<? extends Fragment> type) {
        Fragment fragment = main.findFragment(type);
        return fragment != null && fragment.isAdded();
    }

    @Test
    public void mainLoadsTheAppConfigAdUrlsAndNoticeAndOpensSubScreensByEvent() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = startMain(null);
        // The service start is recorded during setup, so it can be read before any waiting.
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The config and the ad URL list both come from background requests answered through the
        // main looper, so the wait covers both.
        waitFor(() -> MyApplication.app != null && !MyApplication.adUrls.isEmpty());
        // juheUrl must be this server's config.json address, showing the config was parsed from
        // its reply.
        assertEquals(stub.baseUrl() + "config.json", MyApplication.app.getApp().juheUrl);
        // Six comma-separated flags, all 1, are expected under AD_LOCK once the config is handled.
        assertEquals("1,1,1,1,1,1", PreferenceUtils.get(app, "AD_LOCK", ""));
        assertEquals(stub.baseUrl() + "site/help/", Hawk.get("downLoadUrl"));
        // this version (1) is offered the server's newer one (2), not forced on it
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.0.1\n修复问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines the update. Idling then lets any queued finish request run,
        // and the activity must still be alive afterwards.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // the notice goes out as a notification
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after a later reply, so the list is polled until it is not
        // empty.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("欢迎使用", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertFalse(shows(main, CollectionFragment.class));
        // MainActivity is expected to add the posted fragment in response to the event, which can
        // happen after post returns, hence the wait.
        EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
        waitFor(() -> shows(main, CollectionFragment.class));
    }

    @Test
    public void intentActionsOpenHistoryAndDownloads() {
        // startMain puts the action on the intent. HISTORY must open RecordFragment and must not
        // open the collection screen as well.
        MainActivity history = startMain("HISTORY");
        waitFor(() -> shows(history, RecordFragment.class));
        assertNull(history.findFragment(CollectionFragment.class));
        MainActivity downloads = startMain("DOWNLOAD");
        waitFor(() -> shows(downloads, DownLoadDoorFragment.class));
    }

    @Test
    public void backTwiceOnTheHomeScreenStopsDownloadsAndExits() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = startMain(null);
        // The first back press only arms the exit: the activity stays open and no service is
        // stopped.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());
        // A second press straight after the first finishes the activity and stops the download
        // service.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
