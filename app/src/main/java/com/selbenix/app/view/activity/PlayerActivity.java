package com.selbenix.app.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.base.PreferenceUtils;
import androidx.base.c70;
import androidx.base.ApiManager;
import androidx.base.IClickPlayer;
import androidx.base.g60;
import androidx.base.FullScreenHelper;
import androidx.base.DaoManager;
import androidx.base.j60;
import androidx.base.kj0;
import androidx.base.l90;
import androidx.base.m90;
import androidx.base.o90;
import androidx.base.ThunderTaskManager;
import androidx.base.q40;
import androidx.base.rb0;
import androidx.base.sp0;
import androidx.base.u90;
import androidx.base.vb0;
import androidx.base.vp0;
import androidx.base.wp0;
import androidx.base.x70;
import androidx.base.ya0;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.window.FloatWindowParams;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.VodPlayerAdapter;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.douban.bean.DoubanVideo;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.event.CollectionEvent;
import com.selbenix.app.event.RecordEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.greendao.gen.PlayerDao;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.greendao.gen.VodDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.VideoInfoPlugin;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.upnp.service.ClingUpnpService;
import com.selbenix.app.video.cover.CloseCover;
import com.selbenix.app.video.cover.DanmakuCover;
import com.selbenix.app.video.cover.GestureCover;
import com.selbenix.app.video.cover.ImageViewCover;
import com.selbenix.app.video.cover.SubtitleCover;
import com.selbenix.app.video.float_window.FloatViewWindow;
import com.selbenix.app.view.dialog.ALLEpisodeDialog;
import com.selbenix.app.view.dialog.ChangeSourceDialog;
import com.selbenix.app.view.dialog.ContentHtmlDialog;
import com.selbenix.app.view.dialog.DownLoadEpisodeDialog;
import com.selbenix.app.view.view.PluginWeb;
import com.selbenix.app.view.view.SnifferWeb;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Implements OnPlayerEventListener, so relationAssist reports engine events to onPlayerEvent,
 * while cover events arrive separately through eventHandler; most fields below are state that
 * these two handlers, the list callbacks and the JavaScript bridge all read and write.
 */
public class PlayerActivity extends BaseActivity implements OnPlayerEventListener {
    /**
     * Window in milliseconds for the second back press that closes the floating window: a press
     * 1500 ms after the first one closes it, while a press 2500 ms after only restarts the window.
     */
    private static final long BACK_EXIT_INTERVAL = 2000L;

    @BindView(R.id.app_bar)
    public AppBarLayout appBar;

    public UnifiedInterstitialAD interstitialAD;

    /**
     * The single playback engine for the screen. It is moved between mVideoView and floatContainer
     * rather than recreated, and releasePlayer(false) destroys it and sets it to null, which is
     * why the lifecycle callbacks check it for null.
     */
    private RelationAssist relationAssist;
    @BindView(R.id.videoView)
    public FrameLayout mVideoView;
    /**
     * Match-parent params shared by mVideoView when it moves between videoViewFrameLayout and the
     * content root, and by the sniffer web views; initVodRecycler creates them before any of those
     * uses.
     */
    private FrameLayout.LayoutParams playerLayoutParams;
    @BindView(R.id.relativeLayout_web)
    public RelativeLayout relativeLayout_web;
    /**
     * Base address of the current site. Besides choosing the loading path, it is the prefix for
     * site-relative links and supplies the scheme for protocol-relative ones.
     */
    private String vodHost;
    /**
     * Page or ID of the current title. The API hosts parse it as a long, and it is the key for the
     * collection lookup in VideoInfo.info and for the analytics label.
     */
    private String vodUrl;

    /**
     * Scripts for the current host, read in onCreate from its Plugin row. It stays null for the
     * hosts handled by ApiManager, and injectScripts and the sniffers read it.
     */
    private VideoInfoPlugin videoInfoPlugin;
    private ReceiverGroup receiverGroup;
    private FloatViewWindow floatViewWindow;
    /**
     * True while playback sits in the floating window. Only setWindowMode sets it; while it is
     * true, onPause does not pause and nextHandler does not start the next episode.
     */
    private boolean isFloatWindow = false;
    private FrameLayout floatContainer;

    @BindView(R.id.videoViewFrameLayout)
    public FrameLayout videoViewFrameLayout;
    /**
     * True while mVideoView is in fullscreen under the content root; back handling, loadPage and
     * showFloatWindow branch on it.
     */
    private boolean isLandscape;

    public PluginWeb pluginWeb;

    /**
     * Progress dialog shown during sniffing; its callback destroys that SnifferWeb, and
     * PlayItemListener.e dismisses any earlier dialog before a new episode starts.
     */
    private ProgressDialog loadingDialog;

    @BindView(R.id.vod_player_recycler)
    public RecyclerView vodPlayerRecycler;
    private VodPlayerAdapter vodPlayerAdapter;

    /**
     * Backing list of the detail grid, shared by reference with vodPlayerAdapter, so every change
     * needs an adapter notify. The item type says which field is set: 1 holds a Vod, 2 a Play, 3 a
     * Type_Title, 4 a list of Vod, 5 an ad bean, 7 a video list with its own adapter and 9 the
     * source selector.
     */
    private List<VodPlayer> vodPlayers = new ArrayList<>();
    /**
     * The source and episode now playing. releasePlayer clears both, and the sniff callback
     * compares its episode against currentPlayer so that it can drop late results.
     */
    private Player currentPlayer;
    private Play currentPlay;
    private Vod currentVod;
    public String cookies = "";
    private Handler handler = new Handler();
    /**
     * Set from the -94 cover event. While it is true, applyOrientation refuses to leave
     * fullscreen, though it can still enter it.
     */
    private boolean isFullscreenLocked;

    /**
     * Posted on handler by scheduleReload; it reloads the page from the current vodHost and
     * vodUrl.
     */
    private Runnable reloadRunnable = () -> reloadCurrent();

    private SubtitleCover subtitleCover;
    /**
     * True when the display is wider than tall, measured once in initPlayerViews. In that case
     * exitFullscreen leaves the requested orientation alone instead of forcing portrait.
     */
    private boolean isLandscapeScreen = false;

    /**
     * Lower bound in milliseconds for the start position, used by playDataSource when no resume
     * point is given; one API branch sets it to 30000.
     */
    private int lastPosition = 0;

