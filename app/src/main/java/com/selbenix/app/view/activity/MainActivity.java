/*
 * Main screen of the app, which hosts the home fragment and runs the startup work. onCreate
 * applies full-screen window flags, drops any saved fragment state, reads an invite code from a
 * deep link and loads the home fragment. It also schedules fetchAppConfig one second later, posts
 * the ad-URL request, starts DownloadService and binds the UPnP service. fetchAppConfig fills
 * MyApplication.app and the three ad flags that showAdConfirm reads after each resume. It also
 * starts refreshData, a two-stage loop driven by dataReady and jarReady. Every callback and
 * Handler here runs on the main thread, so these fields are shared without locking.
 */
package com.selbenix.app.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.base.PreferenceUtils;
import androidx.base.ApiManager;
import androidx.base.da0;
import androidx.base.dp0;
import androidx.base.ep0;
import androidx.base.gn;
import androidx.base.hb0;
import androidx.base.jj0;
import androidx.base.li;
import androidx.base.ConfigStore;
import androidx.base.q40;
import androidx.base.r1;
import androidx.base.s1;
import androidx.base.t1;
import androidx.base.ToastUtils;
import androidx.base.u90;
import androidx.base.v50;
import androidx.base.w90;
import androidx.base.PushServer;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.kk.taurus.playerbase.log.PLog;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.APP;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.bean.AppBean;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.upnp.service.ClingUpnpService;
import com.selbenix.app.upnp.util.ListUtils;
import com.selbenix.app.view.fragment.CollectionFragment;
import com.selbenix.app.view.fragment.DownLoadDoorFragment;
import com.selbenix.app.view.fragment.DownLoadFragment;
import com.selbenix.app.view.fragment.HomeMainFragment;
import com.selbenix.app.view.fragment.RecordFragment;
import com.selbenix.app.view.fragment.UserRegisterFragment;
import com.selbenix.app.view.view.ConfirmAdDialog;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate, which runs after setContentView. Its id is the
     * container that loadHomeFragment passes to loadRootFragment.
     */
    @BindView(R.id.main_frameLayout)
    public FrameLayout mainFrameLayout;
    //开启权限
    private ep0 rxPermissions;




    //激励视频
    public RewardVideoAD rewardVideoAd;
    //激励视频是否看完
    public boolean rewardEarned;
    //聚合数据地址
    private String juheUrl;

    /**
     * Set by fetchAppConfig from guanggaoshouye: "0" makes it true and "1" makes it false; any
     * other value leaves it as it was. showAdConfirm uses it to choose the ad style: true gives
     * the full-screen interstitial and false gives the pop-up one.
     */
    private boolean homeAdEnabled;
    /**
     * True only when the first comma-separated field of guanggaokaiguan is "0". While it is false,
     * which is the default before any config arrives, showAdConfirm shows no interstitial.
     */
    private boolean adLockEnabled;
    /**
     * True when guanggaokaiguan has six fields and the sixth is not "0". showAdConfirm then
     * returns before doing anything.
     */
    private boolean adLockAllDisabled;
    /**
     * Progress flags for refreshData: stage one loads the aggregated config and stage two loads
     * the pending source. Neither flag is ever reset, so after both become true each later call
     * only restarts PushServer.
     */
    private boolean dataReady;
    private boolean jarReady;
    /**
     * Passed unchanged to both ConfigStore.loadConfig and ConfigStore.loadSource.
     */
    public boolean cacheEnabled = false;

    /**
     * Created while the activity is being constructed, so it posts to the main thread. ConfigStore
     * callbacks use it to re-enter refreshData there.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts at 0, so the first back press always counts as outside the two-second window and
     * shows the exit snackbar.
     */
    private long lastBackPressTime = 0;
    //Fragment 保存状态的 key
    private static final String FRAGMENTS_STATE_KEY = "android:support:fragments";

    /**
     * Both callbacks only log, and no binder reference is kept. The binding exists only to keep
     * ClingUpnpService alive from bindUpnpService in onCreate until unbindUpnpService in
     * onDestroy.
     */
    private ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            PLog.d("PNPActivity", "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            PLog.d("PNPActivity", "onServiceDisconnected");
        }
    };


    //根据启动 action 打开收藏、历史或下载页面
    @SuppressLint("HandlerLeak")
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and obj carries the launch intent's action. An action
            // that matches none of the three names, such as the launcher's
            // android.intent.action.MAIN, does nothing.
            switch (msg.what) {
                case 1:
                    String action = (String) msg.obj;
                    if (!TextUtils.isEmpty(action)) {
                        // Each branch posts its FragmentEvent only when the target fragment is
                        // missing or not added, so a repeated launch with the same action does not
                        // stack a second copy. DOWNLOAD opens DownLoadDoorFragment, and it is
                        // skipped only when a DownLoadFragment is already added.
                        if (action.equals("COLLECTION")
                                && (findFragment(CollectionFragment.class) == null
                                || !findFragment(CollectionFragment.class).isAdded())) {
                            EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
                        } else if (action.equals("HISTORY")
                                && (findFragment(RecordFragment.class) == null
                                || !findFragment(RecordFragment.class).isAdded())) {
                            EventBus.getDefault().post(new FragmentEvent(RecordFragment.newInstance()));
                        } else if (action.equals("DOWNLOAD")
                                && (findFragment(DownLoadFragment.class) == null
                                || !findFragment(DownLoadFragment.class).isAdded())) {
                            EventBus.getDefault().post(new FragmentEvent(DownLoadDoorFragment.newInstance()));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * v50().b() may return null, in which case nothing happens. Otherwise the list is delivered
     * through ApiManager.Io with the main-thread scheduler, and RxLife.as(this) ties the
     * subscription to this activity's lifecycle. Errors are ignored.
     */
    public void loadFollowedVodUpdates() {
        Observable<List<Vod>> observable = new v50().b();
        if (observable == null) return;
        observable.compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<Vod>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Vod> vodList) {
                        if (!ListUtils.isEmpty(vodList)) {
                            // Titles are wrapped in brackets and joined without separators. For
                            // example, titles A and B give "你关注的[A][B]有更新了", which is passed to
                            // w90.e with the app name as title and no PendingIntent.
                            String content = "你关注的";
                            for (Vod item : vodList) {
                                content += ("[" + item.getTitle() + "]");
                            }
                            content += "有更新了";
                            w90 ons = new w90(MainActivity.this);
                            ons.e(MainActivity.this.getString(R.string.app_name), content, null);
                        }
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
     * A HomeMainFragment is added only when none is found, so the home screen is never loaded
     * twice into the container. Any exception is reduced to a long toast.
     */
    private void loadHomeFragment() {
        try {
            HomeMainFragment homeMainFragment = findFragment(HomeMainFragment.class);
            if (homeMainFragment == null) {
                loadRootFragment(R.id.main_frameLayout, new HomeMainFragment());
            }
        } catch (Exception e) {
            Toast.makeText(this, "界面初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always true. onCreate and onSaveInstanceState both consult it before removing
     * FRAGMENTS_STATE_KEY, so this one method controls whether fragment state survives a restart.
     */
    public boolean shouldClearFragmentState() {
        return true;
    }

    @Override
    public String getPageName() {
        return this.getClass().getCanonicalName();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        rxPermissions = new ep0(this);
        // Window flags are set here only on a fresh start. A restored activity gets its flags from
        // onPostCreate, and applyWindowStyle later overwrites these flags on every start.
        if (savedInstanceState == null) {
            try {
                View decorView = getWindow().getDecorView();
                int uiOptions;
                // KitKat and later get sticky immersive mode with hidden navigation. On Android P
                // and later the window may also draw into the display cutout. applyWindowStyle
                // later resets the cutout mode to DEFAULT and, from Android M, replaces these
                // visibility flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode
                                = WindowManager.LayoutParams
                                .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        getWindow().setAttributes(lp);
                    }
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                decorView.setSystemUiVisibility(uiOptions);
                boolean isNightMode = (boolean) PreferenceUtils.get(this, "isNightMode", false);
                if (isNightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WebView webView = new WebView(getApplicationContext());
                }
            } catch (Exception e) {
            }
        }
        // The key must be removed before super.onCreate. Otherwise the framework restores the old
        // fragments, and loadHomeFragment would add a second set on top of them.
        if (savedInstanceState != null && shouldClearFragmentState()) {
            // 清除 Fragment 保存的状态，避免重叠
            savedInstanceState.remove(FRAGMENTS_STATE_KEY);
        }

        super.onCreate(savedInstanceState);

        // If the string from appData.a() contains "inviteCode", it is split on "=" and used only
        // when exactly two parts result. "inviteCode=AB12" stores "AB12" in
        // UserRegisterFragment.inviteCode, while "x=1&inviteCode=AB12" gives three parts and is
        // ignored. Exceptions are swallowed.
        s1.a(new t1() {
            @Override
            public void a(r1 appData) {
                try {
                    String deeplink = appData.a();
                    if (TextUtils.isEmpty(deeplink)) {
                        return;
                    }
                    if (deeplink.contains("inviteCode")) {
                        String[] arr = deeplink.split("=");
                        if (arr != null && arr.length == 2) {
                            UserRegisterFragment.inviteCode = arr[1];
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });


        jj0.d();

        /**
         * 读取数据
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after onCreate on the main thread. By then setContentView and
                // loadHomeFragment, which run synchronously later in onCreate, have finished.
                fetchAppConfig();
            }
        }, 1000);


        setContentView(R.layout.activity_main);

        // Must follow setContentView, because binding looks up R.id.main_frameLayout in the
        // inflated layout.
        ButterKnife.bind(this);


        /**
         *加载首页
         */
        loadHomeFragment();


        /**
         * 加载广告链接
         */

        getWindow().getDecorView().post(loadAdsRunnable);

        // 开启服务
        DownloadService.startDownloadService(this);

        u90.a();

        // Paired with unbindUpnpService in onDestroy.
        bindUpnpService();

        // Runs last in onCreate. Its style changes override the flags set earlier in onCreate, and
        // it queues the launch action for intentHandler.
        applyWindowStyle();


    }

    /**
     * Runs on every onCreate, restores included. On Android P and later it undoes the SHORT_EDGES
     * cutout mode. On Android M and later it sets the status-bar color through da0.b and replaces
     * the immersive flags with LAYOUT_FULLSCREEN, adding a light status bar unless night mode is
     * stored.
     */
    @SuppressLint("WrongConstant")
    private void applyWindowStyle() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            da0.b(this, ContextCompat.getColor(this, R.color.colorPrimary));
            Window window = getWindow();
            if ((boolean) PreferenceUtils.get(this, "isNightMode", false)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // The action is set by launch() or by the system. It is queued on intentHandler instead of
        // handled here, so the fragment checks run after onCreate returns and the home fragment is
        // in place.
        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = action;
            intentHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy so the connection is released while the activity context
        // is still valid.
        unbindUpnpService();
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one back-stack entry the top fragment is popped. Otherwise two presses
        // within 2000 ms exit: a press at 10 000 ms stores the time, a press at 11 500 ms (1500 <
        // 2000) stops DownloadService and finishes, and a press at 12 500 ms (2500) shows the
        // snackbar again and resets the time.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                stopService(new Intent(this, DownloadService.class));
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.exit2), Snackbar.LENGTH_LONG);
                snackbar.setAction(getString(R.string.exit), this::onExitSnackbarAction);
                snackbar.show();
            }
        }
    }

    /**
     * The snackbar action does exactly what the second back press does: it stops DownloadService,
     * then finishes.
     */
    private void onExitSnackbarAction(View v) {
        stopService(new Intent(this, DownloadService.class));
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written the bundle, so the saved state never carries fragments.
        // This pairs with the removal in onCreate.
        if (outState != null && shouldClearFragmentState()) {
            // 清除 Fragment 保存的状态，避免重叠
            outState.remove(FRAGMENTS_STATE_KEY);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applies only to restores on API 23 and later, and reapplies the status-bar flags and
        // color that onCreate's fresh-start branch skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            if (null != savedInstanceState) {
                Window window = getWindow();
                boolean isNightMode = (boolean) PreferenceUtils.get(this, "isNightMode", false);
                if (isNightMode) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        WebView webView = new WebView(getApplicationContext());
                    }
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                da0.b(this, ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MainActivity", "onResume");

        //点击广告后返回时展示广告确认对话框
        if (!confirmDialogShowing) {
            new Handler().postDelayed(() -> showAdConfirm(), 1000);
        }

    }



    /**
     * Holds the most recent confirm dialog. confirmDialogShowing is set true right after show()
     * and back to false in the dialog's onDismiss.
     */
    public ConfirmAdDialog confirmAdDialog;
    public boolean confirmDialogShowing;

    /**
     * When q40.i() is false, or q40.i() and q40.d() are both true, it goes straight to the
     * interstitial. When q40.i() is true and q40.d() is false, it shows the confirm dialog. Any
     * interstitial needs adLockEnabled, and homeAdEnabled picks full-screen (true) or pop-up
     * (false).
     */
    private void showAdConfirm() {
        if (adLockAllDisabled) return;
        if (q40.i()) {
            if (q40.d()) {
                if (adLockEnabled) {
                    if (homeAdEnabled) {
                        showInterstitialAd(false);
                    } else {
                        showInterstitialAd(true);
                    }
                }
                return;
            }
            confirmAdDialog = new ConfirmAdDialog(this);
            confirmAdDialog.setDialogCustomListener(new ConfirmAdDialog.DialogCustomListener() {
                @Override
                public void onCancel(View view, ConfirmAdDialog dialog) {
                    // Cancelling calls q40.h() first, then follows the same interstitial rule as
                    // the no-dialog path. Confirming loads the reward video instead.
                    q40.h();
                    if (adLockEnabled) {
                        if (homeAdEnabled) {
                            showInterstitialAd(false);
                        } else {
                            showInterstitialAd(true);
                        }
                    }
                }

                @Override
                public void onConfirm(View view, ConfirmAdDialog dialog) {
                    loadRewardVideo();
                }

                @Override
                public void onDismiss(ConfirmAdDialog dialog) {
                    confirmDialogShowing = false;
                }
            }).show();
            confirmDialogShowing = true;
        } else {
            if (adLockEnabled) {
                if (homeAdEnabled) {
                    showInterstitialAd(false);
                } else {
                    showInterstitialAd(true);
                }
            }
        }
    }

    /**
     * Posted to the decor view in onCreate, so it runs on the main thread once the view hierarchy
     * is attached.
     */
    @SuppressLint("NewApi")
    private Runnable loadAdsRunnable = () -> loadAdUrls();

    /**
     * The permission request goes out before the proxy/VPN check, so it happens either way. When a
     * proxy or VPN is detected, a toast is shown and both the ad-URL request and
     * loadFollowedVodUpdates are skipped.
     */
    private void loadAdUrls() {
        requestStoragePermissions();

        if (Utils.isProxySet()||Utils.isVpnConnected()){
            Toast.makeText(this, "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();

            return;
        }
        ApiManager repo = ApiManager.INSTANCE;
        repo.getMeijuniaoApi().getAdUrls("App.App.AdUrls", MyApplication.versionCode)
                .compose(repo.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> urls) {
                        // A non-null response replaces MyApplication.adUrls wholesale. A null
                        // response keeps the previous list, and errors are only logged.
                        if (null == urls) {
                            return;
                        }
                        MyApplication.adUrls.clear();
                        MyApplication.adUrls.addAll(urls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Called right after subscribing, not from onNext, so this request runs alongside the
        // ad-URL request and does not wait for it.
        loadFollowedVodUpdates();
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("CheckResult")
    private void requestStoragePermissions() {
        // Requests storage-write and phone-state permissions together. Each emitted dp0 result is
        // handled by onPermissionResult.
        rxPermissions.r(Manifest.permission.WRITE_EXTERNAL_STORAGE
        ,Manifest.permission.READ_PHONE_STATE).subscribe(permission -> onPermissionResult(permission));
    }

    /**
     * When permission.c is true, both permissions are requested again. When it is false and
     * permission.b is also false, a toast naming permission.a is shown, followed by the settings
     * dialog. Exceptions are printed, not rethrown.
     */
    private void onPermissionResult(dp0 permission) throws Exception {
        try {
            if (permission.c) {
                requestStoragePermissions();
            } else {
                if (!permission.b) {
                    Toast.makeText(this, "我们需要" + permission.a + "权限", Toast.LENGTH_SHORT).show();
                    showPermissionDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示未全部打开的权限
     */
    private void showPermissionDialog() {
        // Going to settings opens the app's settings page. Cancel finishes this activity, so
        // declining closes the main screen.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("权限申请")
                .setMessage("点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (di, i) -> openAppSettings(di, i))
                .setNegativeButton("取消", (di, i) -> onPermissionDialogCancel(di, i)).show();
    }


    private void openAppSettings(DialogInterface dialog, int which) {
        Utils.openAppSettings(this);
    }

    private void onPermissionDialogCancel(DialogInterface dialog, int which) {
        finish();
    }

    private void fetchAppConfig() {
        ApiManager repo = ApiManager.INSTANCE;
        repo.getMeijuniaoApi().getApp("App.App.App", MyApplication.versionCode).compose(repo.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this)).subscribe(new Observer<APP>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(APP app) {
                // A null response leaves MyApplication.app untouched and skips the notifications
                // too.
                if (null == app) {
                    return;
                }
                MyApplication.app = app;
                if (app.getApp() != null) {
                    AppBean appBean = MyApplication.app.getApp();
                    if (!TextUtils.isEmpty(appBean.juheUrl)) {
                        juheUrl = appBean.juheUrl;
                        try {
                            refreshData();
                        } catch (Exception e) {
                        }
                    }
                    // Only "1" or "0" are stored, as integers under "guanggaohoutai". Any other
                    // value keeps the stored one.
                    if (!TextUtils.isEmpty(appBean.guanggaohoutai)) {
                        if (appBean.guanggaohoutai.equals("1")) {
                            PreferenceUtils.put(MainActivity.this,"guanggaohoutai",1);
                        } else if (appBean.guanggaohoutai.equals("0")) {
                            PreferenceUtils.put(MainActivity.this,"guanggaohoutai",0);
                        }
                    }
                    if (!TextUtils.isEmpty(appBean.guanggaokaiguan)) {
                            // For "0,1,1,1,1,0", the six fields end in "0", so ads stay allowed,
                            // the string is saved as is, and arr[0] "0" enables adLockEnabled. For
                            // "0,1,1,1,1,1", everything is disabled and "1,1,1,1,1,1" is saved,
                            // yet arr still holds the first split, so adLockEnabled becomes true.
                            // A count other than six is saved verbatim with adLockAllDisabled
                            // unchanged.
                            String[] arr = appBean.guanggaokaiguan.split(",");
                            if (arr.length==6) {
                                if (arr[5].equals("0")) {
                                    adLockAllDisabled = false;
                                } else {
                                    //关闭全部广告
                                    adLockAllDisabled = true;
                                    appBean.guanggaokaiguan="1,1,1,1,1,1";

                                }
                            }
                            PreferenceUtils.put(MainActivity.this,"AD_LOCK",appBean.guanggaokaiguan);
                        // The length check matters because a string made only of commas, such as
                        // ",", splits to an empty array.
                        if (arr.length>0) {
                            if (arr[0].equals("0")) {
                                //开启主页广告
                                adLockEnabled = true;
                            } else {
                                //关闭主页广告
                                adLockEnabled = false;

                            }
                        }
                    }
                    // wrongURL is stored under the Hawk key "downLoadUrl", not under its own name.
                    // tpwrongURL keeps its own name.
                    if (!TextUtils.isEmpty(appBean.wrongURL)){
                        Hawk.put("downLoadUrl", appBean.wrongURL);

                    }
                    if (!TextUtils.isEmpty(appBean.tpwrongURL)){
                        Hawk.put("tpwrongURL", appBean.tpwrongURL);

                    }
                    if (!TextUtils.isEmpty(appBean.guanggaoshouye)) {
                        if (appBean.guanggaoshouye.equals("1")) {
                            homeAdEnabled = false;
                        } else if (appBean.guanggaoshouye.equals("0")) {
                            homeAdEnabled = true;

                        }
                    }
                    // The image is downloaded now, and its URL is saved as "splash_img" for the
                    // splash screen to read.
                    if (!TextUtils.isEmpty(appBean.getFullScreenImgUrl())) {
                        Utils.downloadImage(MainActivity.this, appBean.getFullScreenImgUrl());
                        //保存开屏广告图片地址到本地
                        PreferenceUtils.put(MainActivity.this, "splash_img", appBean.getFullScreenImgUrl());
                    }

                    if(!TextUtils.isEmpty(appBean.getFullScreenVod_Id())) {
                        //保存开屏广图片的vod_id到本地
                        PreferenceUtils.put(MainActivity.this, "splash_vod_id", appBean.getFullScreenVod_Id());
                    }
                    //保存开屏广告展示时长时间到本地
                    PreferenceUtils.put(MainActivity.this, "splash_second", appBean.getFullScreenSecond());
                    //保存开屏广告自动化隐藏开关到本地
                    PreferenceUtils.put(MainActivity.this, "splash_Automatic_Hiding", appBean.isFullScreen_Automatic_Hiding());
                    if (!TextUtils.isEmpty(appBean.getShareImgUrl())) {
                        Utils.downloadImage(MainActivity.this, appBean.getShareImgUrl());
                    }
                }
                // Runs even when app.getApp() is null, as long as the response itself was not
                // null. Failures are swallowed.
                try {
                    showNotifications();
                    hb0.a(MainActivity.this);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Connect and timeout errors show a fixed network message. Any other error shows
                // its own message.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),"网络错误",Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),e.getMessage(),Snackbar.LENGTH_LONG).show();
                }
                // retryCount starts at 0 and is never reset, so with the limit of 3 there are at
                // most four attempts over the activity's whole lifetime. Each retry also repeats
                // the token check below.
                if (retryCount < maxRetryCount) {
                    retryCount++;
                    fetchAppConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        // Runs in the same call as the config request, so the two requests proceed concurrently.
        // It runs only when a non-empty token is stored.
        String token = (String) PreferenceUtils.get(MyApplication.getContext(), "TOKEN_TOKEN_TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            repo.getMeijuniaoApi().checkTokens("App.User.checkTokens")
                    .compose(repo.Io(AndroidSchedulers.mainThread())).as(RxLife.as(this)).subscribe(new Observer<ApiUser>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ApiUser apiUser) {
                    if (null == apiUser) {
                        return;
                    }
                    // On success the user is stored globally and UserEvent(-807) is posted for
                    // subscribers. Errors are only printed.
                    MyApplication.apiUser = apiUser;
                    EventBus.getDefault().post(new UserEvent(-807));
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * The action set here is what applyWindowStyle later dispatches to intentHandler.
     */
    public static void launch(Context launchLiveActivity, String intentActionFavorites) {
        Intent intent = new Intent(launchLiveActivity, MainActivity.class);
        intent.setAction(intentActionFavorites);
        launchLiveActivity.startActivity(intent);
    }

    /**
     * Limit and counter for the retries in fetchAppConfig.onError.
     */
    private final int defaultRetryLimit = 3;
    public int retryCount = 0;
    public int maxRetryCount = defaultRetryLimit;

    //当公告的缓存和这次要弹出的公告一致，就不弹出
    private void showNotifications() {
        // The stored hash defaults to the text hashed with one suffix, while the seen marker uses
        // a different suffix. So new text always differs and is shown. After showing, the seen
        // marker is saved, and the same text is then skipped until the server text changes.
        if (null != MyApplication.app && null != MyApplication.app.getNotify()) {
            String notifyString = MyApplication.app.getNotify().getNotifyString();
            String nomalCache = (String) PreferenceUtils.get(this, "notifyString", Utils.md5(notifyString + "meijuniao"));
            String visistSp = Utils.md5(notifyString + "_meijuniao");
            if (!TextUtils.isEmpty(notifyString) && !TextUtils.isEmpty(nomalCache) && !nomalCache.equals(visistSp)) {
                w90 ons = new w90(this);
                if (!TextUtils.isEmpty(MyApplication.app.getNotify().getNotifyURL())) {
                    Intent privateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.app.getNotify().getNotifyURL()));
                    // With a URL, tapping the notification opens it through a PendingIntent.
                    // Without one, w90.e gets null.
                    PendingIntent privatePendingIntent = PendingIntent.getActivity(this, 0, privateIntent, 0);
                    ons.e(getString(R.string.app_name), notifyString, privatePendingIntent);
                } else {
                    ons.e(getString(R.string.app_name), notifyString, null);
                }
                PreferenceUtils.put(this, "notifyString", Utils.md5(notifyString + "_meijuniao"));
            }

            String dialogNotifyString = MyApplication.app.getNotify().getDialogNotifyString();
            String dialogNotifyTitle = MyApplication.app.getNotify().getDialogNotifyTitle();
            String dialogNotifyURL = MyApplication.app.getNotify().getDialogNotifyURL();
            String dialogNomalCache = (String) PreferenceUtils.get(this, "dialogNotifyString", Utils.md5(dialogNotifyString + "meijuniao"));
            String dialogVisistSp = Utils.md5(dialogNotifyString + "_meijuniao");

            // Uses the same seen-marker scheme as the notification. The dialog cannot be
            // cancelled, so it closes only through a button, and both buttons store the marker.
            if (!TextUtils.isEmpty(dialogNotifyString) && !TextUtils.isEmpty(dialogNomalCache) && !dialogNomalCache.equals(dialogVisistSp)) {
                AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this)
                        .setIcon(R.drawable.ic_info)
                        .setTitle(dialogNotifyTitle)
                        .setMessage(dialogNotifyString)
                        .setCancelable(false)
                        .setNegativeButton(MainActivity.this.getString(R.string.cancel), (di, i) -> onNotifyDialogNegative(dialogNotifyString, di, i))
                        .setPositiveButton(MainActivity.this.getString(R.string.ok), (di, i) -> onNotifyDialogPositive(dialogNotifyString, dialogNotifyURL, di, i));
                ad.show();
            }
        }
    }

    /**
     * Marks the dialog text as seen before opening the URL, so the dialog stays suppressed even if
     * no activity can handle the link.
     */
    private void onNotifyDialogPositive(final String dialogNotifyString, final String dialogNotifyURL, DialogInterface dialog, int which) {
        PreferenceUtils.put(this, "dialogNotifyString", Utils.md5(dialogNotifyString + "_meijuniao"));
        if (!TextUtils.isEmpty(dialogNotifyURL)) {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogNotifyURL));
            startActivity(urlIntent);
        }
    }

    /**
     * Marks the text as seen without opening anything.
     */
    private void onNotifyDialogNegative(final String dialogNotifyString, DialogInterface dialog, int which) {
        PreferenceUtils.put(this, "dialogNotifyString", Utils.md5(dialogNotifyString + "_meijuniao"));
    }

    // 先加载聚合数据，成功后再加载 jar
    private void refreshData() {
        PushServer.getInstance().start();

        // Two flags drive this loop. Aggregated data loads first, then the jar, and each
        // successful step re-enters this method until both flags are true.
        // PushServer.getInstance().start() runs on every pass, including the final one that
        // returns here.
        if (dataReady && jarReady) {
            return;
        }

        // When ConfigStore.getInstance().getPendingSource() is empty, this branch returns without setting jarReady. Normally
        // success() below has already set it in that case.
        if (dataReady && !jarReady) {
            if (!ConfigStore.getInstance().getPendingSource().isEmpty()) {
                // Stage two loads the pending source. onError also sets jarReady so the loop can
                // finish after its toast. retry does nothing, which leaves jarReady false until
                // refreshData runs again.
                ConfigStore.getInstance().loadSource(cacheEnabled, ConfigStore.getInstance().getPendingSource(), new ConfigStore.Callback() {
                    @Override
                    public void success() {
                        jarReady = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        }, 50);
                    }

                    @Override
                    public void retry() {
                    }

                    @Override
                    public void onError(String msg) {
                        jarReady = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "jar加载失败", Toast.LENGTH_SHORT).show();
                                refreshData();
                            }
                        });
                    }
                });
            }
            return;
        }

        // Stage one: loading the config sets dataReady, and also jarReady when no source is
        // pending, then re-enters after 50 ms. For example, when a source is pending, the next
        // pass loads it and the pass after returns early. retry re-enters at once with unchanged
        // flags, while "-1" marks both stages done.
        ConfigStore.getInstance().loadConfig(juheUrl, cacheEnabled, new ConfigStore.Callback() {
            public gn pending = null;

            @Override
            public void success() {
                dataReady = true;
                if (ConfigStore.getInstance().getPendingSource().isEmpty()) {
                    jarReady = true;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 50);
            }

            @Override
            public void retry() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                Log.e("error msg", msg);
                if (msg.equalsIgnoreCase("-1")) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dataReady = true;
                            jarReady = true;
                            refreshData();
                        }
                    });
                } else {
                    // Any error other than "-1" shows a toast and leaves the flags unchanged, so
                    // no further pass is scheduled.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("聚合数据加载失败", MainActivity.this);
                        }
                    });
                }
            }
        }, this);
    }

    /**
     * L.n() is called before the ad is built, and a() is called on li.f(this) results when the ad
     * errors or its video is cached. The ad is shown as soon as it loads, and exceptions while
     * building it are only printed.
     */
    private void loadRewardVideo() {
        li L = li.f(this);
        L.n();
        try {
            rewardVideoAd = new RewardVideoAD(this, "REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // The two load branches differ only in the log line: type 0 also logs the
                    // video duration.
                    if (rewardVideoAd.getRewardAdType() == 0) {
                        Log.d("rewardVideoAD", "eCPMLevel = " + rewardVideoAd.getECPMLevel()
                                + ", ECPM: " + rewardVideoAd.getECPM()
                                + " ,video duration = " + rewardVideoAd.getVideoDuration()
                                + ", testExtraInfo:" + rewardVideoAd.getExtraInfo().get("mp")
                                + ", request_id:" + rewardVideoAd.getExtraInfo().get("request_id"));
                    } else if (rewardVideoAd.getRewardAdType() == 1) {
                        Log.d("rewardVideoAD", "eCPMLevel = " + rewardVideoAd.getECPMLevel()
                                + ", ECPM: " + rewardVideoAd.getECPM()
                                + ", testExtraInfo:" + rewardVideoAd.getExtraInfo().get("mp")
                                + ", request_id:" + rewardVideoAd.getExtraInfo().get("request_id"));
                    }

                    // Reset immediately before showing, so an earlier reward does not carry over
                    // to this ad.
                    rewardEarned = false;
                    rewardVideoAd.showAD();
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    rewardEarned = true;
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    // A reward received during playback leads to the thank-you dialog. Closing the
                    // ad early shows a toast instead.
                    if (rewardEarned) {
                        showRewardTipDialog();
                    } else {
                        ToastUtils.showToast("坚持看完广告才能获取4小时免广告奖励哦~!", getApplicationContext());
                    }
                }

                @Override
                public void onError(AdError adError) {
                    Log.e("adError", "adError=" + adError.toString());
                    L.a();
                }

                @Override
                public void onVideoCached() {
                    li.f(MainActivity.this).a();
                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onADExpose() {

                }
            }, false);
            rewardVideoAd.loadAD();
        } catch (Exception f) {
            f.printStackTrace();

        }
    }

    /**
     * Sends one analytics event named "ad2020" with the given value under a single key.
     */
    private void reportAdClick(String into) {
        HashMap<String, String> qqMap = new HashMap<>();
        qqMap.put("mgaoo_ad_jili_1", into);
        MobclickAgent.onEvent(this, "ad2020", qqMap);
    }

    /**
     * q40.c() is called before the dialog is built. Both buttons post the "cancelAd" string event,
     * so either choice reaches its subscribers.
     */
    private void showRewardTipDialog() {
        q40.c();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("感谢支持,作为奖励,4小时内,将不再显示播放页面,下载页面的弹窗广告")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭广告
                        EventBus.getDefault().post("cancelAd");
                    }
                });
        alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EventBus.getDefault().post("cancelAd");
            }
        });
        Dialog dialog = alertDialogBuilder.create();
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams l = window.getAttributes(); // 获取对话框当前的参数值
        // Window attributes are adjusted after show(). The dialog is 95% of the display width, for
        // example 1080 px gives 1026 px, and centred.
        l.width = (int) (d.getWidth() * 0.95);
        l.gravity = Gravity.CENTER;
        window.setAttributes(l);
    }

    //弹出插屏广告，true 为弹窗式，false 为全屏式
    private void showInterstitialAd(boolean type) {
        // true creates the pop-up interstitial, loads it with loadAD and calls show() once it is
        // received. false creates the full-screen one and uses loadFullScreenAD and
        // showFullScreenAD. Each call replaces the stored field, and the listener reads that
        // field.
        if (type) {
            popInterstitialAd = new UnifiedInterstitialAD(MainActivity.this, "INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    popInterstitialAd.show();
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError error) {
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
            popInterstitialAd.loadAD();
        } else {
            fullScreenInterstitialAd = new UnifiedInterstitialAD(MainActivity.this, "FULLSCREEN_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    fullScreenInterstitialAd.showFullScreenAD(MainActivity.this);
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError error) {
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
            fullScreenInterstitialAd.loadFullScreenAD();
        }
    }

    //插屏广告对象，用于手动控制
    public UnifiedInterstitialAD popInterstitialAd;
    /**
     * Public fields assigned by showInterstitialAd, one per interstitial style.
     */
    public UnifiedInterstitialAD fullScreenInterstitialAd;


    private void bindUpnpService() {
        // BIND_AUTO_CREATE starts ClingUpnpService if it is not already running. It stays bound
        // until onDestroy.
        bindService(new Intent(this, ClingUpnpService.class),
                upnpConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindUpnpService() {
        if (null != upnpConnection) {
            unbindService(upnpConnection);
        }
    }
}
