package com.selbenix.app.player;

import static com.selbenix.app.shell.ShellTestBase.openClickGate;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.base.ApiManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.upnp.service.ClingUpnpService;
import com.selbenix.app.view.activity.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** The app against the stand-in server; media plays through Robolectric's MediaPlayer (one minute long). */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
    protected StubServer stub;
    protected Application app;

    @Before
    public void startServer() {
        stub = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ApiManager.fixedHosts = stub.baseUrl();
        ApiManager.INSTANCE.init(app, stub.baseUrl());
        MyApplication.app = ApiManager.INSTANCE.getMeijuniaoApi().getApp("App.App.App", 1).blockingFirst();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // ButterKnife lets one click through per frame; a frame cut off by the end of a test
        // would leave its clicks shut for the next
        openClickGate();
        // the cast service the players bind
        ClingUpnpService cast = Robolectric.buildService(ClingUpnpService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class), cast.onBind(null));
    }

    @After
    public void stopServer() {
        stub.stop();
    }

    /** The screen a user starts a player from (a list). */
    protected Activity caller;

    protected Activity caller() {
        if (caller == null) caller = Robolectric.buildActivity(Activity.class).setup().get();
        return caller;
    }

    protected Intent nextStarted() {
        return shadowOf(caller()).getNextStartedActivity();
    }

    protected static boolean screenKeptOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected ActivityController<PlayerActivity> open(String id) {
        PlayerActivity.launchPlayer(caller(), "m.meijuxia.com", id);
        return Robolectric.buildActivity(PlayerActivity.class, nextStarted()).setup();
    }

    protected static RecyclerView row(PlayerActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps a view in a later frame than the last tap (ButterKnife lets one click through per frame). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Taps the item at position of a list, scrolling it into view first. */
    protected static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String coverTitle(PlayerActivity activity) {
        return text(activity.mVideoView, R.id.cover_player_controller_text_view_video_title);
    }

}
