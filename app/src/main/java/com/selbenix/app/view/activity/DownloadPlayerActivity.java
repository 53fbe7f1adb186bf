/*
 * Full-screen player for a downloaded video, started through startPlayer or startPlayerWithZm,
 * which either hand the file path to an outside app or pass the path, record URL, title and
 * subtitle URL to this activity as extras. onCreate reads those extras, builds a RelationAssist
 * with its ReceiverGroup of covers, picks a decoder and attaches the video container. A delayed
 * handler message then starts playback from the position stored in the PlayerDao row keyed by
 * vodUrl, and onDestroy writes the position back to that row. The assist event handler and
 * switchWindowMode move playback between the full-screen container and a floating overlay window,
 * swapping the on-screen covers each time.
 */
package com.selbenix.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import org.greenrobot.eventbus.EventBus;

public class DownloadPlayerActivity extends BaseActivity implements OnPlayerEventListener {

    /**
     * Key used to find and update the saved playback record; it defaults to "" when the extra is
     * absent.
     */
    private String vodUrl;
    /**
     * Saved record loaded by the delayed start message; when it is non-null, onDestroy writes the
     * final position, duration and time back to it.
     */
    private Player currentPlayer;
    private String zmUrl;


    @BindView(R.id.videoView)
    public FrameLayout mVideoView;

    private RelationAssist relationAssist;

    private FloatViewWindow floatWindow;

    /**
     * Set by the assist event -94; while true, onBackPressedSupport does nothing, so the back key
     * cannot leave the player.
     */
    private boolean lookMode;
    private FrameLayout floatContainer;

    private SubtitleCover subtitleCover;

    private ReceiverGroup receiverGroup;

