/*
 * Plays one video full screen and can move it into a floating overlay window. onCreate reads the
 * URLs from the launch extras, builds the player through initPlayer, then picks a decoder and a
 * data source. Local download paths and ed2k links are routed through the app's P2P engine and a
 * loopback HTTP address. Playback starts 300 ms later from replayHandler, at a saved position or a
 * skip preference. Cover events arrive through assistEventHandler, and the lifecycle methods
 * pause, resume or tear down according to the shared inWindowMode and isActive flags. onDestroy
 * writes the final position back to the stored Player record.
 */
package com.selbenix.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.base.PreferenceUtils;
import androidx.base.FullScreenHelper;
import androidx.base.rb0;
import androidx.base.vb0;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.window.FloatWindowParams;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;
import com.selbenix.app.event.RecordEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.greendao.gen.PlayerDao;
import com.selbenix.app.video.cover.CloseCover;
import com.selbenix.app.video.cover.GestureCover;
import com.selbenix.app.video.cover.SubtitleCover;
import com.selbenix.app.video.float_window.FloatViewWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class XiutanPlayerActivity extends BaseActivity implements OnPlayerEventListener{

    /**
     * Created only in initPlayer, so it stays null when onCreate returns early for missing extras
     * or an empty playerUrl; it is set back to null in onDestroy.
     */
    private RelationAssist relationAssist;
    private ReceiverGroup receiverGroup;
    private FloatViewWindow floatWindow;
    private FrameLayout floatContainer;
    /**
     * Set in initPlayer: true when the display width is at least its height. When false, leaving
     * the screen requests portrait orientation again.
     */
    private boolean isLandscapeScreen = false;
    /**
     * True while the video is attached to the floating window; onPause and onResume then leave
     * playback running.
     */
    private boolean inWindowMode = false;
    /**
     * vodUrl is the lookup key for the saved Player record and may be an ed2k link; zmUrl is the
     * subtitle address, empty when there is none.
     */
    private String vodUrl, zmUrl;
    private SubtitleCover subtitleCover;
    /**
     * Loaded by replayHandler and written back in onDestroy; it stays null when no record matches
     * vodUrl.
     */
    private Player player;
    /**
     * Toggled by cover event -94; while true, the back key does nothing.
     */
    private boolean lookMode;

    @BindView(R.id.videoView)
    public FrameLayout mVideoView;

    @Override
    public String getPageName() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public void onBackPressedSupport() {
        // Restores the system bars and orientation before finishing, mirroring cover event -100,
        // but only when lookMode is off.
        if (!lookMode) {
            FullScreenHelper.restoreStatusBar(this);
            FullScreenHelper.restoreNavigationBar(this);
            if (!isLandscapeScreen) {
                FullScreenHelper.scanForActivity(this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the content draw under the status bar; on Android P and later it may also
            // extend into the short-edge display cutout.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                } catch (Exception ignore) {
                }
            }
        }
        setContentView(R.layout.activity_download_player);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Any early return here leaves relationAssist null, which the lifecycle methods check for.
        if (intent == null)
            return;
        if (intent.getExtras() == null)
            return;
        String url = intent.getExtras().getString("playerUrl", "");
        vodUrl = intent.getExtras().getString("vodUrl", "");
        zmUrl = intent.getExtras().getString("zmUrl", "");
        String title = intent.getExtras().getString("title", "");
        if (TextUtils.isEmpty(url))
            return;
        // Must run before loadSubtitle, which uses relationAssist and receiverGroup.
        initPlayer();

        if (!TextUtils.isEmpty(zmUrl)) {
            loadSubtitle(zmUrl);
            subtitleCover.setSubtitleStyle(12, 18);
        }
        DataSource data = new DataSource();
        data.setTitle(title);
        data.setUri(Uri.parse(url));
        //ed2k地址或者视频地址
        if ((!TextUtils.isEmpty(url) && url.contains("/xigua/Downloads/")) || vodUrl.startsWith("ed2k")) {
            try {
                String url2 = URLDecoder.decode(vodUrl, "UTF-8");
                if (!TextUtils.isEmpty(url2)) {
                    byte[] url3 = url2.getBytes("GBK");;
                    MyApplication.getp2p().P2Pdoxadd(url3);
                    MyApplication.getp2p().P2Pdoxstart(url3);
                    Uri url4 = Uri.parse("http://127.0.0.1:" + "8083" + "/");
                    url = url4 + Uri.parse(url2).getLastPathSegment();
                    data.setUri(Uri.parse(url));
                } else
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                            "未知错误",
                            Snackbar.LENGTH_SHORT).show();
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                        "未知异常",
                        Snackbar.LENGTH_SHORT).show();
            }
            // This decoder is chosen on the P2P path whether or not the rewrite succeeded.
            relationAssist.switchDecoder(100);
        } else {
            //兼容性播放
            if ((boolean) PreferenceUtils.get(this, "isIJKPlayer", false))
                relationAssist.switchDecoder(100);
            else
                relationAssist.switchDecoder(200);
        }
        // The replay is delayed 300 ms through the handler rather than started here; onDestroy
        // removes the message if the screen closes first.
        relationAssist.setDataSource(data);
        relationAssist.attachContainer(mVideoView);
        replayHandler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Shorthand for launchPlayerActivity with an empty subtitle URL.
     */
    public static void startPlayer(Context context, String vodUrl, String title, String playerUrl) {
        launchPlayerActivity(context, vodUrl, title, playerUrl, "");
    }

    public static void launchPlayerActivity(Context context, String vodUrl, String title, String url, String zmUrl) {
        boolean other_play = (boolean) PreferenceUtils.get(context, "other_Player", false);
        if (other_play) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.no_player_tool), Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                Intent intent = new Intent(context, XiutanPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("playerUrl", url);
                bundle.putString("vodUrl", vodUrl);
                bundle.putString("title", title);
                bundle.putString("zmUrl", zmUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void initPlayer() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Equal width and height count as landscape.
        if (screenHeight > screenWidth)
            isLandscapeScreen = false;
        else
            isLandscapeScreen = true;
        relationAssist = new RelationAssist(this);
        relationAssist.setOnPlayerEventListener(this);
        relationAssist.setEventAssistHandler(assistEventHandler);
        receiverGroup = rb0.a().d(this);// 初始化BasePlayer的receiver.
        receiverGroup.getGroupValue().putBoolean("network_resource", false);
        receiverGroup.getGroupValue().putBoolean("is_has_next", true);
        if (Build.VERSION.SDK_INT < 21)
            relationAssist.setRenderType(1);
        relationAssist.setReceiverGroup(receiverGroup);
        // Installs the full-screen gesture cover before the flags below are set; setLandscape
        // hides the bars whatever the screen shape.
        setWindowMode(false);

        setLandscape();

        //浮窗参数
        int floatWidth = (int) (screenWidth * 0.8f);
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        floatContainer = new FrameLayout(this);
        FloatWindowParams params = new FloatWindowParams()
                .setWindowType(windowType)
                .setX(100)
                .setY(400)
                .setWidth(floatWidth)
                .setHeight(floatWidth * 9 / 16);
        floatWindow = new FloatViewWindow(this, floatContainer, params);
        floatWindow.setBackgroundColor(0xFF000000);
    }

    /**
     * Swaps the close cover for the gesture cover and shrinks subtitles in window mode; the group
     * flags let the controller hide its top bar while windowed.
     */
    private void setWindowMode(boolean isWindow) {
        inWindowMode = isWindow;
        if (isWindow) {
            if (subtitleCover != null)
                subtitleCover.setSubtitleStyle(8, 12);
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.addReceiver("close_cover", new CloseCover(this));
        } else {
            if (subtitleCover != null)
                subtitleCover.setSubtitleStyle(12, 18);
            receiverGroup.removeReceiver("close_cover");
            receiverGroup.addReceiver("gesture_cover", new GestureCover(this));
        }
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", !isWindow);
        receiverGroup.getGroupValue().putBoolean("controller_is_window", isWindow);
    }

    private void loadSubtitle(String url) {
        // The cover is created and registered once; later calls only change its URL.
        if (subtitleCover == null) {
            subtitleCover = new SubtitleCover(this);
            subtitleCover.setAssistPlay(relationAssist);
            receiverGroup.addReceiver("subtitle_cover", subtitleCover);
        }
        subtitleCover.setSubtitleUrl(url);
    }

    @SuppressLint("HandlerLeak")
    private Handler replayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // A matching Player record takes priority over skip_time, even when its position
                // is 0. For example, skip_time 90000 with a saved position of 0 starts at 0 and
                // shows no toast.
                int time = (int) PreferenceUtils.get(XiutanPlayerActivity.this, "skip_time", 0);
                if (!TextUtils.isEmpty(vodUrl)) {
                    player = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq(vodUrl)).build().unique();
                    if (player != null) {
                        if (player.getCurrentPosition() > 0)
                            Toast.makeText(XiutanPlayerActivity.this, getString(R.string.to_play_position), Toast.LENGTH_LONG).show();
                        time = (int) player.getCurrentPosition().longValue();
                        relationAssist.rePlay(time);
                    } else
                        relationAssist.rePlay(time);
                } else
                    relationAssist.rePlay(time);
            }
        }
    };

    /**
     * False between onPause and onResume; restoreVideoView reads it to pause playback that was
     * left running in window mode.
     */
    private boolean isActive = true;

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        if (relationAssist == null)
            return;
        // Outside window mode a playing video is paused; a player that is not in a playback state
        // is stopped.
        if (relationAssist.isInPlaybackState()) {
            if (!inWindowMode)
                relationAssist.pause();
        } else
            relationAssist.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (relationAssist == null)
            return;
        if (relationAssist.isInPlaybackState()) {
            // A player that is not in a playback state restarts from position 0.
            if (!inWindowMode && !isAdShowing) {
                relationAssist.resume();
            }
        } else {
            relationAssist.rePlay(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending replay so it cannot run against a destroyed player.
        replayHandler.removeCallbacksAndMessages(null);
        if (subtitleCover != null)
            subtitleCover.releaseSubtitle();
        // Saves the position, duration and record time so the next launch with the same vodUrl can
        // resume.
        if (player != null) {
            player.setCurrentPosition((long) relationAssist.getCurrentPosition()).setDuration((long) relationAssist.getDuration());
            player.setRecordTime(System.currentTimeMillis());
            MyApplication.playerDao.update(player);
        }
        EventBus.getDefault().post(new RecordEvent());
        EventBus.getDefault().post(new UserEvent(-800));
        // The video is moved back and the overlay closed before the player is reset and destroyed,
        // so no floating window is left on screen.
        if (inWindowMode) {
            setWindowMode(false);
            relationAssist.attachContainer(mVideoView);
            closeFloatWindow();
        }
        if (relationAssist != null) {
            relationAssist.reset();
            relationAssist.destroy();
        }
        relationAssist = null;
    }

    /**
     * Also called from initPlayer; it sets the isLandscape group flag to true without checking the
     * real orientation.
     */
    public void setLandscape() {
        FullScreenHelper.hideStatusBar(this);
        FullScreenHelper.hideNavigationBar(this);
        receiverGroup.getGroupValue().putBoolean("isLandscape", true);
    }

    /**
     * Maps cover event codes to actions: stop, enter or leave the float window, finish, aspect
     * ratio, external player, lookMode and speed.
     */
    private OnAssistPlayEventHandler assistEventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assistPlay, int eventCode, Bundle bundle) {
            super.onAssistHandle(assistPlay, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    relationAssist.stop();
                    break;
                case -93:
                    showFloatWindow();
                    break;
                case -101:
                    restoreVideoView();
                    break;
                case -100:
                    // Same exit steps as onBackPressedSupport, but without the lookMode check.
                    FullScreenHelper.restoreStatusBar(XiutanPlayerActivity.this);
                    FullScreenHelper.restoreNavigationBar(XiutanPlayerActivity.this);
                    if (!isLandscapeScreen) {
                        FullScreenHelper.scanForActivity(XiutanPlayerActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    finish();
                    break;
                case -115:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_4_3);
                    break;
                case -114:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_16_9);
                    break;
                case -116:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                    break;
                case -117:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                    break;
                case -118:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                    break;
                case -119:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_ORIGIN);
                    break;
                case -96:
                    if (relationAssist != null) {
                        String url = bundle.getString("url", "");
                        String title = bundle.getString("title", "");
                    }
                    break;
                case -95:
                    if (relationAssist != null) {
                        String url = bundle.getString("url", "");
                        // Hands the URL from the event to another video app, or shows a toast when
                        // none can open it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/*");
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(XiutanPlayerActivity.this, getString(R.string.no_player_tool), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case -94:
                    lookMode = bundle.getBoolean("look", false);
                    break;
                case -105:
                    // A missing speed value falls back to 1.0, normal speed.
                    float speed = bundle.getFloat("float_data", 1.0f);
                    relationAssist.setSpeed(speed);
                    break;
            }
        }
    };

    /**
     * Brings playback back from the float window. If the activity is paused, the video is paused
     * too, because onPause skipped pausing while in window mode.
     */
    private void restoreVideoView() {
        setWindowMode(false);
        relationAssist.attachContainer(mVideoView);
        closeFloatWindow();
        if (!isActive)
            relationAssist.pause();
    }

    private void showFloatWindow() {
        // Does nothing unless vb0.a(this) returns true and the window is not already shown; window
        // mode is set before the player moves into floatContainer.
        if (vb0.a(this) && !floatWindow.isWindowShow()) {
            setWindowMode(true);
            floatWindow.setElevationShadow(20);
            if (Build.VERSION.SDK_INT >= 21) {
                floatWindow.setRoundRectShape(15.0f);
            }
            floatWindow.show();
            relationAssist.attachContainer(floatContainer);
        }
    }

    private void closeFloatWindow() {
        // Guarded so closing an already hidden window is a no-op; onDestroy and restoreVideoView
        // both call it.
        if (floatWindow.isWindowShow()) {
            floatWindow.close();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Two player event codes clear the keep-screen-on flag and two others set it.
        switch (eventCode) {
            case -99007:
            case -99005:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case -99006:
            case -99004:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }
}
