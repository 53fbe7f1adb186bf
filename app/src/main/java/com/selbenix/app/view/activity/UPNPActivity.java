/*
 * Screen that casts one media URL to a UPnP renderer. onCreate reads the url, title and headers
 * extras; when headers remain and the URL is an m3u8 playlist, it downloads the playlist to the
 * cache and rewrites relative entries as absolute URLs. initViews then registers a broadcast
 * receiver and binds ClingUpnpService; once connected, a local MediaServer is added, a device
 * search starts and a picker dialog opens. Picking a device starts playback through
 * ClingPlayControl. State broadcasts flow through PlaybackReceiver into PlaybackHandler, which
 * updates isPlaying, the play icon and the control's state code that startPlayback checks.
 */
package com.selbenix.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.base.PreferenceUtils;
import androidx.base.da0;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.upnp.control.ClingPlayControl;
import com.selbenix.app.upnp.control.callback.ControlCallback;
import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.entity.ClingDeviceList;
import com.selbenix.app.upnp.entity.IDevice;
import com.selbenix.app.upnp.entity.IResponse;
import com.selbenix.app.upnp.listener.BrowseRegistryListener;
import com.selbenix.app.upnp.service.ClingUpnpService;
import com.selbenix.app.upnp.service.MediaServer;
import com.selbenix.app.upnp.service.manager.ClingManager;
import com.selbenix.app.upnp.service.manager.DeviceManager;
import com.selbenix.app.view.dialog.DeviceDialog;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UPNPActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img_play)
    public AppCompatImageView imgPlay;
    @BindView(R.id.bt6)
    public Button bt6;


    /**
     * The URL to cast, from the url extra; downloadM3u8 and DownloadCallback hash it into the
     * cache file name.
     */
    String mediaUrl;
    // 声音
    private int volume = 10;
    // 是否正在投屏
    private boolean isPlaying = false;
    /**
     * Set by DownloadCallback when a download completes, then read and overwritten in place by
     * rewritePlaylist.
     */
    File m3u8File;
    /**
     * Extra request headers parsed from the headers extra, minus Range; stays null when that extra
     * is empty, and then no playlist download starts.
     */
    private ConcurrentHashMap<String, String> requestHeaders;

    /**
     * Backing list handed to the device dialog; loadDmrDevices clears and refills it.
     */
    private List<ClingDevice> devices = new ArrayList<>();
    /**
     * Null until the user picks a renderer; checkDeviceSelected tests it before each control.
     */
    private ClingDevice selectedDevice;

    private BrowseRegistryListener registryListener = new BrowseRegistryListener();

    /**
     * On connect, sets up the shared ClingManager and opens the device picker; on disconnect,
     * drops the shared service reference.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // A new MediaServer per connection; its device is added to the service registry,
                // and onDestroy stops the server.
                mediaServer = new MediaServer();

                ClingUpnpService upnpService = ((ClingUpnpService.LocalBinder) service).getService();
                upnpService.getRegistry().addDevice(mediaServer.getDevice());

                ClingManager mClingManager = ClingManager.getInstance();
                mClingManager.setUpnpService(upnpService);
                mClingManager.setDeviceManager(new DeviceManager());

                // Attached before searchDevices so that devices found by the search reach this
                // listener.
                mClingManager.getRegistry().addListener(registryListener);

                // Refresh device list
                mClingManager.searchDevices();
                // Reads the renderer list as it stands right after the search starts and opens the
                // picker; an exception anywhere in this setup is swallowed and no picker appears.
                loadDmrDevices();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ClingManager.getInstance().setUpnpService(null);
        }
    };

    private MediaServer mediaServer;
    private ClingPlayControl playControl = new ClingPlayControl();
    /**
     * Built by the no-argument Handler constructor while the activity is constructed on the main
     * thread, so messages are handled there and may touch views.
     */
    private Handler playbackHandler = new PlaybackHandler();

    /**
     * Message codes for PlaybackHandler: the first four are sent by PlaybackReceiver, and
     * MSG_PLAY_FAILED by the fail callbacks in startPlayback.
     */
    public static final int MSG_PLAYING = 0xA1;
    public static final int MSG_PAUSED = 0xA2;
    public static final int MSG_STOPPED = 0xA3;
    public static final int MSG_TRANSITIONING = 0xA4;
    public static final int MSG_PLAY_FAILED_ALT = 0xA5;
    public static final int MSG_PLAY_FAILED = 0xA5;
    /**
     * Registered in registerPlaybackReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver playbackReceiver;

    @Override
    public String getPageName() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar; onPostCreate sets the flags again on API 23
        // and later.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_upnp);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without a url extra the layout is shown but initViews is skipped, so there is no toolbar
        // setup, receiver or service binding.
        if (intent == null || intent.getExtras() == null || TextUtils.isEmpty(intent.getExtras().getString("url"))) {
            return;
        }
        mediaUrl = intent.getExtras().getString("url", "");
        String title = intent.getExtras().getString("title", "");
        String headers = intent.getExtras().getString("headers", "");
        if (!TextUtils.isEmpty(headers)) {
            // The map is case-sensitive, so Range is removed in both spellings; any header left
            // afterwards triggers the warning snackbar.
            requestHeaders = Utils.parseConcurrentHeaders(headers);
            requestHeaders.remove("Range");
            requestHeaders.remove("range");
            if (requestHeaders.size() > 0) {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "该资源可能无法投屏", Snackbar.LENGTH_LONG).show();
            }
            // The quick contains check is confirmed on the path's extension. For example, path
            // /live/index.m3u8 gives ext m3u8, while path /play with m3u8 only in the query has no
            // dot, lastIndexOf gives -1, ext becomes /play and no download starts.
            if (requestHeaders.size() > 0 && mediaUrl.toLowerCase().contains(".m3u8")) {
                Uri uri = Uri.parse(mediaUrl);
                String ext = uri.getPath().toLowerCase().substring(uri.getPath().lastIndexOf(".") + 1);
                if (!TextUtils.isEmpty(ext) && ext.equalsIgnoreCase("m3u8")) {
                    downloadM3u8(mediaUrl);
                }
            }
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaServer != null) {
            mediaServer.stop();
        }
        if (registryListener != null) {
            registryListener = null;
        }
        if (playbackHandler != null) {
            // Drops queued playback messages so that none reach the views after destroy.
            playbackHandler.removeCallbacksAndMessages(null);
        }
        // The catch also covers the case where onCreate returned early and nothing was bound or
        // registered.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
                unregisterReceiver(playbackReceiver);
            }
            // Tears down the shared singletons used by this screen.
            ClingManager.getInstance().destroy();
            ClingDeviceList.getInstance().destroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The night-mode preference picks the status bar style: the light-status-bar flag, which
        // gives dark icons, is set only when night mode is off.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            if ((boolean) PreferenceUtils.get(this, "isNightMode", false)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            da0.b(this, ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * Saves to the cache dir as md5(mediaUrl).m3u8 with the stored headers, and the tag is the
     * same hash. Called from onCreate with mediaUrl and from DownloadCallback with a redirect
     * target, so every attempt reuses one file while the callback keeps the URL actually fetched.
     */
    void downloadM3u8(String url) {
        AndroidNetworking.download(url, getExternalCacheDir().getAbsolutePath(), Utils.md5(mediaUrl) + ".m3u8")
                .addHeaders(requestHeaders)
                .setTag(Utils.md5(mediaUrl))
                .build().startDownload(new DownloadCallback(this, url));
    }

    /**
     * Rewrites the downloaded playlist so that each media entry and EXT-X-KEY URI is absolute,
     * resolving relative ones against url. Needs m3u8File to be set first. The whole file is read
     * into memory before the same path is overwritten. I/O errors propagate to M3u8RewriteThread.
     */
    void rewritePlaylist(String url) throws Exception {
        BufferedReader rf = new BufferedReader(new InputStreamReader(new FileInputStream(m3u8File)));
        StringBuilder sb = new StringBuilder();
        String line;
        Uri uri = Uri.parse(url);
        while ((line = rf.readLine()) != null) {
            // Blank lines and tags are copied unchanged, except EXT-X-KEY lines, whose quoted URI
            // value is resolved the same way as media lines below.
            if (TextUtils.isEmpty(line) || line.startsWith("#")) {
                if (line.contains("EXT-X-KEY")) {
                    Pattern pattern = Pattern.compile("URI=\"(.*?)\"");
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.find(1)) {
                        String key = matcher.group(1);
                        String content;
                        if (key.startsWith("http")) {
                            content = matcher.group(1);
                        } else if (key.startsWith("//")) {
                            content = uri.getScheme() + ":" + key;
                        } else if (key.startsWith("://")) {
                            content = uri.getScheme() + key;
                        } else if (key.startsWith("/")) {
                            content = uri.getScheme() + "://" + uri.getAuthority() + key;
                        } else {
                            String path = "/";
                            for (int i = 0; i < uri.getPathSegments().size(); i++) {
                                if ((uri.getPathSegments().size() - 1) == i) {
                                    break;
                                }
                                path = path + uri.getPathSegments().get(i).replace("./", "").replace("/", "") + "/";
                            }
                            String keyPath = key.substring(key.startsWith("./") ? 2 : 0, key.length());
                            content = uri.getScheme() + "://" + uri.getAuthority() + path + keyPath;
                        }
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
                            // replace swaps every occurrence of the raw key text in the line for
                            // the resolved URL.
                            sb.append(line.replace(key, content));
                            sb.append("\n");
                            continue;
                        }
                    }
                }
                sb.append(line);
                sb.append("\n");
                continue;
            }
            // A non-tag line is treated as a URI when it has non-whitespace text and at least one
            // of & = ? / or a dot; lines starting with http are kept as they are.
            if (line.replaceAll("\\s", "").length() > 0 && (line.contains("&") || line.contains("=") || line.contains("?") || line.contains("/") || line.contains("."))) {
                if (!line.startsWith("http")) {
                    if (line.startsWith("//")) {
                        line = uri.getScheme() + ":" + line;
                    } else if (line.startsWith("://")) {
                        line = uri.getScheme() + line;
                    } else if (line.startsWith("/")) {
                        line = uri.getScheme() + "://" + uri.getAuthority() + line;
                    } else {
                        String path = "/";
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            if ((uri.getPathSegments().size() - 1) == i) {
                                break;
                            }
                            path = path + uri.getPathSegments().get(i).replace("./", "").replace("/", "") + "/";
                        }
                        line = line.substring(line.startsWith("./") ? 2 : 0, line.length());
                        line = uri.getScheme() + "://" + uri.getAuthority() + path + line;
                    }
                }
                sb.append(line);
                sb.append("\n");
            } else {
                sb.append(line);
                sb.append("\n");
            }
        }
        // append false truncates the file, so the rewritten text replaces the old content.
        FileWriter fl = new FileWriter(m3u8File.getPath(), false);
        BufferedWriter bw = new BufferedWriter(fl);
        rf.close();
        bw.append(sb.toString());
        bw.flush();
        bw.close();
    }

    /**
     * 使用UPNPActivity启动此Activity
     */
    public static void launch(Context context, String url, String title, String headers) {
        // The extras use the keys onCreate reads; an empty url makes the new screen skip all
        // setup.
        Intent intent = new Intent(context, UPNPActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("headers", headers);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The receiver is registered before binding, so it is already in place when the connection
     * triggers the device search and playback.
     */
    private void initPlayback() {
        registerPlaybackReceiver();
        bindUpnpService();
    }

    private void initViews() {
        // bt6 is shown only when a URL is stored under the Hawk key tpwrongURL, which the click
        // handler reads again.
        if (!Hawk.contains("tpwrongURL")) {
            bt6.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initPlayback();
    }

    /**
     * Called from the device dialog. A null device only clears selectedDevice. Otherwise the
     * friendly name becomes the toolbar title, the device is stored in ClingManager and playback
     * starts at once.
     */
    private void onDeviceSelected(IDevice device) {
        selectedDevice = (ClingDevice) device;
        if (device != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(selectedDevice.getDevice().getDetails().getFriendlyName());
            }
            ClingManager.getInstance().setSelectedDevice(selectedDevice);
            String selectedText = String.format(getString(R.string.selectedText), selectedDevice.getDevice().getDetails().getFriendlyName());
            startPlayback();
        }
    }

    private void pausePlayback() {
        // The icon flips to play before the device answers; isPlaying is cleared only on success,
        // so a failed pause leaves it set.
        imgPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_upnp_play));
        playControl.pause(new ControlCallback() {

            @Override
            public void success(IResponse response) {
                isPlaying = false;
            }

            @Override
            public void fail(IResponse response) {

            }
        });
    }

    /**
     * Sends mediaUrl with playNew when the state code is 3, and otherwise resumes with play. The
     * icon and isPlaying follow the callback result, and each failure posts MSG_PLAY_FAILED so
     * PlaybackHandler shows a toast.
     */
    private void startPlayback() {
        // state 3: stopped, so the media has to be sent anew
        if (playControl.getCurrentState() == 3) {
            playControl.playNew(mediaUrl, new ControlCallback() {

                @Override
                public void success(IResponse response) {
                    isPlaying = true;
                    // Event registration with ClingManager happens only after new media has been
                    // sent successfully.
                    ClingManager.getInstance().registerAVTransport(UPNPActivity.this);
                    ClingManager.getInstance().registerRenderingControl(UPNPActivity.this);
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_pause));
                }

                @Override
                public void fail(IResponse response) {
                    isPlaying = false;
                    playbackHandler.sendEmptyMessage(MSG_PLAY_FAILED);
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_play));
                }
            });
        } else {
            playControl.play(new ControlCallback() {

                @Override
                public void success(IResponse response) {
                    isPlaying = true;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_pause));
                }

                @Override
                public void fail(IResponse response) {
                    isPlaying = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_play));
                    playbackHandler.sendEmptyMessage(MSG_PLAY_FAILED);
                }
            });
        }
    }

    /**
     * Copies ClingManager's current renderers into the shared ClingDeviceList and into devices,
     * then opens a new picker on every call; a null list or any exception opens nothing.
     */
    private void loadDmrDevices() {
        try {
            Collection<ClingDevice> clingDeviceCollection = ClingManager.getInstance().getDmrDevices();
            if (clingDeviceCollection != null) {
                ClingDeviceList.getInstance().setClingDeviceList(clingDeviceCollection);
                devices.clear();
                devices.addAll(clingDeviceCollection);
                showDeviceDialog();
            }
        } catch (Exception ignored) {
        }
    }

    private void showDeviceDialog() {
        // Choosing a device calls onDeviceSelected; the registry listener that ClingManager uses
        // is passed to the dialog as well.
        final DeviceDialog devicePickerDialog = new DeviceDialog().setDeviceData(devices, device -> onDeviceSelected(device), registryListener);
        devicePickerDialog.show(getSupportFragmentManager(), devicePickerDialog.getTag());
    }

    private void bindUpnpService() {
        Intent upnpServiceIntent = new Intent(this, ClingUpnpService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the result arrives in
        // serviceConnection.
        bindService(upnpServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Subscribes to the four playback-state actions that PlaybackReceiver turns into handler
     * messages.
     */
    private void registerPlaybackReceiver() {
        playbackReceiver = new PlaybackReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zane.androidupnpdemo.action.playing");
        intentFilter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        intentFilter.addAction("com.zane.androidupnpdemo.action.stopped");
        intentFilter.addAction("com.zane.androidupnpdemo.action.transitioning");
        // DeviceManager, in this app, sends them; a targetSdk 34 app must say so on Android 14 and later.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(playbackReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playbackReceiver, intentFilter);
        }
    }


    /**
     * This only prompts: with no renderer chosen it reopens the picker and shows a toast, and the
     * caller still carries on with its command.
     */
    private void checkDeviceSelected() {
        if (selectedDevice == null) {
            loadDmrDevices();
            Toast.makeText(this, "请选择投屏设备再操作", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.bt6, R.id.img_play, R.id.img_stop, R.id.volume_add, R.id.volume_subtract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt6:
                // Opens the stored URL with ACTION_VIEW in a new task, and only if some activity
                // can handle it.
                if (Hawk.contains("tpwrongURL")) {
                    String url = Hawk.get("tpwrongURL");
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.setData(Uri.parse(url));
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent3.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent3);
                    }
                }
                break;
            case R.id.img_play:
                checkDeviceSelected();
                // isPlaying decides whether this click plays or pauses.
                if (!isPlaying) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.img_stop:
                checkDeviceSelected();
                // stop passes a null callback, so isPlaying and the state code change only when a
                // stopped broadcast reaches PlaybackHandler.
                imgPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_upnp_play));
                playControl.stop(null);
                break;
            case R.id.volume_add:
                checkDeviceSelected();
                // Volume moves in steps of 5 and is clamped to 0..100. From 100, an add gives 105,
                // which is stored as 100. From the start value 10, two subtracts reach 0 and
                // further ones stay at 0.
                volume += 5;
                if (volume > 100)
                    volume = 100;
                if (volume < 0) {
                    volume = 0;
                }
                // With no callback, the volume field keeps its new value whatever the device
                // answers.
                playControl.setVolume(volume, null);
                break;
            case R.id.volume_subtract:
                checkDeviceSelected();
                volume -= 5;
                if (volume > 100)
                    volume = 100;
                if (volume < 0) {
                    volume = 0;
                }
                playControl.setVolume(volume, null);
                break;
        }
    }


    /**
     * Maps each of the four action strings to its message code; any other action is ignored.
     */
    public class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                playbackHandler.sendEmptyMessage(MSG_PLAYING);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                playbackHandler.sendEmptyMessage(MSG_PAUSED);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                playbackHandler.sendEmptyMessage(MSG_STOPPED);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                playbackHandler.sendEmptyMessage(MSG_TRANSITIONING);
            }
        }
    }

    /**
     * Keeps the UI and ClingPlayControl in step with the renderer. State codes 1, 2 and 3 mark
     * playing, paused and stopped, and code 3 makes the next startPlayback send the media anew.
     */
    public final class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAYING:
                    Toast.makeText(UPNPActivity.this, "正在投放", Toast.LENGTH_SHORT).show();
                    // Playing leaves isPlaying and the icon alone; those are set by the callbacks
                    // in startPlayback.
                    playControl.setCurrentState(1);
                    break;
                case MSG_PAUSED:
                    isPlaying = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_play));
                    playControl.setCurrentState(2);
                    break;
                case MSG_STOPPED:
                    isPlaying = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_play));
                    playControl.setCurrentState(3);
                    break;
                case MSG_PLAY_FAILED:
                    isPlaying = false;
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(UPNPActivity.this, R.drawable.ic_upnp_play));
                    Toast.makeText(UPNPActivity.this, "投放失败", Toast.LENGTH_SHORT).show();
                    break;
                // Transitioning only shows a toast; the state code and icon stay as they are.
                case MSG_TRANSITIONING:
                    Toast.makeText(UPNPActivity.this, "正在连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