    /**
     * Runs the first playback 300 ms after onCreate attaches the container. A row in PlayerDao
     * with the same URL wins over the "skip_time" preference, so a video stopped at 95000 ms
     * resumes at 95000 even when skip_time is 10000. Without a row, or with an empty vodUrl,
     * playback starts at skip_time, which defaults to 0.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int skipTime = (int) PreferenceUtils.get(DownloadPlayerActivity.this, "skip_time", 0);
                if (!TextUtils.isEmpty(vodUrl)) {
                    currentPlayer = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq(vodUrl)).build().unique();
                    if (currentPlayer != null) {
                        if (currentPlayer.getCurrentPosition() > 0) {
                            Toast.makeText(DownloadPlayerActivity.this, getString(R.string.to_play_position), Toast.LENGTH_LONG).show();
                        }
                        relationAssist.rePlay((int) currentPlayer.getCurrentPosition().longValue());
                    } else {
                        relationAssist.rePlay(skipTime);
                    }
                } else {
                    relationAssist.rePlay(skipTime);
                }
            }
        }
    };

    public static void startPlayer(Context context, String vodUrl, String title, String vodPath) {
        startPlayerWithZm(context, vodUrl, title, vodPath, "");
    }

    public static void startPlayerWithZm(Context context, String vodUrl, String title, String vodPath, String zmUrl) {
        boolean useOtherPlayer = (boolean) PreferenceUtils.get(context, "other_Player", false);
        if (useOtherPlayer) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(vodPath), "video/*");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.no_player_tool), Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                Intent intent = new Intent(context, DownloadPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("playerUrl", vodPath);
                bundle.putString("vodUrl", vodUrl);
                bundle.putString("title", title);
                bundle.putString("zmUrl", zmUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public String getPageName() {
        return getClass().getCanonicalName();
    }

    @Override
    public void onBackPressedSupport() {
        // The portrait request is made only when the activity saw a portrait screen at start, so a
        // device that began in landscape stays in landscape after leaving.
        if (!lookMode) {
            FullScreenHelper.restoreStatusBar(this);
            FullScreenHelper.restoreNavigationBar(this);
            if (!landscape) {
                FullScreenHelper.scanForActivity(this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28) {//9.0版本
                try {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                } catch (Exception e) {

                }
            }
        }
        setContentView(R.layout.activity_download_player);
        ButterKnife.bind(this);
        Intent mIntent = getIntent();
        // These early returns leave relationAssist null, which is why onPause and onResume check
        // it before use.
        if (mIntent == null) {
            return;
        }
        if (mIntent.getExtras() == null) {
            return;
        }
        String playerUrl = mIntent.getExtras().getString("playerUrl", "");
        vodUrl = mIntent.getExtras().getString("vodUrl", "");
        zmUrl = mIntent.getExtras().getString("zmUrl", "");
        String title = mIntent.getExtras().getString("title", "");
        if (TextUtils.isEmpty(playerUrl)) {
            return;
        }
        // initPlayer has to run before loadSubtitle, because the subtitle cover is added to the
        // receiverGroup and bound to the relationAssist that initPlayer creates.
        initPlayer();
        if (!TextUtils.isEmpty(zmUrl)) {
            loadSubtitle(zmUrl);
            subtitleCover.setSubtitleStyle(12.0f, 18.0f);
        }
        DataSource dataSource = new DataSource();
        dataSource.setTitle(title);
        dataSource.setUri(Uri.parse(playerUrl));
        // A path containing "/xigua/Downloads/" or a record URL starting with "ed2k" always gets
        // decoder 100, ignoring the "isIJKPlayer" preference; every other file uses 100 when that
        // preference is true and 200 when it is false.
        if ((!TextUtils.isEmpty(playerUrl) && playerUrl.contains("/xigua/Downloads/")) || vodUrl.startsWith("ed2k")){
            relationAssist.switchDecoder(100);
        }else {
            boolean isIJKPlayer = (boolean) PreferenceUtils.get(this, "isIJKPlayer", false);
            if (isIJKPlayer) {
                relationAssist.switchDecoder(100);
            } else {
                relationAssist.switchDecoder(200);
            }
        }
        relationAssist.setDataSource(dataSource);
        relationAssist.attachContainer(mVideoView);
        // Playback itself starts from the handler, not here, so the saved position can be looked
        // up first.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (subtitleCover != null) {
            subtitleCover.releaseSubtitle();
        }
        if (currentPlayer != null) {
            // The position and duration are read from relationAssist before it is reset and
            // destroyed below, so this save must stay ahead of that teardown.
            currentPlayer.setCurrentPosition((long) relationAssist.getCurrentPosition()).
                    setDuration((long) relationAssist.getDuration());
            currentPlayer.setRecordTime(System.currentTimeMillis());
            MyApplication.playerDao.update(currentPlayer);
        }
        EventBus.getDefault().post(new RecordEvent());
        EventBus.getDefault().post(new UserEvent(-800));
        // If the video is still in the overlay, the covers are switched back, the player is
        // reattached to the activity container and the overlay window is closed before the player
        // is torn down.
        if (inWindow) {
            switchWindowMode(false);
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
     * False between onPause and onResume; restorePlayerView uses it to pause playback that comes
     * back from the overlay while the activity is in the background.
     */
    private boolean active = true;

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        if (relationAssist == null) {
            return;
        }
        // Playback in the floating window is left running while the activity is paused; only the
        // full-screen player is paused.
        if (relationAssist.isInPlaybackState()) {
            if (!inWindow) {
                relationAssist.pause();
            }
        } else {
            relationAssist.stop();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99006:
            case -99004:
                // These event codes turn the keep-screen-on flag on and the next pair turns it off
                // again, so the screen stays on only between those events.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case -99007:
            case -99005:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        if (relationAssist == null) {
            return;
        }
        // A player that is in a playback state resumes unless it sits in the overlay or an ad is
        // showing; otherwise it is restarted from position 0.
        if (relationAssist.isInPlaybackState()) {
            if (!inWindow) {
                if (!isAdShowing) {
                    relationAssist.resume();
                }
            }
        } else {
            relationAssist.rePlay(0);
        }
    }

    /**
     * True while playback is attached to floatContainer; switchWindowMode keeps it in step with
     * the covers and group values.
     */
    private boolean inWindow;

    private void restorePlayerView() {
        switchWindowMode(false);
        relationAssist.attachContainer(mVideoView);
        closeFloatWindow();
        if (!active) {
            relationAssist.pause();
        }
    }

    /**
     * Computed once in initPlayer from the display size; a square screen counts as landscape.
     */
    private boolean landscape = false;

    /**
     * The overlay opens only when vb0.a(this) returns true and it is not already shown. The covers
     * are switched before the window appears, and the player container moves into it last.
     */
    private void showFloatWindow() {
        if (vb0.a(this)) {
            if (!floatWindow.isWindowShow()) {
                switchWindowMode(true);
                floatWindow.setElevationShadow(20f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    floatWindow.setRoundRectShape(15f);
                floatWindow.show();
                relationAssist.attachContainer(floatContainer);
            }
        }
    }

    private OnAssistPlayEventHandler assistEventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -100://返回
                    FullScreenHelper.restoreStatusBar(DownloadPlayerActivity.this);
                    FullScreenHelper.restoreNavigationBar(DownloadPlayerActivity.this);
                    if (!landscape) {
                        FullScreenHelper.scanForActivity(DownloadPlayerActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    finish();
                    break;
                case -111:
                    relationAssist.stop();
                    break;
                case -101://退出悬浮模式
                    restorePlayerView();
                    break;
                case -93://进入悬浮模式
                    showFloatWindow();
                    break;
                //横竖屏锁定
                case -94:
                    // A bundle without "look" unlocks back navigation, because the default is
                    // false.
                    lookMode = bundle.getBoolean("look", false);
                    break;
                case -105://倍数切换：
                    // A bundle without "float_data" sets the normal speed of 1.0.
                    float speed = bundle.getFloat("float_data", 1.0f);
                    relationAssist.setSpeed(speed);
                    break;
                case -114://尺寸变化:16:9
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_16_9);
                    break;
                case -115://尺寸变化:4:3
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_4_3);
                    break;
                case -116://尺寸变化:填充父窗体
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                    break;
                case -117://尺寸变化:全屏拉伸
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                    break;

                case -118://尺寸变化:适应屏幕
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                    break;
                case -119://尺寸变化:原始画面
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_ORIGIN);
                    break;
                case -96://投屏
                    if (relationAssist != null) {
                        String vodPath = bundle.getString("url", "");
                        String title = bundle.getString("title", "");
                        UPNPActivity.launch(DownloadPlayerActivity.this, vodPath, title, null);
                    }
                    break;