    private final int MSG_PLAY_NEXT = 100;
    /**
     * The no-argument Handler is built while the activity is constructed on the main thread, so
     * messages run on the main looper. MSG_PLAY_NEXT arrives 2500 ms after -99016 and starts the
     * next episode only if auto_PlayerNext (default true) is on and the floating window is off at
     * that moment.
     */
    @SuppressLint("HandlerLeak")
    public Handler nextHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PLAY_NEXT && (boolean) PreferenceUtils.get(PlayerActivity.this,"auto_PlayerNext",true) && !isFloatWindow){
                playNextEpisode();
            }
        }
    };

    /**
     * Cleared in onPause and set in onResume. restoreFromFloat pauses when it is false, and the
     * interstitial ad loads only while it is true.
     */
    private boolean isForeground = true;
    /**
     * Set when playback is handed to casting (event -66001 or -96) and cleared on -99006; while it
     * is set, onResume does not resume local playback.
     */
    private boolean pausedByCast;
    /**
     * Receives events raised by the covers in receiverGroup. -66001 is handled before the switch.
     * Cases that return act alone; the cases that break reach the stop call at the end.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            if (eventCode == -66001) {
                pausedByCast = true;
                return;
            }
            switch (eventCode) {
                case -121: {
                    // -121: the covers send a new DataSource. Playback restarts at the engine's
                    // current position, or at 0 without an engine, and passes isPicture_quality
                    // true so the quality notice shows.
                    DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                    playDataSource(relationAssist == null ? 0L : relationAssist.getCurrentPosition(),
                            dataSource, true, false);
                    return;
                }
                case -120: {
                    // -120: an episode picked in the controller panel goes through
                    // playerCallback.e, the same path as a list click; a missing Play is ignored.
                    int position = bundle.getInt("int_data");
                    Play play = (Play) bundle.getSerializable("serializable_data");
                    if (playerCallback != null && play != null){
                        playerCallback.e(play,position);
                    }
                    return;
                }
                case -119:
                    // -119 to -114 map one to one onto aspect ratios. They call relationAssist
                    // without a null check, so they assume the engine is alive.
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_ORIGIN);
                    return;
                case -118:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                    return;
                case -117:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                    return;
                case -116:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                    return;
                case -115:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_4_3);
                    return;
                case -114:
                    relationAssist.setAspectRatio(AspectRatio.AspectRatio_16_9);
                    return;
                case -113:
                    break;
                case -112:
                    Log.e("点击封面播放", "点击封面播放");
                    if (null != currentVod && vodPlayers != null) {
                        for (VodPlayer vodPlayer : vodPlayers) {
                            // -112: looks for the first type 2 item. If it has players, its first
                            // player gets click 2, its row is refreshed and that episode is
                            // played. If that first type 2 item has no players, a retry toast
                            // shows instead. Items of other types before it are skipped, and with
                            // no type 2 item nothing happens.
                            if (vodPlayer.getItemType() == 2 && vodPlayer.getPlay() != null && vodPlayer.getPlay().players !=null && vodPlayer.getPlay().players.size()>0){
                                vodPlayer.getPlay().players.get(0).setClick(2);
                                if (vodPlayer.getPlay().getPlayerAdapter() != null){
                                    vodPlayer.getPlay().getPlayerAdapter().notifyItemChanged(0);
                                }
                                Log.e("点击封面播放","点击封面播放="+vodPlayer.getPlay().toString());
                                playerCallback.e(vodPlayer.getPlay(),0);
                                return;
                            }
                            if (vodPlayer.getItemType() == 2){
                                Toast.makeText(PlayerActivity.this,"稍后重试",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    return;
                case -111:
                    // -111: sends an analytics event for the first API host only. The label is
                    // built from the id and title, then the source and episode titles when known,
                    // plus a fixed suffix; for example, id: 42 Show-Line A-Ep 1 followed by that
                    // suffix.
                    if (null != currentVod && vodHost.contains("m.meijuxia.com")) {
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("vod_title", "id: " + currentVod.getUrl() + " " + currentVod.getTitle());
                        if (null != currentPlay) {
                            eventMap.put("vod_title", eventMap.get("vod_title") + "-" + currentPlay.getTitle());
                        }
                        if (currentPlayer != null) {
                            eventMap.put("vod_title", eventMap.get("vod_title") + "-" + currentPlayer.getTitle() + "播放失败");
                        }
                        MobclickAgent.onEvent(PlayerActivity.this, "playback_failed_v2", eventMap);
                    }
                    break;
                case -106:
                    playNextEpisode();
                    return;
                case -105: {
                    // -105: when float_data is missing, the speed falls back to 1.0.
                    float speed = bundle.getFloat("float_data", 1.0f);
                    relationAssist.setSpeed(speed);
                    return;
                }
                case -104:
                    // -104 toggles between fullscreen and the page; leaving fullscreen is still
                    // subject to isFullscreenLocked.
                    applyOrientation(!isLandscape, false);
                    return;
                case -101:
                    restoreFromFloat();
                    return;
                case -100:
                    // -100: in fullscreen this returns to the page view instead of closing the
                    // screen.
                    if (isLandscape) {
                        applyOrientation(false, false);
                        return;
                    }
                    finish();
                    return;
                case -99:
                    applyOrientation(false, false);
                    return;
                case -98:
                    applyOrientation(true, false);
                    return;
                case -97:
                    // -97 enters fullscreen in reverse landscape, -98 enters it in normal
                    // landscape and -99 leaves it.
                    applyOrientation(true, true);
                    return;
                case -96:
                    if (relationAssist != null) {
                        // -96 casts through UPNPActivity. With under 5000 ms played, a hint toast
                        // asks the user to buffer longer first. pausedByCast stops onResume from
                        // restarting local playback when the user comes back.
                        if (relationAssist.getCurrentPosition() < 5000) {
                            Toast.makeText(PlayerActivity.this, "缓冲5秒后投屏效果更佳", Toast.LENGTH_SHORT).show();
                        }
                        // While an ftp or ed2k stream is in use (isDownloadPending), isUpnpPending
                        // makes the -99007/-99005 branch leave the title_b2 task running.
                        if (isDownloadPending) {
                            isUpnpPending = true;
                        }
                        String currentUrl = bundle.getString("url", "");
                        String headers = bundle.getString("headers", "");
                        String currentTitle = bundle.getString("title", "");
                        pausedByCast = true;
                        UPNPActivity.launch(PlayerActivity.this,currentUrl,currentTitle,headers);
                    }
                    return;
                case -95:
                    if (relationAssist != null) {
                        if (isDownloadPending) {
                            isCastPending = true;
                        }
                        String currentUrl = bundle.getString("url", "");
                        HashMap<String, String> headers = Utils.parseHeaders(bundle.getString("headers", ""));
                        String currentTitle = bundle.getString("title", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(currentUrl), "video/*");
                        if (currentUrl.startsWith("http://127.0.0.1:8083")){
                            intent.putExtra("decode_mode", (byte) 2);
                        }else if (headers != null && headers.size() > 0) {
                            List<String> headerList = new ArrayList<>();
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                headerList.add(entry.getKey());
                                headerList.add(entry.getValue());
                            }
                            intent.putExtra("headers", headerList.toArray(new String[headerList.size()]));
                        }
                        intent.putExtra("title", currentTitle);
                        // Without an app that can resolve the intent, a toast shows and nothing
                        // starts.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                            return;
                        }
                        Toast.makeText(PlayerActivity.this, getString(R.string.no_player_tool), Toast.LENGTH_LONG).show();
                    }
                    return;
                case -94:
                    // The lock flag travels under the key look and defaults to unlocked.
                    isFullscreenLocked = bundle.getBoolean("look",false);
                    return;
                case -93:
                    showFloatWindow();
                    return;
                default:
                    return;
            }
            // -113 and -111 stop the current playback
            relationAssist.stop();
        }
    };

    /**
     * Flags for ftp and ed2k playback. isDownloadPending marks such a stream, and the other two
     * record that it was also handed to UPNP or to an external player. releasePlayer clears all
     * three, and -99006 clears the last two.
     */
    private boolean isDownloadPending = false, isUpnpPending = false, isCastPending = false;
    /**
     * The click handler passed to the adapter and the dialogs. Cover events and playNextEpisode
     * also use it, so episode starts from the list, the controller and auto-next all go through
     * its e method.
     */
    public PlayItemListener playerCallback = new PlayItemListener(this);

    private vp0 torrentService = vp0.c();
    /**
     * Receives results from the c70.e, c70.d and c70.g calls made for a title. A List result is
     * appended after the current rows with a range insert. A String result is placed after the
     * poster tag in the content of each type 1 row, so imgUrl a.jpg and text T give <img
     * src='a.jpg'/>T. Errors are ignored.
     */
    public Observer<Object> sourceObserver = new Observer<Object>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object o) {
            if (o == null) {
                return;
            }
            if (o instanceof List) {
                List sourceVodList = (List) o;
                if (currentVod != null && sourceVodList.size() > 0) {
                    // The insert start is captured before addAll so that the range notify points
                    // at the new rows. A List that arrives before currentVod is set is dropped.
                    int start = vodPlayers.size();
                    vodPlayers.addAll(sourceVodList);
                    runOnUiThread(() -> {
                        if (vodPlayerAdapter != null) {
                            vodPlayerAdapter.notifyItemRangeInserted(start, sourceVodList.size());
                        }
                    });
                }
            } else if (o instanceof String) {
                for (VodPlayer vodPlayer : vodPlayers) {
                    if (vodPlayer.getItemType() == 1 && vodPlayer.getVod() != null) {
                        String img = "";
                        if (!TextUtils.isEmpty(vodPlayer.getVod().getImgUrl())) {
                            img = "<img  src='" + vodPlayer.getVod().getImgUrl() + "'/>";
                        }
                        vodPlayer.getVod().setContent(img + o);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    private long lastBackTime = 0;

    @Override
    public String getPageName() {
        return this.getClass().getCanonicalName();
    }

    /**
     * In the floating window, a second back press within BACK_EXIT_INTERVAL brings playback back
     * to the page; the first press only records the time and shows a hint. In fullscreen, back
     * sends event -104 to the ad_cover receiver and leaves fullscreen; otherwise the screen
     * closes.
     */
    @Override
    public void onBackPressedSupport() {
        if (isFloatWindow) {
            if (System.currentTimeMillis() - lastBackTime < BACK_EXIT_INTERVAL) {
                setWindowMode(false);
                // The page covers are restored and the engine reattached to mVideoView before the
                // window is closed.
                relationAssist.attachContainer(mVideoView);
                closeFloatWindow();
            } else {
                lastBackTime = System.currentTimeMillis();
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                        getString(R.string.exit3),0)
                        .show();
            }
        } else {
            if (isLandscape) {
                IReceiver receiver = receiverGroup.getReceiver("ad_cover");
                if (receiver != null) {
                    receiver.onReceiverEvent(-104, null);
                }
                applyOrientation(false, false);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Setup order matters. The layout and ButterKnife bind first because initVodRecycler reads the
     * bound views. Missing extras or vod_url end setup early, and so does a missing plugin for
     * plugin hosts; either way the cast service stays unbound, and without vod_url relationAssist
     * also stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays content under the status bar, and from Android P also into the display cutout's
        // short edges; a failure setting the cutout mode is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                } catch (Exception e) {
                }
            }
        }
        cookies=MyApplication.app.getApp().ykcookies;
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        vodUrl = intent.getExtras().getString("vod_url");
        vodHost = intent.getExtras().getString("host");
        if (TextUtils.isEmpty(vodUrl)) {
            return;
        }

        initVodRecycler();
        // The hosts in this check are served by ApiManager, so only other hosts need a Plugin row.
        // The lookup uses unique(), which expects at most one matching row per host.
        if (!vodHost.contains("m.meijuxia.com") && !vodHost.contains("m.mahua.com")&& !vodHost.contains("api.icinephile.com")&& !vodHost.contains("android.xiaoxiaoapps.com") && !vodHost.equalsIgnoreCase("api.imqtyik.com")){
            Plugin plugin = MyApplication.pluginDao.queryBuilder()
                    .where(PluginDao.Properties.Host.eq(vodHost))
                    .build().unique();
            if (plugin == null) {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                        "没有该插件",0)
                        .show();
                return;
            }
            // The row is attached to the DAO session before getVideoInfoPluginfo is read, so its
            // related info plugin can load through that session.
            plugin.__setDaoSession(DaoManager.getInstance().getDaoSession());
            videoInfoPlugin = plugin.getVideoInfoPluginfo();
            if (videoInfoPlugin == null) {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                        "没有该信息插件",0)
                        .show();
                return;
            }
            // The PluginWeb is added at 0 by 0 size, so it runs the page scripts without taking
            // any space on screen.
            pluginWeb = new PluginWeb(getApplicationContext());
            relativeLayout_web.addView(pluginWeb, new FrameLayout.LayoutParams(0, 0));
        }

        // The first load is posted on the decor view, so it runs after the view is attached, and
        // from there it goes onto handler through scheduleReload.
        getWindow().getDecorView().post(() -> scheduleReload());
        // clingUpnpService stays null until onServiceConnected runs; stopTorrentIfIdle checks for
        // that.
        bindCastService();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAdPlayer();
            }
        },300L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown order matters: the floating window is folded back while relationAssist and
        // receiverGroup still exist, because releasePlayer(false) destroys the engine and sets it
        // to null. Failures in the release and in the folder step are printed and do not stop the
        // rest.
        if (isFloatWindow) {
            setWindowMode(false);
            relationAssist.attachContainer(mVideoView);
            closeFloatWindow();
        }
        try {
            stopTorrentIfIdle();
            releasePlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The xigua Downloads folder is passed to l90.d only when no download of type
            // TYPE_XIGUA is stored.
            if (MyApplication.movieDownDao.queryBuilder()
                    .where(MovieDownDao.Properties.Type.eq(MovieDown.TYPE_XIGUA))
                    .count() <= 0) {
                l90.d(
                        new File(Utils.getDownloadDir(this) + "/" + "xigua" + "/" + "Downloads" + "/"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != subtitleCover) {
            subtitleCover.releaseSubtitle();
        }

        unbindCastService();

        // Posted last, so listeners refresh history and user data after releasePlayer has saved
        // this screen's progress.
        EventBus.getDefault().post(new RecordEvent());
        EventBus.getDefault().post(new UserEvent(-800));
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        // In the floating window playback keeps going while the screen is in the background. On
        // the page it pauses, and an engine that is not in a playback state is stopped.
        if (relationAssist != null) {
            if (relationAssist.isInPlaybackState()) {
                if (!isFloatWindow) {
                    relationAssist.pause();
                }
            } else {
                relationAssist.stop();
            }
        }
    }

    /**
     * Engine events. Several cases fall through: -99015 enables rotation and then saves progress
     * like -99051; -99007 and -99005 do their own work and then save progress; -99006 continues
     * into keeping the screen on like -99004.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99015:
                receiverGroup.getGroupValue().putBoolean("isCanRotate", true);
            case -99051:
                savePlaybackProgress();
                break;
            case -99016: {
                // -99016: the full duration is stored as both position and duration, so the
                // episode reads as finished, and an existing row also gets the title's image,
                // title and URL. In either case, the next-episode message is then queued for 2500
                // ms later.
                if (currentPlayer != null && relationAssist != null && relationAssist.getDuration() != 0) {
                    Player swPlayer = MyApplication.playerDao.queryBuilder()
                            .where(PlayerDao.Properties.Url.eq(currentPlayer.getUrl()))
                            .build().unique();

                    if (swPlayer == null) {
                        currentPlayer.setCurrentPosition((long) relationAssist.getDuration())
                                .setDuration((long) relationAssist.getDuration());
                        currentPlayer.setRecordTime(System.currentTimeMillis());
                        MyApplication.playerDao.save(currentPlayer);
                    } else {
                        if (currentVod != null) {
                            swPlayer.setImgUrl(currentVod.getImgUrl())
                                    .setVodTitle(currentVod.getTitle())
                                    .setVodUrl(currentVod.getUrl());
                        }
                        swPlayer.setCurrentPosition((long) relationAssist.getDuration())
                                .setDuration((long) relationAssist.getDuration());
                        swPlayer.setRecordTime(System.currentTimeMillis());
                        MyApplication.playerDao.update(swPlayer);
                    }
                }
                nextHandler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 2500L);
                break;
            }
            case -99007:
            case -99005:
                // The interstitial is requested only when the requested orientation is not
                // landscape and the screen is in the foreground, and keep-screen-on is cleared.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && isForeground) {
                    loadInterstitialAd();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // The title_b2 task is paused only while an ftp or ed2k stream is playing that was
                // not also handed to UPNP or to an external player.
                if (MyApplication.title_b2 != null && isDownloadPending && !isUpnpPending && !isCastPending) {
                    MyApplication.getp2p().P2Pdoxpause(MyApplication.title_b2);
                }
            case -99014:
            case -99011:
            case -99010:
                savePlaybackProgress();
                break;
            // -99006 clears the cast flags so onResume can resume again, and restarts the title_b
            // task, keeping the returned ID in MyApplication.tid.
            case -99006:
                isUpnpPending = false;
                isCastPending = false;
                pausedByCast = false;
                if (MyApplication.title_b != null) {
                    MyApplication.tid = MyApplication.getp2p().P2Pdoxstart(MyApplication.title_b);
                }
            case -99004:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (relationAssist != null) {
            // Counterpart of onPause: playback resumes unless it was handed to casting, is in the
            // floating window or an ad is showing. An engine outside a playback state is restarted
            // at position 0 with rePlay.
            if (relationAssist.isInPlaybackState()) {
                if (!pausedByCast && !isFloatWindow && !isAdShowing) {
                    relationAssist.resume();
                }
            } else {
                relationAssist.rePlay(0);
            }
        }
    }

    private void bindCastService() {
        Intent bindIntent = new Intent(this, ClingUpnpService.class);
        // isCastBound records whether bindService succeeded, so unbindCastService only unbinds a
        // connection that exists.
        isCastBound = bindService(bindIntent, castServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindCastService() {
        if (castServiceConnection != null && isCastBound) {
            unbindService(castServiceConnection);
            isCastBound = false;
        }
    }

    private boolean isCastBound;

    private ClingUpnpService clingUpnpService;

    /**
     * The binder is cast to ClingUpnpService.LocalBinder to reach the service in the same process;
     * a disconnect only logs and leaves clingUpnpService set.
     */
    private ServiceConnection castServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PLog.d("PNPActivity", "onServiceConnected");
            ClingUpnpService.LocalBinder binder = (ClingUpnpService.LocalBinder) iBinder;
            clingUpnpService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            PLog.d("PNPActivity", "onServiceDisconnected");
        }
    };

    /**
     * Moves mVideoView from videoViewFrameLayout into the content root and hides the system bars
     * only while mVideoView is still in videoViewFrameLayout, so a repeated call only changes the
     * orientation. The isLandscape group value informs the covers, and subtitles switch to the
     * larger 12/18 sizes.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void enterFullscreen(boolean isREVERSE_LANDSCAPE) {
        isLandscape = true;
        if (videoViewFrameLayout.getChildCount() > 0) {
            FullScreenHelper.hideStatusBar(this);
            FullScreenHelper.hideNavigationBar(this);
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                videoViewFrameLayout.removeView(mVideoView);
                contentView.addView(mVideoView, playerLayoutParams);
            }
        }
        if (isREVERSE_LANDSCAPE) {
            FullScreenHelper.scanForActivity(this)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            FullScreenHelper.scanForActivity(this)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
        if (null != subtitleCover) {
            subtitleCover.setSubtitleStyle(12.0F, 18.0F);
        }
    }

    /**
     * Reverse of enterFullscreen, run only when videoViewFrameLayout is empty, which means
     * mVideoView is under the content root. Portrait is requested only on displays taller than
     * wide, and subtitles return to 8/12.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullscreen() {
        isLandscape = false;

        if (videoViewFrameLayout.getChildCount() == 0) {
            FullScreenHelper.restoreStatusBar(this);
            FullScreenHelper.restoreNavigationBar(this);
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.removeView(mVideoView);
                videoViewFrameLayout.addView(mVideoView, playerLayoutParams);
            }
        }

        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
        if (!isLandscapeScreen) {
            FullScreenHelper.scanForActivity(this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (null != subtitleCover) {
            subtitleCover.setSubtitleStyle(8.0F, 12.0F);
        }
    }

    /**
     * Starts a DataSource in mVideoView. isDoBanVideo plays with no toast and no seek.
     * isPicture_quality, or a positive position_vod, resumes at position_vod with a toast.
     * Otherwise playback starts at the larger of skip_time and lastPosition, so skip_time 10000
     * with lastPosition 30000 starts at 30000.
     */
    private void playDataSource(long position_vod, DataSource dataSource,boolean isPicture_quality,boolean isDoBanVideo) {
        int position = (int) PreferenceUtils.get(this,"skip_time",0);
        relationAssist.attachContainer(mVideoView);
        relationAssist.setDataSource(dataSource);
        if (isDoBanVideo){
            relationAssist.play();
            return;
        }
        if (isPicture_quality) {
            Toast.makeText(this,getString(R.string.picture_quality),Toast.LENGTH_LONG).show();
            relationAssist.rePlay((int) position_vod);
        }else if (position_vod > 0) {
            Toast.makeText(this,getString(R.string.to_play_position),Toast.LENGTH_LONG).show();
            relationAssist.rePlay((int) position_vod);
        }else {
            relationAssist.rePlay(position < lastPosition ? lastPosition:position);
        }
    }

    /**
     * Builds the player first, then the detail grid. AD_LOCK is a comma list in which a 1 at index
     * 4 hides the download buttons, so 0,0,0,0,1 passes isDownLoad false to the adapter; lists
     * with fewer than five parts keep downloads on.
     */
    private void initVodRecycler() {
        playerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        initPlayerViews();
        boolean isDownLoad = true;
        String AD_LOCK = (String)PreferenceUtils.get(this,"AD_LOCK","");
        if (!TextUtils.isEmpty(AD_LOCK)){
            String[] locks = AD_LOCK.split(",");
            if (locks.length > 4){
                if (locks[4].equals("1")){
                    isDownLoad = false;
                }
            }
        }

        vodPlayerAdapter = new VodPlayerAdapter(
                this, vodPlayers,
                playerCallback, isDownLoad);
        // A 12-column grid in which each item's getSpanSize sets its width: a span of 12 fills a
        // row, and a span of 3 puts four items in a row.
        vodPlayerRecycler.setLayoutManager(new WrapContentGridLayoutManager(this, 12));
        vodPlayerRecycler.setAdapter(vodPlayerAdapter);
        vodPlayerAdapter.setSpanSizeLookup((gridLayoutManager, position) ->
                getSpanSize2(gridLayoutManager, position));
        vodPlayerAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(adapter, view, position));
    }

    /**
     * Sizes the app bar that holds the player. A landscape display gets a third of its height and
     * a portrait one gets a 16:9 box, so a width of 1080 gives 1080*9/16 = 607 px. A zero display
     * size skips this and keeps the layout height.
     */
    private void initPlayerViews() {
        int toatalX = getResources().getDisplayMetrics().widthPixels;
        int toatalY = getResources().getDisplayMetrics().heightPixels;
        if (toatalX > 0 && toatalY > 0) {
            int height;
            if (toatalY < toatalX) {
                isLandscapeScreen = true;
                height = toatalY / 3;
            } else {
                isLandscapeScreen = false;
                height = toatalX * 9 / 16;
            }
            CoordinatorLayout.LayoutParams playLp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            appBar.setLayoutParams(playLp);
        }

        relationAssist = new RelationAssist(this);
        relationAssist.setOnPlayerEventListener(this);
        relationAssist.setEventAssistHandler(eventHandler);
        receiverGroup = rb0.a().b(this);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        receiverGroup.getGroupValue().putBoolean("is_has_next", true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            relationAssist.setRenderType(1);
        }
        relationAssist.setReceiverGroup(receiverGroup);
        relationAssist.attachContainer(mVideoView);
        // Puts the receiver group in page mode: the image, gesture and danmaku covers are added
        // and close_cover is removed.
        setWindowMode(false);

        // The floating window is 80% of the screen width at 16:9, placed at (100, 400), so a 1080
        // px screen gives 864 by 486. Android O and later need TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_PHONE.
        int width = (int) (toatalX * 0.8f);
        int windowType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        floatContainer = new FrameLayout(this);
        floatViewWindow = new FloatViewWindow(this,
                floatContainer,
                new FloatWindowParams()
                        .setWindowType(windowType)
                        .setX(100)
                        .setY(400)
                        .setWidth(width)
                        .setHeight(width * 9 / 16));
        floatViewWindow.setBackgroundColor(-16777216);
    }

    /**
     * Span lookup for the grid: each row reports its own span size, so position must be within
     * vodPlayers.
     */
    private int getSpanSize2(GridLayoutManager gridLayoutManager, int position) {
        return vodPlayers.get(position).getSpanSize();
    }

    // Handles clicks on the buttons inside the detail list items
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Negative positions and positions past the end of vodPlayers are ignored.
        if (position > -1 && vodPlayers != null && vodPlayers.size() > position) {
            VodPlayer vodPlayer = vodPlayers.get(position);
            switch (view.getId()) {
                case R.id.all_download:
                case R.id.textView_download:
                    DownLoadEpisodeDialog downLoadEpisodeDialog = new DownLoadEpisodeDialog();
                    downLoadEpisodeDialog.setPlayData(vodPlayer.getPlay(), playerCallback);
                    downLoadEpisodeDialog.show(getSupportFragmentManager(), downLoadEpisodeDialog.getTag());
                    break;
                case R.id.all_img:
                case R.id.all_button:
                    ALLEpisodeDialog allEpisodeDialog = new ALLEpisodeDialog();
                    List<Play> sourcePlaysALL = new ArrayList<>();
                    // The all-episodes dialog gets the clicked row's source and every type 2
                    // source, in list order.
                    for (VodPlayer vodPlayer1 : vodPlayers) {
                        if (vodPlayer1.getItemType() == 2) {
                            sourcePlaysALL.add(vodPlayer1.getPlay());
                        }
                    }
                    allEpisodeDialog.setPlayData(vodPlayer.getPlay(), sourcePlaysALL, playerCallback);
                    allEpisodeDialog.show(getSupportFragmentManager(), allEpisodeDialog.getTag());
                    break;
                case R.id.content_img:
                case R.id.content_button:
                    ContentHtmlDialog contentHtmlDialog = new ContentHtmlDialog();
                    contentHtmlDialog.setContent(vodPlayer.getVod().getContent());
                    contentHtmlDialog.show(getSupportFragmentManager(), contentHtmlDialog.getTag());
                    break;
                case R.id.player_title:
                    List<Play> sourcePlays = new ArrayList<>();
                    for (VodPlayer vodPlayer1 : vodPlayers) {
                        if (vodPlayer1.getItemType() == 2) {
                            sourcePlays.add(vodPlayer1.getPlay());
                        }
                    }
                    ChangeSourceDialog changeSourceDialog = new ChangeSourceDialog();
                    // Choosing a source in this dialog only swaps the Play shown in the first type
                    // 9 row; it does not start playback.
                    changeSourceDialog.setSourceData(sourcePlays, new VodPlayerAdapter.PositionCallback() {
                        @Override
                        public void onSelect(int position) {
                            Play play = sourcePlays.get(position);
                            for (int i = 0; i < vodPlayers.size(); i++) {
                                if (vodPlayers.get(i).getItemType() == 9) {
                                    vodPlayers.get(i).setPlay(play);
                                    vodPlayerAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    });
                    changeSourceDialog.show(getSupportFragmentManager(), changeSourceDialog.getTag());
                    break;
                case R.id.collection_button:
                case R.id.textView_collect:
                    // Flips the collection flag on the in-memory Vod, then mirrors it into the Vod
                    // table by URL. A new collection inserts this Vod with a timestamp, an
                    // existing row is updated, and uncollecting a title that is not in the table
                    // changes nothing there.
                    vodPlayer.getVod().setCollection(!vodPlayer.getVod().getIsCollection());
                    Vod vod = MyApplication.vodDao.queryBuilder()
                            .where(VodDao.Properties.Url.eq(vodPlayer.getVod().getUrl()))
                            .build().unique();
                    if (vodPlayer.getVod().getIsCollection()) {
                        if (vod == null) {
                            Vod collectVod = vodPlayer.getVod();
                            collectVod.setSaveCollectionTime(System.currentTimeMillis());
                            MyApplication.vodDao.save(collectVod);
                        } else {
                            vod.setCollection(vodPlayer.getVod().getIsCollection());
                            vod.setSaveCollectionTime(System.currentTimeMillis());
                            MyApplication.vodDao.update(vod);
                        }
                        if (view instanceof TextView) {
                            ((TextView) view).setText("已收藏");
                        }
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("vod_title", currentVod.getTitle());
                        MobclickAgent.onEvent(PlayerActivity.this, "collection", eventMap);
                    } else {
                        if (vod != null) {
                            vod.setCollection(vodPlayer.getVod().getIsCollection());
                            MyApplication.vodDao.update(vod);
                        }
                        if (view instanceof TextView) {
                            ((TextView) view).setText("收藏");
                        }
                    }
                    // Both events go out on every toggle, so the user and collection pages refresh
                    // in either direction.
                    EventBus.getDefault().post(new UserEvent(-801));
                    EventBus.getDefault().post(new CollectionEvent());
                    break;
                case R.id.share_button:
                    Utils.shareImage(this);
                    if (currentVod != null) {
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("vod_title", currentVod.getTitle());
                        MobclickAgent.onEvent(this, "share_vod", eventMap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Keep
    public class VideoInfo {

        @JavascriptInterface
        public void info(String result) {
            // When the app's ad bean allows banners, a type 5 ad row is queued before the title
            // row.
            if (MyApplication.app != null
                    && MyApplication.app.getAdBean() != null
                    && MyApplication.app.getAdBean().isBanner()) {
                VodPlayer adItem = new VodPlayer(null, null,null,null,
                        MyApplication.app.getAdBean(),null,null,5);
                runOnUiThread(() -> vodPlayers.add(adItem));
            }

            try {
                JSONObject videoJSON = new JSONObject(result);

                // Missing or null fields become empty strings. The ID used for the later c70 calls
                // comes from c70.c on the raw title, and from c70.c on Utils.cleanTitle(title) if
                // the first result is empty.
                String title = videoJSON.isNull("title") ? "" : videoJSON.getString("title");
                String doubanID = c70.c(title);
                if (TextUtils.isEmpty(doubanID)) {
                    doubanID = c70.c(Utils.cleanTitle(title));
                }

                String info = videoJSON.isNull("info") ? "" : videoJSON.getString("info");
                String img2 = videoJSON.isNull("imgUrl") ? "" : videoJSON.getString("imgUrl");
                // Relative image links are resolved against vodHost: //cdn/x.jpg gets vodHost's
                // scheme and a colon in front, /x.jpg becomes vodHost followed by /x.jpg, and
                // absolute http links pass through.
                if (!TextUtils.isEmpty(img2)) {
                    if (img2.startsWith("//")) {
                        img2 = Uri.parse(vodHost).getScheme() + ":" + img2;
                    }
                    if (!img2.startsWith("http") && img2.startsWith("/")) {
                        img2 = vodHost + img2;
                    }
                }
                String infoHtml = videoJSON.isNull("infoHtml") ? "" : videoJSON.getString("infoHtml");
                // A stored row for this URL that is marked as collected makes the new Vod
                // collected too, and the row gets the fresh description, the info and a new
                // timestamp.
                Vod vodCollect = MyApplication.vodDao.queryBuilder()
                        .where(VodDao.Properties.Url.eq(vodUrl))
                        .build().unique();
                // currentVod is replaced here on the bridge thread, before its row is queued;
                // infoHtml is wrapped in a p element.
                currentVod = new Vod()
                        .setTitle(title)
                        .setUrl(vodUrl)
                        .setHost(vodHost)
                        .setInfo(info.trim())
                        .setImgUrl(img2)
                        .setContent("<p>" + infoHtml + "</p>")
                        .setDoubanID(doubanID);
                if (vodCollect != null && vodCollect.getIsCollection()) {
                    currentVod.setCollection(true);
                    vodCollect.setContent("<p>" + infoHtml + "</p>");
                    vodCollect.setInfo(info);
                    vodCollect.setSaveCollectionTime(System.currentTimeMillis());
                    MyApplication.vodDao.update(vodCollect);
                }
                VodPlayer vodItem = new VodPlayer(currentVod, null,null,null,null,null,null,1);
                runOnUiThread(() -> vodPlayers.add(vodItem));
            } catch (Exception e) {
            }
            // Runs even when parsing failed, so the list redraws anyway; image_show gives the
            // receiver group the poster URL.
            runOnUiThread(() -> {
                if (receiverGroup != null && currentVod != null) {
                    receiverGroup.getGroupValue().putString("image_show", currentVod.getImgUrl());
                }
                if (vodPlayerAdapter != null) {
                    vodPlayerAdapter.notifyDataSetChanged();
                }
            });
        }

        @JavascriptInterface
        public void plays(String result) {

            try {
                JSONObject playsJSON = new JSONObject(result);

                if (playsJSON.optJSONArray("plays") == null) {
                    return;
                }
                JSONArray playsArray = playsJSON.optJSONArray("plays");

                Player swPlayer;
                for (int i = 0; i < playsArray.length(); i++) {
                    JSONObject playsObj = playsArray.optJSONObject(i);
                    if (playsObj.optJSONArray("players") == null) {
                        continue;
                    }
                    JSONArray playerArray = playsObj.optJSONArray("players");
                    String playTitle = playsObj.optString("title").trim();
                    boolean isDown = playsObj.optBoolean("isDown");
                    List<Player> playerList = new ArrayList<>();
                    for (int j = 0; j < playerArray.length(); j++) {
                        JSONObject playerObj = playerArray.optJSONObject(j);
                        String url = playerObj.optString("url");
                        int snifferType = playerObj.optInt("snifferType");

                        if (!TextUtils.isEmpty(url)) {
                            if (isDown) {
                                url = c70.H(url);
                            } else if (url.startsWith("xg://")) {
                                url = url.replace("xg://", "ftp://");
                                snifferType = 5;
                            } else {
                                if (url.startsWith("//")) {
                                    url = Uri.parse(vodHost).getScheme() + ":" + url;
                                }
                                if (!url.startsWith("http") && url.startsWith("/")) {
                                    url = vodHost + url;
                                }
                            }
                        }
                        String title = playerObj.optString("title");
                        Player player = new Player()
                                .setTitle(title)
                                .setUrl(url)
                                .setHost(vodHost)
                                .setSnifferType(snifferType);

                        // Marks each episode from the database. A stored Player row with a real
                        // duration, not the -1 that savePlayerRecord writes, sets click 1 and
                        // copies position and duration for resuming. A finished download with mode
                        // 3 then sets click 3 instead. An exception ends the marking for that
                        // episode.
                        try{
                            swPlayer = MyApplication.playerDao.queryBuilder()
                                    .where(PlayerDao.Properties.Url.eq(url),
                                            PlayerDao.Properties.Duration.notEq(-1L))
                                    .build().unique();
                            if (swPlayer != null) {
                                player.setClick(1);
                                player.setCurrentPosition(swPlayer.getCurrentPosition());
                                player.setDuration(swPlayer.getDuration());
                            }
                            MovieDown downloaded = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(url),
                                    MovieDownDao.Properties.Mode.eq(3)).build().unique();
                            if (downloaded != null) {
                                player.setClick(3);
                            }
                        }catch (Exception w){
                        }

                        playerList.add(player);
                    }

                    // The Play gets all its players before its row is queued, so the adapter never
                    // sees a half-built source.
                    Play play = new Play().setTitle(playTitle).setDown(isDown);
                    play.players.addAll(playerList);
                    Log.e("vodPlayers.add","vodPlayers.add="+play.toString());
                    VodPlayer playItem = new VodPlayer(null, play,null,null,null,null,null,2);
                    runOnUiThread(() -> vodPlayers.add(playItem));
                }
            } catch (Exception e) {
            }
            runOnUiThread(() -> {
                if (vodPlayerAdapter != null) {
                    vodPlayerAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Related titles. Their URLs and images are resolved against vodHost, then an optional
         * type 3 heading, added only when the JSON has a title, and one type 4 row holding all of
         * them are queued; an empty list adds no rows.
         */
        @JavascriptInterface
        public void videosLike(String result) {
            try {
                JSONObject videosJSON = new JSONObject(result);
                if (videosJSON.optJSONArray("videos") == null) {
                    return;
                }
                JSONArray videosArray = videosJSON.optJSONArray("videos");
                List<Vod> vodList = new ArrayList<>();
                for (int i = 0; i < videosArray.length(); i++) {
                    JSONObject videoObj = videosArray.optJSONObject(i);
                    String vodUrl = videoObj.optString("url");
                    String vodImg = videoObj.optString("imgUrl");
                    if (!TextUtils.isEmpty(vodUrl)) {
                        if (vodUrl.startsWith("//")) {
                            vodUrl = Uri.parse(vodHost).getScheme() + ":" + vodUrl;
                        }
                        if (!vodUrl.startsWith("http") && vodUrl.startsWith("/")) {
                            vodUrl = vodHost + vodUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(vodImg)) {
                        if (vodImg.startsWith("//")) {
                            vodImg = Uri.parse(vodHost).getScheme() + ":" + vodImg;
                        }
                        if (!vodImg.startsWith("http") && vodImg.startsWith("/")) {
                            vodImg = vodHost + vodImg;
                        }
                    }
                    Vod vod = new Vod()
                            .setUrl(vodUrl)
                            .setRemarks(videoObj.optString("remarks"))
                            .setSubtitle(videoObj.optString("subtitle"))
                            .setScore(videoObj.optString("score"))
                            .setImgUrl(vodImg)
                            .setTitle(videoObj.optString("title"))
                            .setHost(vodHost);
                    vodList.add(vod);
                }
                if (vodList.size() != 0) {
                    if (!videosJSON.isNull("title")) {
                        VodPlayer titleItem = new VodPlayer(null, null,
                                new Type_Title().setTitle(videosJSON.optString("title")),
                                null,null,null,null,3);
                        runOnUiThread(() -> vodPlayers.add(titleItem));
                    }
                    VodPlayer likeItem = new VodPlayer(null, null,null,vodList,null,null,null,4);
                    runOnUiThread(() -> vodPlayers.add(likeItem));
                }
                // After the redraw, c70.e, c70.d and c70.g are called with currentVod's ID and
                // sourceObserver; without an ID none of them is called.
                runOnUiThread(() -> {
                    if (vodPlayerAdapter != null) {
                        vodPlayerAdapter.notifyDataSetChanged();
                    }
                    if (currentVod != null && !TextUtils.isEmpty(currentVod.getDoubanID())) {
                        c70.e(PlayerActivity.this, currentVod.getDoubanID(), sourceObserver);
                        c70.d(PlayerActivity.this, currentVod.getDoubanID(), sourceObserver);
                        c70.g(PlayerActivity.this, currentVod.getDoubanID(), sourceObserver);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Entry point for other screens. The bundle keys vod_url and host are the ones onCreate reads,
     * and errors starting the activity are swallowed.
     */
    public static void launchPlayer(Context context, String vodHost, String vodUrl) {
        try{
            Intent intent = new Intent(context, PlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("vod_url", vodUrl);
            bundle.putString("host", vodHost);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }catch (Exception c){

        }
    }

    /**
     * Resets the screen for a title. Pending AndroidNetworking requests tagged with this activity
     * are cancelled, rotation stays off until the engine reports -99015, fullscreen is left, and
     * the list is cleared before loadVideoInfo refills it. A click on a related title also comes
     * here, through PlayItemListener.k.
     */
    private void loadPage(String vodHost, String vodUrl) {
        AndroidNetworking.cancel(this);
        receiverGroup.getGroupValue().putBoolean("isCanRotate", false);
        if (isLandscape) {
            applyOrientation(false, false);
        }
        this.vodUrl = vodUrl;
        this.vodHost = vodHost;
        vodPlayers.clear();
        vodPlayerAdapter.notifyDataSetChanged();
        loadVideoInfo(vodUrl);
    }

    private void reloadCurrent() {
        loadPage(vodHost, vodUrl);
    }

    /**
     * Posts the reload instead of calling it directly, so it runs on a later pass of the main
     * loop.
     */
    private void scheduleReload() {
        handler.post(reloadRunnable);
    }

    /**
     * Handles event -101: brings playback back from the floating window, pauses it if the screen
     * is in the background, and then enters fullscreen.
     */
    private void restoreFromFloat() {
        setWindowMode(false);
        relationAssist.attachContainer(mVideoView);
        closeFloatWindow();
        if (!isForeground) {
            relationAssist.pause();
        }
        applyOrientation(true, false);
    }

    /**
     * Saves progress keyed by the episode URL; nothing is stored until the engine reports a
     * positive duration. A row is inserted the first time and updated afterwards, for example with
     * position 600000 of 2700000 ms. Needs relationAssist to be non-null.
     */
    private void savePlaybackProgress() {
        if (relationAssist.getDuration() > 0 && currentPlayer != null && !TextUtils.isEmpty(currentPlayer.getUrl())) {
            Player swPlayer = MyApplication.playerDao.queryBuilder()
                    .where(PlayerDao.Properties.Url.eq(currentPlayer.getUrl()))
                    .build().unique();
            if (swPlayer == null) {
                currentPlayer.setCurrentPosition((long) relationAssist.getCurrentPosition())
                        .setDuration((long) relationAssist.getDuration());
                currentPlayer.setRecordTime(System.currentTimeMillis());
                MyApplication.playerDao.save(currentPlayer);
            } else {
                swPlayer.setCurrentPosition((long) relationAssist.getCurrentPosition())
                        .setDuration((long) relationAssist.getDuration());
                swPlayer.setRecordTime(System.currentTimeMillis());
                MyApplication.playerDao.update(swPlayer);
            }
        }
    }

    /**
     * Appends jQuery and the plugin's info, players and downloads scripts to the fetched page. The
     * related-titles script is added only when the page does not already call
     * feifeivideo.videosLike. Empty HTML returns null, which RxJava's map turns into an error that
     * reaches handleNetworkError.
     */
    private String injectScripts(String html) throws Exception {
        if (!TextUtils.isEmpty(html)) {
            Element doc = Jsoup.parse(html);
            doc.append("<script type=\"text/javascript\" src=\"https://apps.bdimg.com/libs/jquery/2.1.4/jquery.min.js\"></script>");
            doc.append("<script type=\"text/javascript\">" + videoInfoPlugin.getVideoInfoJS() + "</script>");
            doc.append("<script type=\"text/javascript\">" + videoInfoPlugin.getPlayersJS() + "</script>");
            doc.append("<script type=\"text/javascript\">" + videoInfoPlugin.getDownloadsJS() + "</script>");
            if (!html.contains("feifeivideo.videosLike")) {
                doc.append("<script type=\"text/javascript\">" + videoInfoPlugin.getVideolikeJS() + "</script>");
            }
            return doc.html();
        }
        return null;
    }

    /**
     * Chooses the loading path from vodHost. Four hosts use ApiManager requests whose results go
     * to addVodPlayers. Any other host fetches HTML through c70.b, injects the plugin scripts on
     * an IO thread and runs them in pluginWeb. A non-numeric vodUrl on the hosts that use long IDs
     * throws in Long.parseLong, and the exception is only printed.
     */
    private void loadVideoInfo(String vodUrl2) {

        try {
            if (vodHost.contains("m.meijuxia.com")) {
                Log.e("getVideoInfo", "m.meijuxia.com url=" + vodUrl2);
                // For the first host, the request is skipped with a toast when a proxy or VPN is
                // active.
                if (Utils.isProxySet() || Utils.isVpnConnected()) {
                    Toast.makeText(this, "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiManager.INSTANCE.getMeijuniaoApi().getVideo("App.Vod.Video",Long.parseLong(vodUrl2))
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.<List<VodPlayer>>as(this))
                        .subscribe(new Observer<List<VodPlayer>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<VodPlayer> addVodData) {
                                Log.e("getVideoInfo", "m.meijuxia.com addVodData=" + addVodData.toString());
                                addVodPlayers(addVodData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else if (vodHost.contains("api.icinephile.com")) {
                Log.e("getVideoInfo", "NemoUtils.HOST");
                ApiManager.INSTANCE.getNemoApi().getNemoVideo(Long.parseLong(vodUrl2),"nemo","1.2.2")
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.<List<VodPlayer>>as(this))
                        .subscribe(new Observer<List<VodPlayer>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<VodPlayer> addVodData) {
                                Log.e("getVideoInfo", "NemoUtils addVodData=" + addVodData.toString());
                                addVodPlayers(addVodData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else if (vodHost.contains("android.xiaoxiaoapps.com")) {
                Log.e("getVideoInfo", "XiaoXiaoApi.HOST");
                ApiManager.INSTANCE.getXiaoXiaoApi().getPlayer(vodUrl2)
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.<List<VodPlayer>>as(this))
                        .subscribe(new Observer<List<VodPlayer>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<VodPlayer> addVodData) {
                                // Episodes from this host start at least 30000 ms in, through
                                // lastPosition in playDataSource.
                                lastPosition = 30000;
                                Log.e("getVideoInfo", "XiaoXiaoApi addVodData=" + addVodData.toString());
                                addVodPlayers(addVodData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else if (vodHost.equalsIgnoreCase("api.imqtyik.com")) {
                Log.e("getVideoInfo", "GuaApi.HOST");
                // The ID is wrapped in a JSON body and passed through kj0.f before it is sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("vod_id", vodUrl2);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                ApiManager.INSTANCE.getGuaApi().videoInfo(kj0.f(jsonObject.toString()))
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.<List<VodPlayer>>as(this))
                        .subscribe(new Observer<List<VodPlayer>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<VodPlayer> addVodData) {
                                Log.e("getVideoInfo", "GuaApi addVodData=" + addVodData.toString());
                                addVodPlayers(addVodData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleNetworkError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else {
                // Without pluginWeb the scripts have nowhere to run, so nothing is loaded.
                if (null == pluginWeb) {
                    return;
                }
                Log.e("getVideoInfo", "commonHttpProcessString=" + vodUrl2);
                c70.b(vodUrl2)
                        .subscribeOn(Schedulers.io())
                        .map(s3 -> injectScripts(s3))
                        .observeOn(Schedulers.io())
                        .as(RxLife.<String>as(this))
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                // WebView has to be used on the UI thread, so the result moves
                                // back there with runOnUiThread.
                                runOnUiThread(() -> getVideoInfo(s));
                            }

                            @Override
                            public void onError(Throwable e) {
                                runOnUiThread(() -> handleNetworkError(e));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }catch (Exception w){
          w.printStackTrace();
        }
    }

    /**
     * Registers the bridge before loading, because a WebView exposes an added interface only to
     * pages loaded afterwards. The page is loaded as data with a UTF-8 type and a null encoding.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void getVideoInfo(final String s) {
        if (null == pluginWeb) {
            return;
        }
        Log.e("getVideoInfo", "getVideoInfo content=" + s);
        pluginWeb.addJavascriptInterface(new VideoInfo(), "feifeivideo");
        pluginWeb.loadData(s, "text/html; charset=UTF-8", null);
    }

    /**
     * Resets the engine and plays a fixed HTTP address through playSwitchModels from position 0,
     * hiding nothing of the poster state first.
     */
    private void playTestVideo() {
        if (receiverGroup != null) {
            receiverGroup.getGroupValue().putBoolean("image_hide", false);
        }
        try {
            releasePlayer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SwitchVideoModel swM = new SwitchVideoModel("测试视频",
                "http://120.253.215.153/w/d1b9e1e6498758b00e3b76d799d7af33.mp4?type=web.cloudplay&k=05eb2d229e2ca492453a5677f1a3fd2d-4817-1587566087%26segment%3D2c229bfa_2c22987e_1587551687");
        List<SwitchVideoModel> models = new ArrayList<>();
        models.add(swM);
        playSwitchModels(models, "测试视频", 0L, false);
    }

    /**
     * Hands a fixed ed2k link to torrentService and plays the URL from torrentService.d().g()
     * through playSwitchModels when p() succeeds. Three more fixed links then go to separate wp0
     * objects.
     */
    private void playSampleEd2k() {
        torrentService.d().o(
                "ed2k://|file|%E8%89%AF%E5%8C%BB.The.Good.Doctor.S03E07.%E4%B8%AD%E8%8B%B1%E5%AD%97%E5%B9%95.HDTVrip.720P-%E4%BA%BA%E4%BA%BA%E5%BD%B1%E8%A7%86.mp4|507738504|1878fbe425092005e2a9b750fd5a1f8f|h=7wz2fp7kmquj5yx3eqi4pha4jdoija5m|/");

        if (torrentService.d().p()
                && !TextUtils.isEmpty(torrentService.d().g())) {
            String videoUrl = torrentService.d().g();
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "没有播放资源地址，退出播放任务。", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            SwitchVideoModel swM = new SwitchVideoModel("测试视频", videoUrl);
            List<SwitchVideoModel> models = new ArrayList<>();
            models.add(swM);
            playSwitchModels(models, "测试视频", 0L, false);

            wp0 ownerSubTask = new wp0();
            ownerSubTask.o(
                    "ed2k://|file|%E5%8F%8D%E6%81%90%E7%89%B9%E8%AD%A6%E9%98%9F.S.W"
                            + ".A.T.2017.S03E14.%E4%B8%AD%E8%8B%B1%E5%AD%97%E5%B9%95"
                            + ".WEB.1080P-%E4%BA%BA%E4%BA%BA%E5%BD%B1%E8%A7%86.mp4|635160237"
                            + "|0c433ce35ea143f6e6ad11e5313eeadb|h"
                            + "=r32om4makryy2q6xx26t6ueqijvy5rfk|/");
            ownerSubTask.p();
            wp0 ownerSubTask2 = new wp0();
            ownerSubTask2.o(
                    "ed2k://|file|%E8%89%AF%E5%8C%BB.The.Good.Doctor.S03E07.%E4"
                            + "%B8%AD%E8%8B%B1%E5%AD%97%E5%B9%95.HDTVrip"
                            + ".720P-%E4%BA%BA%E4%BA%BA%E5%BD%B1%E8"
                            + "%A7%86.mp4|507738504|1878fbe425092005e2a9b750fd5a1f8f|h"
                            + "=7wz2fp7kmquj5yx3eqi4pha4jdoija5m|/");
            ownerSubTask2.p();
            wp0 ownerSubTask3 = new wp0();
            ownerSubTask3.o(
                    "ed2k://|file|%E8%89%AF%E5%8C%BB.The.Good.Doctor.S03E13.%E4"
                            + "%B8%AD%E8%8B%B1%E5%AD%97%E5%B9%95.HDTVrip"
                            + ".720P-%E4%BA%BA%E4%BA%BA%E5%BD%B1%E8"
                            + "%A7%86.mp4|520140398|e95889f178f03dbc7b055c013b5fbc42|h"
                            + "=yz2mjotndpkks46gbav245dqn4p7uav2|/");
            ownerSubTask3.p();
        }else {
            Toast.makeText(this, "无法运行资源下载任务，退出播放任务.", Toast.LENGTH_LONG)
                    .show();
            Log.e("TAG", "无法运行资源下载任务，退出播放任务.");
        }
    }

    /**
     * Each item that u90.b emits is cast to String and passed to a new wp0, followed by its p, h,
     * j and g calls in that order; errors are dropped.
     */
    private void parseUrlList(String url) {
        u90.b(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        wp0 ss = new wp0();
                        ss.o((String) data);

                        ss.p();
                        ss.h();
                        ss.j();
                        ss.g();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds a SnifferWeb to relativeLayout_web, applies the plugin's analysis script when present,
     * and plays the first result for a fixed page through playSwitchModels.
     */
    private void sniffDefaultSource() {

        SnifferWeb sniffWebView = new SnifferWeb(this);
        relativeLayout_web.addView(sniffWebView, playerLayoutParams);
        if (null != videoInfoPlugin && !TextUtils.isEmpty(videoInfoPlugin.getAnalysisJS())) {
            sniffWebView.setAnalysisJS(videoInfoPlugin.getAnalysisJS());
        }
        sniffWebView.sniffer("https://m.taijuwang.com/player/11282-1-1.html", new j60() {
            @Override
            public void a(List<SwitchVideoModel> localVodPlayer) {
                if (localVodPlayer != null && localVodPlayer.size() > 0) {

                    Log.d("play", localVodPlayer.get(0).getUrl());
                    if (receiverGroup != null) {
                        receiverGroup.getGroupValue().putBoolean("image_hide", false);
                    }
                    try {
                        releasePlayer(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    playSwitchModels(localVodPlayer, "测试视频", 0L, false);
                }
            }
        });
    }

    /**
     * Each call adds a new SnifferWeb to relativeLayout_web and sniffs the chosen episode's URL.
     * With isDialog, a cancelable loading dialog appears whose callback destroys that sniffer. The
     * plugin's analysis script, when set, is applied before sniffing starts.
     */
    private void sniffPlay(final Play play, final int position, j60 iSiffer, boolean isDialog) throws Exception {
        final SnifferWeb snifferWeb = new SnifferWeb(this);
        relativeLayout_web.addView(snifferWeb, playerLayoutParams);

        if (isDialog){
            loadingDialog = o90.i(this, getString(R.string.loading2), true, true, dialog -> {
                snifferWeb.destroy();
            });
        }

        if (null != videoInfoPlugin && !TextUtils.isEmpty(videoInfoPlugin.getAnalysisJS())) {
            snifferWeb.setAnalysisJS(videoInfoPlugin.getAnalysisJS());
        }
        snifferWeb.sniffer(play.players.get(position).getUrl(), iSiffer);
    }

    /**
     * Used for ftp and ed2k episodes: the link goes to torrentService, and if that yields a stream
     * URL, playback starts 2000 ms later from currentPlayer's saved position. If currentPlayer is
     * null by then, nothing plays.
     */
    private void playUrl(final String ed2k) {

        torrentService.d().o(ed2k);

        if (torrentService.d().p()
                && !TextUtils.isEmpty(torrentService.d().g())) {
            final String videoUrl = torrentService.d().g();
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "没有播放资源地址，退出播放任务。", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwitchVideoModel swM = new SwitchVideoModel("高清", videoUrl);
                    List<SwitchVideoModel> models = new ArrayList<>();
                    models.add(swM);
                    if (currentPlayer == null) {
                        return;
                    }
                    playSwitchModels(models, (currentVod == null ? "" : currentVod.getTitle() + "-") + currentPlayer.getTitle(),
                            currentPlayer != null && currentPlayer.getCurrentPosition() != null
                                    ? currentPlayer.getCurrentPosition().longValue() : 0L,
                            false);
                }
            }, 2000L);
        } else {
            Toast.makeText(this, "无法运行资源下载任务，退出播放任务.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Shows an interstitial as soon as one is received. Loading is skipped when q40.g() returns
     * false or when AD_LOCK has 1 at index 2, as in 0,0,1. An IOException from q40.g() is printed
     * and loading goes on.
     */
    private void loadInterstitialAd() {
        try {
            if (!q40.g()) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String AD_LOCK = (String) PreferenceUtils.get(this,"AD_LOCK","");

        if (!TextUtils.isEmpty(AD_LOCK)){
            String[] locks = AD_LOCK.split(",");
            if (locks.length > 2){
                if (locks[2].equals("1")){
                    return;
                }
            }
        }
        interstitialAD = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                interstitialAD.show();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        interstitialAD.loadAD();
    }

    /**
     * Picks the neighbouring episode whose number, built from the digits in its title, is higher
     * than the current one, so lists in either order work. With Ep 3 selected, Ep 4 after it and
     * Ep 2 before it, index+1 is played. In a list running 5, 4, 3, the higher number sits before
     * the current one, so index-1 is played. With no higher neighbour, the final-episode toast
     * shows.
     */
    private void playNextEpisode() {
        if (null == currentPlay || currentPlay.players == null || currentPlay.players.size() < 1){
            return;
        }
        // When no player has click 2, index 0 is taken as the current episode.
        int selectIndex = 0;
        for (int i=0;i<currentPlay.players.size();i++){
            if (currentPlay.players.get(i).getClick() == 2){
                selectIndex = i;
                break;
            }
        }
        // All non-digits are dropped, so S02E05 gives 205; a current title with no digits stops
        // here.
        String number = currentPlay.players.get(selectIndex).getTitle().replace(" ","").replaceAll("[^0-9]","");
        if (TextUtils.isEmpty(number)){
            return;
        }
        int currentNumber = Integer.parseInt(number);

        int NextIndex = selectIndex + 1;
        int prevIndex = selectIndex - 1;
        int NextNumber = -1;
        if (currentPlay.players.size() > NextIndex && NextIndex > -1){
            number =currentPlay.players.get(NextIndex).getTitle().replace(" ","").replaceAll("[^0-9]","");
            if (!TextUtils.isEmpty(number)){
                NextNumber = Integer.parseInt(number);
            }
        }
        int prvNumber = -1;
        if (currentPlay.players.size() > prevIndex && prevIndex > -1){
            number =currentPlay.players.get(prevIndex).getTitle().replace(" ","").replaceAll("[^0-9]","");
            if (!TextUtils.isEmpty(number)){
                prvNumber = Integer.parseInt(number);
            }
        }

        // Returns when there is no numbered next episode and the current one is at index 0.
        if (NextNumber == -1 && prevIndex == -1){
            return;
        }
        if (NextNumber > currentNumber){
            // The selection marks move only if the target is not already marked; the callback then
            // plays it in either case.
            if (currentPlay.players.get(NextIndex).getClick() != 2){
                currentPlay.players.get(selectIndex).setClick(1);
                currentPlay.players.get(NextIndex).setClick(2);
                currentPlay.scrollPosition = NextIndex;

                if (currentPlay.getPlayerAdapter() != null){
                    currentPlay.getPlayerAdapter().notifyDataSetChanged();
                }
                if (null != currentPlay.getRecyclerView()){
                    currentPlay.getRecyclerView().scrollToPosition(NextIndex);
                }
            }
            Toast.makeText(this,getString(R.string.play_next),Toast.LENGTH_SHORT).show();

            if (playerCallback != null){
                playerCallback.e(currentPlay,NextIndex);
            }

        }else if (prvNumber > currentNumber){
            // Mirror of the branch above for a list in descending order.
            if (currentPlay.players.get(prevIndex).getClick() != 2){
                currentPlay.players.get(selectIndex).setClick(1);
                currentPlay.players.get(prevIndex).setClick(2);
                currentPlay.scrollPosition = prevIndex;
                if (currentPlay.getPlayerAdapter() != null){
                    currentPlay.getPlayerAdapter().notifyDataSetChanged();
                }

                if (null != currentPlay.getRecyclerView()){
                    currentPlay.getRecyclerView().scrollToPosition(prevIndex);
                }
            }
            Toast.makeText(this,getString(R.string.play_next),Toast.LENGTH_SHORT).show();
            if (playerCallback != null){
                playerCallback.e(currentPlay,prevIndex);
            }
        }else {
            Toast.makeText(this,getString(R.string.final_episode),Toast.LENGTH_LONG).show();
        }
    }

    private void playSwitchModels(List<SwitchVideoModel> swMs, String title, long cp, boolean isDouban) {
        swMs.get(0).setClick(true);
        if (receiverGroup != null) {
            receiverGroup.getGroupValue().putObject("controller_top_picture_quality_data", swMs);
        }
        boolean isJc = (boolean) PreferenceUtils.get(this,"isIJKPlayer",false);
        if (isJc){
            relationAssist.switchDecoder(100);
        } else if (!TextUtils.isEmpty(swMs.get(0).getUrl()) && (swMs.get(0).getUrl().startsWith("http://127.0.0.1") || swMs.get(0).getUrl().contains("/xigua/Downloads/"))) {
            relationAssist.switchDecoder(100);
        } else {
            relationAssist.switchDecoder(200);
        }
        // The first model's headers go along as the DataSource extra.
        DataSource dataSource = new DataSource();
        dataSource.setData(swMs.get(0).getUrl());
        dataSource.setTag(swMs.get(0).getTag());
        dataSource.setTitle(title);
        dataSource.setExtra(swMs.get(0).getHeaders());

        playDataSource(cp, dataSource,false,isDouban);
    }

    /**
     * Merges API results into the list; a null or empty result shows a busy message. currentVod
     * becomes the first type 1 item if there is one, and a banner ad goes at index 1. When there
     * are type 2 sources, a type 9 selector holding all of them, with the first one chosen, goes
     * two places before the end, for example at index 4 of a six-item list.
     */
    private void addVodPlayers(List<VodPlayer> vodPlayersData) {
        if (vodPlayersData == null||vodPlayersData.size() < 1){
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),"服务器繁忙，稍后再试",0).show();
            return;
        }

        for (VodPlayer vodPlayer : vodPlayersData){
            if (vodPlayer.getItemType() == 1){
                currentVod = vodPlayer.getVod();
                break;
            }
        }
        if (MyApplication.app != null && MyApplication.app.getAdBean() != null && MyApplication.app.getAdBean().isBanner()) {
            vodPlayersData.add(1,
                    new VodPlayer(null, null,null,null,
                            MyApplication.app.getAdBean(),null,null,5));
        }

        Play newPlay = null;
        ArrayList<Play> sourcePlays = new ArrayList<>();
        for (VodPlayer vodPlayer : vodPlayersData) {
            Play play = vodPlayer.getPlay();
            if (vodPlayer.getItemType() == 2 && play != null) {
                play.setChoosePlayer(false);
                sourcePlays.add(play);
                if (newPlay == null) {
                    newPlay = play;
                }
            }
        }
        if (newPlay == null && sourcePlays.size() > 0) {
            newPlay = sourcePlays.get(0);
        }
        if (sourcePlays.size() > 0) {
            newPlay.setChoosePlayer(true);
            VodPlayer vodPlayer1 = new VodPlayer(currentVod, newPlay,null,null,null,null,null,9);
            vodPlayer1.setSourceVod(sourcePlays);
            vodPlayersData.add(vodPlayersData.size() - 2, vodPlayer1);
        }

        vodPlayers.addAll(vodPlayersData);
        if (currentVod != null) {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("vod_title", currentVod.getTitle());
            MobclickAgent.onEvent(this, "browse", eventMap);
        }

        if (vodPlayerAdapter != null) {
            vodPlayerAdapter.notifyDataSetChanged();
        }

        // Same follow-up as in VideoInfo.videosLike: the extra rows arrive through sourceObserver.
        if (currentVod != null && !TextUtils.isEmpty(currentVod.getDoubanID())) {
            c70.e(this, currentVod.getDoubanID(),
                    sourceObserver);
            c70.d(this, currentVod.getDoubanID(),
                    sourceObserver);
            c70.g(this, currentVod.getDoubanID(),
                    sourceObserver);
        }
    }

    /**
     * Single gate for orientation changes; leaving fullscreen is blocked while isFullscreenLocked
     * is set.
     */
    private void applyOrientation(boolean landscape, boolean reverse) {
        if (landscape) {
            enterFullscreen(reverse);
        } else if (!isFullscreenLocked) {
            exitFullscreen();
        }
    }

    /**
     * Swaps the covers for the mode. The floating window gets close_cover only, while the page
     * gets the image, gesture and danmaku covers back. The two group values hide the top
     * controller bar and tell the covers that the player is in a window.
     */
    private void setWindowMode(boolean windowMode) {
        isFloatWindow = windowMode;
        if (windowMode) {
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.removeReceiver("image_cover");
            receiverGroup.removeReceiver("danmaku_cover");
            receiverGroup.addReceiver("close_cover", new CloseCover(this));
        } else {
            receiverGroup.removeReceiver("close_cover");
            receiverGroup.addReceiver("image_cover", new
                    ImageViewCover(this));
            receiverGroup.addReceiver("gesture_cover", new GestureCover(this));
            receiverGroup.addReceiver("danmaku_cover", new DanmakuCover(this));
        }
        receiverGroup.getGroupValue().putBoolean("controller_top_enable",!windowMode);
        receiverGroup.getGroupValue().putBoolean("controller_is_window", windowMode);
    }

    private void showFloatWindow() {
        // Opens the window only when vb0.a(this) is true and the window is not already showing.
        // Fullscreen is left first unless locked, the covers switch, and the engine moves to
        // floatContainer after the window is shown.
        if (vb0.a(this) && !floatViewWindow.isWindowShow()) {
            if (isLandscape) {
                applyOrientation(false, false);
            }

            setWindowMode(true);
            floatViewWindow.setElevationShadow(20.0F);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                floatViewWindow.setRoundRectShape(15.0F);
            }
            if (null != subtitleCover) {
                subtitleCover.setSubtitleStyle(6.0F, 8.0F);
            }
            floatViewWindow.show();
            relationAssist.attachContainer(floatContainer);
        }
    }

    /**
     * Closes only a window that is showing, so repeated calls do nothing.
     */
    private void closeFloatWindow() {
        boolean isShow = floatViewWindow.isWindowShow();
        if (isShow) {
            floatViewWindow.close();
        }
    }

    /**
     * Creates the subtitle cover once, links it to relationAssist and adds it as subtitle_cover;
     * later calls only change the URL.
     */
    private void showSubtitleCover(String url) {

        if (subtitleCover == null) {
            subtitleCover = new SubtitleCover(this);
            subtitleCover.setAssistPlay(relationAssist);
            receiverGroup.addReceiver("subtitle_cover", subtitleCover);
        }
        subtitleCover.setSubtitleUrl(url);
    }

    private void openDownloader(String downloaderLink) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloaderLink));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.no_download_tool), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Connection and timeout errors show a generic network message, x70 shows its own message, and
     * any other error is only printed.
     */
    private void handleNetworkError(Throwable error) {
        error.printStackTrace();
        if (error instanceof ConnectException
                || error instanceof SocketTimeoutException
                || error instanceof TimeoutException) {
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),"网络错误",0)
                    .show();
        }
        else if (error instanceof x70) {
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),error.getMessage(),0)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        vb0.b(this, requestCode, resultCode, data, null);
    }

    private void reportAdEvent(String ad) {
        HashMap<String,String> event = new HashMap<>();
        event.put("ad_player_activity",ad);
        MobclickAgent.onEvent(getBaseContext(),"ad2020",event);
    }

    private void checkAdPlayer() {
        String sp = (String) PreferenceUtils.get(getApplicationContext(), "CURRENT_PLAY_AD", "");
        if ( m90.p().equalsIgnoreCase(sp)){

        }
    }

    /**
     * The first time an episode is opened, stores a row for it with position 0 and duration -1.
     * The -1 keeps VideoInfo.plays from marking it as watched until real progress is saved.
     * Players without an image URL or host are not recorded, and an existing row is left
     * unchanged.
     */
    private void savePlayerRecord(Player player) {
        if (player == null || TextUtils.isEmpty(player.getImgUrl())
                || TextUtils.isEmpty(player.getHost())) {
            return;
        }
        Player swPlayer = MyApplication.playerDao.queryBuilder()
                .where(PlayerDao.Properties.Url.eq(player.getUrl()))
                .build().unique();

        if (swPlayer == null) {
            player.setCurrentPosition(0L)
                    .setDuration(-1L);
            player.setRecordTime(System.currentTimeMillis());
            MyApplication.playerDao.save(player);
        }
    }

    /**
     * Gets a URL from ya0.b, then hands it to an external downloader when that option is on, or to
     * DownloadService, titled title-episode with the headers as JSON. On an x70 error it retries
     * with decode dl, then with yun; the third failure, or any other error, goes to
     * handleNetworkError.
     */
    private void downloadPlayer(Player player,String decode) {
        ya0.b(this,player.getUrl(),player.getPlayerID(), player.getSource(), decode,
                new Observer<List<SwitchVideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SwitchVideoModel> switchVideoModels) {
                if (switchVideoModels != null && switchVideoModels.size() > 0) {
                    if (canExternalDownload(switchVideoModels.get(0))){
                        return;
                    }
                    savePlayerRecord(player);
                    DownloadService.enqueueDownload(PlayerActivity.this,
                           player.getUrl(),switchVideoModels.get(0).getUrl(), (currentVod == null ? "" : currentVod.getTitle() + "-") + player.getTitle(),
                            Utils.mapToJson(switchVideoModels.get(0).getHeaders()),
                            player.getImgUrl(), "");
                }else {
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),"解析失败1",0).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                if (e instanceof x70) {
                    if (decode == null){
                        downloadPlayer(player,"dl");
                        return;
                    }else if (decode.equalsIgnoreCase("dl")){
                        downloadPlayer(player,"yun");
                        return;
                    }
                }
                handleNetworkError(e);
            }
            @Override
            public void onComplete() {

            }
        });
    }

    private boolean canExternalDownload(SwitchVideoModel data) {
        boolean other_Download = (boolean)PreferenceUtils.get(this,"other_Download",false);
        if (other_Download){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(data.getUrl()), "*/*");
            if (data.getHeaders() != null && data.getHeaders().size() > 0) {
                List<String> headerList = new ArrayList<>();
                for (Map.Entry<String, String> entry : data.getHeaders().entrySet()) {
                    headerList.add(entry.getKey());
                    headerList.add(entry.getValue());
                }
                intent.putExtra("headers", headerList.toArray(new String[headerList.size()]));
            }
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return true;
            }else {
                Toast.makeText(PlayerActivity.this, getString(R.string.no_download_tool), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    private boolean canPlayExternal(SwitchVideoModel data) {
        boolean other_Player = (boolean)PreferenceUtils.get(this,"other_Player",false);
        if (other_Player){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(data.getUrl()), "video/*");
            if (data.getHeaders() != null && data.getHeaders().size() > 0) {
                List<String> headerList = new ArrayList<>();
                for (Map.Entry<String, String> entry : data.getHeaders().entrySet()) {
                    headerList.add(entry.getKey());
                    headerList.add(entry.getValue());
                }
                intent.putExtra("headers", headerList.toArray(new String[headerList.size()]));
            }

            if (!TextUtils.isEmpty(data.getUrl()) && (data.getUrl().toLowerCase().startsWith("http://127.0.0.1:8083") || data.getUrl().contains("/"+"xigua"+"/"+"Downloads"+"/"))){
                intent.putExtra("decode_mode", (byte) 2);
            }
            intent.putExtra("title", data.getName());
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (isDownloadPending) {
                    isCastPending = true;
                }
                startActivity(intent);
                return true;
            }else {
                Toast.makeText(PlayerActivity.this, getString(R.string.no_player_tool), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Calls torrentService.d().q() only when the cast service is connected and not playing a
     * magnet; if the service never connected, nothing is called.
     */
    private void stopTorrentIfIdle() {
        if (clingUpnpService != null && !clingUpnpService.isPlayingMagent()) {
            torrentService.d().q();
        }
    }

    /**
     * Adds a fixed magnet task to ThunderTaskManager under the app's magent folder, creating the
     * folder first, then hands the resulting .torrent path to torrentService and plays any stream
     * URL it returns.
     */
    private void playTestMagnet() {
        if (receiverGroup != null) {
            receiverGroup.getGroupValue().putBoolean("image_hide", false);
        }
        try {
            releasePlayer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String magnet = "magnet:?xt=urn:btih:94d775fdc3f66bb90ad160ea3121d165e7e6164a&dn=The.Strain.S04E01.720p.HDTV.x264-FLEET%5Brartv%5D&tr=http%3A%2F%2Ftracker.trackerfix.com%3A80%2Fannounce&tr=udp%3A%2F%2F9.rarbg.me%3A2710&tr=udp%3A%2F%2F9.rarbg.to%3A2710";

        String savePath = Utils.getDownloadDir(getApplicationContext()) + "/magent";
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            sp0.b("result", "" + ThunderTaskManager.getInstance().addMagnetTask(magnet, savePath, "7b1b1c46b9d9e0f3baa6b11ee098053e0e9c7436.torrent"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        torrentService.d().o(savePath + "/7b1b1c46b9d9e0f3baa6b11ee098053e0e9c7436.torrent");

        if (torrentService.d().p()
                && !TextUtils.isEmpty(torrentService.d().g())) {
            String videoUrl = torrentService.d().g();
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "没有播放资源地址，退出播放任务。", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            SwitchVideoModel swM = new SwitchVideoModel("测试视频", videoUrl);
            List<SwitchVideoModel> models = new ArrayList<>();
            models.add(swM);
            playSwitchModels(models, "测试视频", 0L, false);
        }else {
            Toast.makeText(this, "无法运行资源下载任务，退出播放任务.", Toast.LENGTH_LONG)
                    .show();
            Log.e("TAG", "无法运行资源下载任务，退出播放任务.");
        }
    }

    /**
     * 释放引擎
     *
     * @param isReset 重置还是停止
     */
    private void releasePlayer(boolean isReset) throws Exception {
        // Progress is saved first, while the engine still has a position. For an ftp stream with
        // no stored xigua download, the title_b2 task is paused and deleted. The pending flags and
        // current episode are then cleared. A reset only stops the engine, ready for the next
        // episode; teardown also clears both task titles, destroys the engine and pluginWeb, and
        // sets relationAssist to null.
        savePlaybackProgress();
        if (currentPlayer != null && !TextUtils.isEmpty(currentPlayer.getUrl()) && currentPlayer.getUrl().startsWith("ftp://") && isDownloadPending) {

            MovieDown movieDown = MyApplication.movieDownDao.queryBuilder()
                    .where(MovieDownDao.Properties.VodUrl.eq(currentPlayer.getUrl()))
                    .where(MovieDownDao.Properties.Type.eq(MovieDown.TYPE_XIGUA))
                    .build().unique();
            if (movieDown == null && MyApplication.title_b2 != null) {
                MyApplication.getp2p().P2Pdoxpause(MyApplication.title_b2);
                MyApplication.getp2p().P2Pdoxdel(MyApplication.title_b2);
            }
        }
        isDownloadPending = false;
        isUpnpPending = false;
        isCastPending = false;
        currentPlay = null;
        currentPlayer = null;
        if (isReset) {
            relationAssist.stop();
        } else {
            if (receiverGroup != null) {
                // The onDestroy group value carries whether teardown happened in fullscreen.
                receiverGroup.getGroupValue().putBoolean("onDestroy", isLandscape);
            }
            MyApplication.title_b = null;
            MyApplication.title_b2 = null;

            relationAssist.reset();
            relationAssist.destroy();
            relationAssist = null;
            if (pluginWeb != null) {
                pluginWeb.destroy();
            }
        }
    }

    /**
     * Unmarks every video in type 7 rows and refreshes their adapters, so starting an episode
     * clears any choice there.
     */
    private void resetDoubanSelection() {
        if (vodPlayers != null){
            for (VodPlayer vodPlayer : vodPlayers){
                if (vodPlayer.getItemType() == 7 && vodPlayer.getDoubanVideos() != null && vodPlayer.getDoubanVideos().size() > 0){
                    for (DoubanVideo doubanVideo : vodPlayer.getDoubanVideos()){
                        doubanVideo.setClick(false);
                    }
                    if (vodPlayer.getDoubanVideoAdapter() != null){
                        vodPlayer.getDoubanVideoAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Click handler shared by the list, the dialogs and the covers. It holds the activity weakly
     * and returns early once it is gone; k handles download and navigation, and e starts playback.
     */
    public class PlayItemListener implements g60, IClickPlayer {
        private WeakReference<PlayerActivity> ac;

        public PlayItemListener(PlayerActivity mainActivity) {
            ac = new WeakReference<PlayerActivity>(mainActivity);
        }

        @Override
        public void k(Object data, int position) {
            PlayerActivity playerActivity = ac.get();
            if (playerActivity == null || data == null){
                return;
            }
            // k: a Player starts a download with no decode hint, and a Vod opens that title in
            // this screen. A Play becomes the chosen source of the first type 9 row; the
            // comparison is by identity, so only that exact object is marked.
            if (data instanceof Player) {
                playerActivity.downloadPlayer((Player) data, null);
            } else if (data instanceof Vod) {
                Vod vod = (Vod) data;
                playerActivity.loadPage(vod.getHost(), vod.getUrl());
            } else if (data instanceof Play) {
                for (VodPlayer vodPlayer : vodPlayers) {
                    if (vodPlayer.getItemType() == 9) {
                        for (Play source : vodPlayer.getSourceVod()) {
                            source.setChoosePlayer(source == data);
                        }
                        vodPlayer.setPlay((Play) data);
                        vodPlayerAdapter.notifyItemChanged(vodPlayers.indexOf(vodPlayer));
                        break;
                    }
                }
            }
        }

        @Override
        public void onClickPlay(Play play, int position) {
            e(play, position);
        }

        /**
         * Downloads one episode by passing the Player at that position to k.
         */
        @Override
        public void onClickDownload(Play play, int position) {
            k(play.players.get(position), position);
        }

        /**
         * Starts one episode; an out-of-range position shows a failure toast. Otherwise the covers
         * get the episode list, the previous stream is reset, the new episode becomes current and
         * is recorded, and the URL picks the route. Empty or magnet links are refused, ftp and
         * ed2k links go to playUrl, a player ID goes to loadSwitchModels, and anything else is
         * sniffed with a dialog.
         */
        @Override
        public void e(Object data, int position) {
            PlayerActivity playerActivity = ac.get();
            if (playerActivity == null || !(data instanceof Play)){
                return;
            }
            Play play = (Play) data;
            if (position < 0 || position >= play.players.size()) {
                Toast.makeText(playerActivity, "解析失败，尝试其他资源", Toast.LENGTH_LONG).show();
                return;
            }
            if (receiverGroup != null) {
                receiverGroup.getGroupValue().putBoolean("image_hide", false);
                // the controller's episode panel: the plays of the episode rows, and the one played
                List<Play> plays = new ArrayList<>();
                for (VodPlayer vodPlayer : vodPlayers) {
                    if (vodPlayer.getItemType() == 2) {
                        plays.add(vodPlayer.getPlay());
                    }
                }
                receiverGroup.getGroupValue().putObject("controller_top_episode_plays", plays);
                receiverGroup.getGroupValue().putObject("controller_top_episode_data", play);
            }
            try {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                releasePlayer(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            resetDoubanSelection();
            currentPlay = play;
            Player player = play.players.get(position);
            currentPlayer = player;
            savePlayerRecord(player);
            recordPlayerId(vodUrl, currentVod == null ? null : currentVod.getTitle(), play.getTitle(), player.getTitle());

            String url = player.getUrl();
            if (TextUtils.isEmpty(url) || url.startsWith("magnet")) {
                Toast.makeText(playerActivity, getString(R.string.play_link_exception), Toast.LENGTH_LONG).show();
                return;
            }
            if (url.startsWith("ftp://") || url.startsWith("ed2k://")) {
                isDownloadPending = true;
                playUrl(url);
                return;
            }
            if (!TextUtils.isEmpty(player.getPlayerID())) {
                loadSwitchModels(null);
                return;
            }
            try {
                sniffPlay(play, position, new j60() {
                    @Override
                    public void a(List<SwitchVideoModel> localVodPlayer) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Results for an episode that is no longer currentPlayer are dropped, so a
                        // slow sniff cannot replace a newer choice. canPlayExternal runs last, and
                        // when it opens another app, in-app playback is skipped.
                        if (localVodPlayer != null && localVodPlayer.size() > 0 && player == currentPlayer
                                && !canPlayExternal(localVodPlayer.get(0))) {
                            String title = currentVod == null ? player.getTitle() : currentVod.getTitle() + "-" + player.getTitle();
                            playSwitchModels(localVodPlayer, title,
                                    player.getCurrentPosition() == null ? 0L : player.getCurrentPosition(), false);
                        }
                    }
                }, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like downloadPlayer, but plays the result. currentPlayer must be non-null when this is
     * called, and the title is built up front. Playback starts at the saved position or at 0,
     * unless an external player took the stream or the episode was released in the meantime. x70
     * errors retry with dl, then with yun.
     */
    private void loadSwitchModels(String decode) {
        String mtitle = (currentVod == null ? "" : currentVod.getTitle() + "-") + currentPlayer.getTitle();
        ya0.b(this,currentPlayer.getUrl(),currentPlayer.getPlayerID(), currentPlayer.getSource(), decode,
                new Observer<List<SwitchVideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SwitchVideoModel> switchVideoModels) {
                if (switchVideoModels != null && switchVideoModels.size() > 0) {
                    if (!canPlayExternal(switchVideoModels.get(0)) && currentPlay != null && currentPlayer != null) {
                        if (currentPlayer.getCurrentPosition() != null && currentPlayer.getCurrentPosition().longValue() != 0L) {
                            playSwitchModels(switchVideoModels, mtitle,
                                    currentPlayer.getCurrentPosition(), false);
                        } else {
                            playSwitchModels(switchVideoModels, mtitle, 0L, false);
                        }
                    }
                }else {
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),"解析失败1",0).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (e instanceof x70) {
                    if (decode == null){
                        loadSwitchModels("dl");
                        return;
                    }
                    if (decode.equalsIgnoreCase("dl")){
                        loadSwitchModels("yun");
                        return;
                    }
                }
                handleNetworkError(e);
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the analytics label from the parts that are present, in order: url 42, title Show,
     * Line A and Ep 1 give id:42 Show Line A Ep 1. An empty url leaves a leading space, and when
     * every part is empty no event is sent.
     */
    private void recordPlayerId(String url, String vodTitle,
                                String playerTitle, String playTitle) {
        String id = "";
        if (!TextUtils.isEmpty(url)) {
            id = "id:" + url;
        }
        if (!TextUtils.isEmpty(vodTitle)) {
            id = id + " " + vodTitle;
        }
        if (!TextUtils.isEmpty(playerTitle)) {
            id = id + " " + playerTitle;
        }
        if (!TextUtils.isEmpty(playTitle)) {
            id = id + " " + playTitle;
        }

        if (!TextUtils.isEmpty(id)) {
            MobclickAgent.onEvent(this, "player_id_v2", id);
        }
    }
}