                case -95://调用其它播放器
                    if (relationAssist != null) {
                        // This local vodUrl is taken from the event bundle and hides the field of
                        // the same name.
                        String vodUrl = bundle.getString("url", "");

                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setDataAndType(Uri.parse(vodUrl), "video/*");
                        if (mIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mIntent);
                        } else {
                            Toast.makeText(DownloadPlayerActivity.this, getString(R.string.no_player_tool), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

            }
        }
    };

    /**
     * The cover is created and registered under "subtitle_cover" only on the first call; later
     * calls only change its subtitle URL.
     */
    private void loadSubtitle(String path) {
        if (subtitleCover == null) {
            subtitleCover = new SubtitleCover(this);
            subtitleCover.setAssistPlay(relationAssist);
            receiverGroup.addReceiver("subtitle_cover", subtitleCover);
        }
        subtitleCover.setSubtitleUrl(path);
    }

    /**
     * Sizes the overlay at 80% of the screen width with a 16:9 height. For example, a width of
     * 1080 px gives w = 864 and height 864 * 9 / 16 = 486. The receiverGroup must be set before
     * switchWindowMode and applyLandscapeSettings, since both write to its group values.
     */
    private void initPlayer() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        if (heightPixels > widthPixels) {
            landscape = false;
        } else {
            landscape = true;
        }
        relationAssist = new RelationAssist(this);
        relationAssist.setOnPlayerEventListener(this);
        relationAssist.setEventAssistHandler(assistEventHandler);
        receiverGroup = rb0.a().d(this);
        receiverGroup.getGroupValue().putBoolean("network_resource", false);
        receiverGroup.getGroupValue().putBoolean("is_has_next", true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            relationAssist.setRenderType(1);
        }
        relationAssist.setReceiverGroup(receiverGroup);
        switchWindowMode(false);
        applyLandscapeSettings();
        int w = (int) (widthPixels * 0.8f);
        int windowType;
        // From Android O onward an overlay must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        floatContainer = new FrameLayout(this);
        floatWindow = new FloatViewWindow(this, floatContainer,
                new FloatWindowParams().setWindowType(windowType)
                        .setX(100)
                        .setY(400)
                        .setWidth(w).setHeight(w * 9 / 16));
        floatWindow.setBackgroundColor(Color.BLACK);
    }

    public void applyLandscapeSettings() {
        FullScreenHelper.hideStatusBar(this);
        FullScreenHelper.hideNavigationBar(this);
        // Tells the covers in the group that the player is in landscape; this call always stores
        // true.
        receiverGroup.getGroupValue().putBoolean("isLandscape", true);
    }

    private void closeFloatWindow() {
        if (floatWindow.isWindowShow()) {
            floatWindow.close();
        }
    }

    /**
     * In the overlay, the subtitles shrink to the 8/12 style, the gesture cover is replaced by a
     * close cover and the top controller is turned off. Leaving the overlay reverses each of these
     * steps and restores the 12/18 subtitle style.
     */
    private void switchWindowMode(boolean boo) {
        inWindow = boo;
        if (inWindow) {
            if (subtitleCover != null) {
                subtitleCover.setSubtitleStyle(8.0f, 12.0f);
            }
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.addReceiver("close_cover", new CloseCover(this));
        } else {
            if (subtitleCover != null) {
                subtitleCover.setSubtitleStyle(12.0f, 18.0f);
            }
            receiverGroup.removeReceiver("close_cover");
            receiverGroup.addReceiver("gesture_cover", new GestureCover(this));
        }
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", !inWindow);
        receiverGroup.getGroupValue().putBoolean("controller_is_window", inWindow);
    }
}
