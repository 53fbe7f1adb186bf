/*
 * Hosts the main screen: once the configuration and any pending sources have loaded it builds a
 * bottom navigation bar over four fragments, while a clock and an app-update check run beside it.
 * The update check tries each address in urlList in turn, stores the parsed answer with Hawk and
 * may show a dialog that downloads the APK and hands it to the installer. Config loading is a
 * small state machine on dataLoaded and dataFinished: each callback sets the flags and calls
 * loadData again, which picks the next step from them. Follow-up work is posted through one
 * handler, which onPause clears.
 */
package com.github.teltezo.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.base.AppManager;
import androidx.base.ApiConfig;
import androidx.base.ConfigStore;
import androidx.base.ErrorDialog;
import androidx.base.HttpClientProvider;
import androidx.base.NetworkUtils;
import androidx.base.ToastUtils;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseActivity;
import com.github.teltezo.app.bean.AppUpdate;
import com.github.teltezo.app.ui.fragment.HomeFragment;
import com.github.teltezo.app.ui.fragment.LiveFragment;
import com.github.teltezo.app.ui.fragment.MineFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.next.easynavigation.view.EasyNavigationBar;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class MainActivity extends BaseActivity {
    /**
     * Update-check addresses, primary first; fetchUpdateInfo walks them with urlIndex, so the
     * order here is the order tried.
     */
    public ArrayList<String> urlList;
    /**
     * The icon arrays and titles are read by position, so entry i of each belongs to the fragment
     * at index i of fragments: two home pages, live, then the user page.
     */
    private final int[] normalIcons = { 
        R.drawable.ic_menu_recommend,
        R.drawable.ic_menu_video,
        R.drawable.icon_live,
        R.drawable.ic_menu_user
    };
    private final int[] selectIcons = { 
        R.drawable.ic_menu_recommend_click,
        R.drawable.ic_menu_video_click,
        R.drawable.icon_live_select,
        R.drawable.ic_menu_user_click
    };
    private final String[] titles = { 
        "推荐", "精选", "直播", "我" 
    };

    /**
     * Filled by setupNavigation in the order the navigation bar shows the tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EasyNavigationBar navigationBar;
    private FrameLayout contentFrame;
    private FrameLayout loadSirLayout;
    private AlertDialog updateDialog;
    private ServiceConnection serviceConnection;
    private TextView dateView;
    /**
     * Created with the activity on the main thread, so every runnable posted here, including the
     * loading callbacks' follow-ups, runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Time of the last back press that did not exit, in milliseconds; 0 means none yet.
     */
    private long lastBackPressTime = 0;
    /**
     * Rewrites the clock and reposts itself every second, so a new minute shows within a second;
     * onResume starts it and onPause stops it.
     */
    private Runnable dateUpdater = new Runnable() {
        @Override
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        public void run() {
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            MainActivity.this.dateView.setText(dateFormat.format(now));
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Read from the launching intent's "useCache" extra and passed to both config loads; when true
     * the success toast of the pending-source load is skipped.
     */
    public boolean useCache = false;
    /**
     * Set once the backup api address has been tried, so a second failure shows the error dialog
     * instead of switching again.
     */
    private boolean useBackupApi = false;
    /**
     * Index into urlList of the address being fetched; it only grows, so once every address has
     * failed no further fetch starts.
     */
    private int urlIndex = 0;
    /**
     * dataLoaded means the config itself has loaded or loading was given up; dataFinished means
     * pending sources are done too. loadData shows the tabs only when both are true.
     */
    private boolean dataLoaded = false;
    private boolean dataFinished = false;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // Started here and stopped in onDestroy.
        AppManager.getInstance().start();
        // Views must be found before loadData, which needs the LoadSir wrapper for its loading
        // view and the navigation bar to build the tabs.
        initViews();
        useCache = false;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            useCache = intent.getExtras().getBoolean("useCache", false);
        }
        urlList = new ArrayList<>();
        // the settings "update_url" and "update_back_url" point the check at another server
        urlList.add(Hawk.get("update_url", "https://primary.example/update.json"));
        urlList.add(Hawk.get("update_back_url", "https://backup.example/update.json"));
        // The update check and the config load run side by side; neither waits for the other.
        fetchUpdateInfo(urlList.get(0));
        loadData();
    }

    /**
     * Trims the text before placing it on the clipboard; fetchUpdateInfo calls it with the update
     * JSON's showKouling.
     */
    public void copyToClipboard(String str, Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(str.trim());
    }

    /**
     * Shows the dialog only when the offered version code is above the installed one and the user
     * has not ignored this version name, unless the update is forced.
     */
    private void showUpdateDialog(final AppUpdate appUpdate) {
        if (appUpdate == null) return;
        // getVersionCode returns -1 on failure, so then any offered version code of 0 or more
        // counts as newer.
        if (appUpdate.getVersion_code() <= getVersionCode(this)) return;

        // ignoreUpdate stores md5("VersionName" + name) under "VersionName": after ignoring "2.1",
        // an offered "2.1" hashes to the same value and is skipped, while "2.2" differs and is
        // shown.
        String localMd5 = Hawk.contains("VersionName") ? (String) Hawk.get("VersionName") : "";
        String serverMd5 = md5("VersionName" + appUpdate.getVersion_name());

        if (!TextUtils.isEmpty(localMd5) && !TextUtils.isEmpty(serverMd5) &&
            !appUpdate.isUpdate_constraint() && localMd5.equals(serverMd5)) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        ((AppCompatTextView) view.findViewById(R.id.update_apk_code))
            .setText(String.format(getString(R.string.update_apk_code), appUpdate.getVersion_name()));
        ((AppCompatTextView) view.findViewById(R.id.update_apk_size))
            .setText(String.format(getString(R.string.update_apk_size), appUpdate.getUpdate_apk_size()));
        ((AppCompatTextView) view.findViewById(R.id.update_title)).setText(appUpdate.getUpdate_title());
        ((AppCompatTextView) view.findViewById(R.id.update_content)).setText(appUpdate.getUpdate_content());

        ImageView closeIcon = (AppCompatImageView) view.findViewById(R.id.dialog_update_close);
        View cancelButton = view.findViewById(R.id.dialog_update_view);
        NumberProgressBar progressBar = view.findViewById(R.id.update_progress);

        // A forced update hides both ways to close the dialog, and since it is not cancelable
        // either, the update button is the only way on.
        if (appUpdate.isUpdate_constraint()) {
            closeIcon.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            closeIcon.setOnClickListener(this::ignoreUpdate);
        }

        AppCompatButton updateButton = view.findViewById(R.id.update_button);
        // startDownload swaps the button for the progress bar; resetDownloadUi brings the button
        // back after a failure.
        updateButton.setOnClickListener(v -> startDownload(appUpdate, updateButton, progressBar, v));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
        // The inflated view is set on the dialog after show(), replacing the builder's empty
        // content.
        updateDialog = builder.setCancelable(false).show();
        updateDialog.setContentView(view);
    }

    /**
     * Exits only when the previous press was under 2000 ms ago: presses at 0 and 1500 ms exit,
     * while a press at 2500 ms just restarts the window with another toast.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(mContext, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Percent done, rounded down: 512000 of 2048000 bytes gives 25. An unknown length (0 or the -1
     * of contentLength) or nothing read yet gives 0.
     */
    public static synchronized int calculateProgress(long current, long total) {
        int progress = 0;
        if (current != 0 && total != 0 && total >= 1) {
            progress = (int) (current * 100 / total);
        }
        return progress;
    }

    /**
     * Chooses a step from the two flags and is re-entered by every loading callback until both are
     * true.
     */
    private void loadData() {
        // Final state: replace the loading view with the content and build the tabs.
        if (dataLoaded && dataFinished) {
            showSuccess();
            setupNavigation();
        } else {
            showLoading();
            // The config is in but sources remain pending: load them, and on success or failure
            // mark the work finished and re-enter after a toast.
            if (dataLoaded && !dataFinished) {
                if (!ConfigStore.getInstance().getPendingSource().isEmpty()) {
                    ConfigStore.getInstance().loadSource(useCache, ConfigStore.getInstance().getPendingSource(), 
                        new ConfigStore.Callback() {
                            @Override
                            public void success() {
                                dataFinished = true;
                                // The reload is posted 50 ms later on the UI thread rather than
                                // run inside the callback.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!useCache) {
                                            Toast.makeText(MainActivity.this, "数据加载成功", Toast.LENGTH_SHORT).show();
                                        }
                                        loadData();
                                    }
                                }, 50);
                            }

                            @Override
                            public void retry() {}

                            @Override
                            public void onError(String msg) {
                                dataFinished = true;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                                        loadData();
                                    }
                                });
                            }
                        });
                }
            } else {
                // First pass: load the whole config; DataLoadCallback sets the flags and re-enters
                // loadData.
                ConfigStore.getInstance().loadConfig("", useCache, 
                    new DataLoadCallback(this), this);
            }
        }
    }

    /**
     * Builds the four tab fragments and hands them with icons and titles to the navigation bar; it
     * runs each time loadData reaches its final state.
     */
    private void setupNavigation() {
        MineFragment mineFragment = MineFragment.newInstance();
        HomeFragment homeFragment1 = HomeFragment.newInstance(0);
        HomeFragment homeFragment2 = HomeFragment.newInstance(1);
        LiveFragment liveFragment = LiveFragment.newInstance();
        
        fragments.add(homeFragment1);
        fragments.add(homeFragment2);
        fragments.add(liveFragment);
        fragments.add(mineFragment);
        
        navigationBar.titleItems(titles).normalIconItems(normalIcons).selectIconItems(selectIcons)
            .fragmentList(fragments).fragmentManager(getSupportFragmentManager()).build();
    }

    private void initViews() {
        // This connection is handed to unbindService in onDestroy; both of its callbacks do
        // nothing.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {}

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };
        
        dateView = findViewById(R.id.tvDate);
        // the id is only in the app's R (res/layout/activity_main.xml); this part's R lacks it
        navigationBar = findViewById(com.selbenix.app.R.id.navigationBar);
        contentFrame = findViewById(R.id.content);
        loadSirLayout = findViewById(R.id.contentLayout);
        // Registers the content layout with LoadSir so showLoading and showSuccess have something
        // to act on; before this they do nothing.
        setLoadSir(loadSirLayout);
    }

    /**
     * Callback of the first config load: success records the load and re-enters loadData; a
     * failure goes to the "-1" shortcut, then the backup api address, then an error dialog.
     */
    public class DataLoadCallback implements ConfigStore.Callback{
        public final  MainActivity  mainActivity;
        /**
         * Made on the first error that reaches the dialog and reused, so repeated failures share
         * one dialog.
         */
        public ErrorDialog errorDialog;

        DataLoadCallback(final  MainActivity  activity){
            this.mainActivity = activity;
            this.errorDialog = null;
        }

        @Override
        public void retry(){
            // Posted so the reload runs on the UI thread.
            this.mainActivity.handler.post(new RetryRunnable(this));
        }
        @Override
        public void success(){
            this.mainActivity.dataLoaded = true;
            // With no pending source the work is finished; otherwise loadData's middle branch
            // loads the pending sources next.
            if(ConfigStore.getInstance().getPendingSource().isEmpty())
                this.mainActivity.dataFinished = true;
            this.mainActivity.handler.postDelayed(new ReloadRunnable(this), 50);
        }
        @Override
        public void onError(String str){
            // The error text "-1" skips the dialog: the fallback marks loading done and goes
            // straight to the tabs.
            if(str.equalsIgnoreCase("-1")){
                this.mainActivity.handler.post(new FallbackRunnable(this));
                return;
            }
            //处理备用接口
            if(!this.mainActivity.useBackupApi && Hawk.contains("api_back_url")){
                String backupUrl = (String)Hawk.get("api_back_url");
                if(!TextUtils.isEmpty(backupUrl)){
                    // Overwrites the stored "api_url", so later config loads use the backup
                    // address too; loadData reruns its first branch because dataLoaded is still
                    // false.
                    Hawk.put("api_url", backupUrl);
                    this.mainActivity.useBackupApi = true;
                    this.mainActivity.loadData();
                    return;
                }
            }
            // Any other failure ends in the error dialog, posted to the UI thread.
            this.mainActivity.handler.post(new ErrorDialogRunnable(this, str));
        }
        
        class RetryRunnable  implements Runnable
        {
            public final DataLoadCallback dataLoadCallback;

            RetryRunnable(final MainActivity.DataLoadCallback callback) {
                this.dataLoadCallback = callback;
            }
            @Override
            public void run() {
                dataLoadCallback.mainActivity.loadData();
            }
        }
        
        class ReloadRunnable implements Runnable{
            public final DataLoadCallback dataLoadCallback;

            ReloadRunnable(final MainActivity.DataLoadCallback callback) {
                this.dataLoadCallback = callback;}

            @Override
            public void run() {
                dataLoadCallback.mainActivity.loadData();
            }
        }
        
        class FallbackRunnable implements Runnable
        {

            public final DataLoadCallback dataLoadCallback;

            FallbackRunnable(final MainActivity.DataLoadCallback callback) {
                this.dataLoadCallback = callback;
            }
            @Override
            public void run() {
                // Same end as giving up in the dialog: both flags true, so loadData shows the tabs
                // with whatever loaded.
                dataLoadCallback.mainActivity.dataLoaded = true;
                dataLoadCallback.mainActivity.dataFinished = true;
                dataLoadCallback.mainActivity.loadData();
            }
        }
        
        
        class ErrorDialogRunnable implements Runnable
        {
            
            public final DataLoadCallback dataLoadCallback;

            public final  String message;

            ErrorDialogRunnable(@NonNull final MainActivity.DataLoadCallback callback, final  String msg){
                this.dataLoadCallback = callback;
                this.message = msg;
            }
            @Override
            public void run() {
                // Built once per DataLoadCallback with the first error's message; later errors
                // reuse it without passing their own message.
                if(this.dataLoadCallback.errorDialog == null) {
                    this.dataLoadCallback.errorDialog = (new ErrorDialog(this.dataLoadCallback.mainActivity, this.message, "重试", "取消", new ErrorDialogCallback(this)));
                }
                // Showing a dialog that is already visible is skipped.
                if(!this.dataLoadCallback.errorDialog.isShowing()) {
                    this.dataLoadCallback.errorDialog.show();
                }
            }

            class ErrorDialogCallback implements ErrorDialog.Callback
            {

                public final ErrorDialogRunnable errorDialogRunnable;


                ErrorDialogCallback(final ErrorDialogRunnable runnable) {
                    this.errorDialogRunnable = runnable;
                }
                @Override
                public void onRetry() {
                    // Retry leaves the flags untouched, so loadData starts the config load over
                    // from its first branch.
                    this.errorDialogRunnable.dataLoadCallback.mainActivity.handler.post(new RetryReloadRunnable(this));
                }

                @Override
                public void onConfirm() {
                    // Confirm and cancel both give up loading: with both flags true, loadData
                    // shows the tabs with whatever loaded.
                    errorDialogRunnable.dataLoadCallback.mainActivity.dataLoaded = true;
                    errorDialogRunnable.dataLoadCallback.mainActivity.dataFinished = true;
                    this.errorDialogRunnable.dataLoadCallback.mainActivity.handler.post(new ConfirmReloadRunnable(this));
                }

                @Override
                public void cancel() {
                    errorDialogRunnable.dataLoadCallback.mainActivity.dataLoaded = true;
                    errorDialogRunnable.dataLoadCallback.mainActivity.dataFinished = true;
                    this.errorDialogRunnable.dataLoadCallback.mainActivity.handler.post(new CancelReloadRunnable(this));
                }
                
                class RetryReloadRunnable implements Runnable{
            
                    public final ErrorDialogCallback errorDialogCallback;
            
                    RetryReloadRunnable(final ErrorDialogCallback callback) {
                        this.errorDialogCallback = callback;
                    }

                    @Override
                    public void run() {
                        // The dialog is hidden, not dismissed, so the same object stays in
                        // errorDialog for the next failure.
                        this.errorDialogCallback.errorDialogRunnable.dataLoadCallback.mainActivity.loadData();
                        this.errorDialogCallback.errorDialogRunnable.dataLoadCallback.errorDialog.hide();
                    }
                }
                
                class ConfirmReloadRunnable implements Runnable{

                    public final ErrorDialogCallback errorDialogCallback;

                    ConfirmReloadRunnable(final ErrorDialogCallback callback){
                        this.errorDialogCallback = callback;
                    }
                    @Override
                    public void run() {
                        this.errorDialogCallback.errorDialogRunnable.dataLoadCallback.mainActivity.loadData();
                        this.errorDialogCallback.errorDialogRunnable.dataLoadCallback.errorDialog.hide();
                    }
                }
                
                class CancelReloadRunnable implements Runnable{
      
                    public final ErrorDialogCallback errorDialogCallback;
                    
                    CancelReloadRunnable(final ErrorDialogCallback callback){
                        this.errorDialogCallback = callback;
                    }
                    @Override
                    public void run() {
                        this.errorDialogCallback.errorDialogRunnable.dataLoadCallback.mainActivity.loadData();
                        this.errorDialogCallback.errorDialogRunnable.dataLoadCallback.errorDialog.hide();
                    }
                }
            }
        }
    }

    /**
     * Closes the update dialog, then opens the APK with the package installer in a new task.
     */
    private void installApk(File file) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Stores the hash of the version name from the last update JSON saved under "app_update";
     * showUpdateDialog compares against it on later checks.
     */
    private void ignoreUpdate(View view) {
        AppUpdate offered = Hawk.get("app_update");
        if (offered != null) {
            Hawk.put("VersionName", md5("VersionName" + offered.getVersion_name()));
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Target path is the download folder plus /apk/VIDEO_<version_name>.apk; a file left from an
     * earlier try is deleted so the download starts clean.
     */
    private void startDownload(final AppUpdate appUpdate, final AppCompatButton updateButton, final NumberProgressBar updateProgress, View view) {
        File file = new File(getDownloadPath() + "/apk", "VIDEO_" + appUpdate.getVersion_name() + ".apk");
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if(file.exists()) {
            file.delete();
        }
        updateButton.setVisibility(View.GONE);
        updateProgress.setVisibility(View.VISIBLE);
        
        downloadApk(updateProgress, appUpdate, file);
    }

    /**
     * Fetches the update JSON from url; on failure it moves urlIndex on and tries the next
     * address, so with two addresses at most two requests are made per start.
     */
    public void fetchUpdateInfo(String url) {
        // Stops once every address has been tried.
        if (urlIndex >= urlList.size()) return;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.108 Mobile Safari/537.36");

        // The fetch runs only when no proxy and no VPN is detected; otherwise a toast is shown and
        // no address is tried.
        if (!NetworkUtils.isProxyEnabled() && !NetworkUtils.isVpnActive(getApplicationContext())) {
            OkGo.get(url).execute(new AbsCallback<String>() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The next address is tried only while one is left; after the last, the check
                    // ends quietly.
                    urlIndex++;
                    if (urlIndex < urlList.size()) {
                        fetchUpdateInfo(urlList.get(urlIndex));
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String updateData = response.body();
                    if (!TextUtils.isEmpty(updateData)) {
                        AppUpdate appUpdate;
                        try {
                            appUpdate = new Gson().fromJson(updateData, AppUpdate.class);
                        } catch (JsonSyntaxException e) {
                            // an answer that is no update (an error page) counts as a failed fetch
                            onError(response);
                            return;
                        }
                        // Saved whole under "app_update" for ignoreUpdate; the backup api address
                        // is saved only when present, so an earlier one stays otherwise.
                        Hawk.put("app_update", appUpdate);
                        
                        String backUpUrl = appUpdate.backups_api;
                        if (backUpUrl != null && !TextUtils.isEmpty(backUpUrl)) {
                            Hawk.put("api_back_url", appUpdate.backups_api);
                        }
                        
                        String showKouling = appUpdate.showKouling;
                        if (showKouling != null && !showKouling.isEmpty()) {
                            copyToClipboard(appUpdate.showKouling, MainActivity.this);
                        }
                        // Reached only for a non-empty body; an empty body ends the check without
                        // trying the next address.
                        showUpdateDialog(appUpdate);
                    }
                }

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    if (response.body() == null) {
                        return "";
                    }
                    return response.body().string();
                }
            });
        } else {
            ToastUtils.showToast("数据初始化失败\n请检查网络或关闭抓包软件", this);
        }
    }

    /**
     * Lowercase hex MD5 of the platform-default bytes of str, always 32 characters long.
     */
    public String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            // Signum 1 reads the digest as a non-negative number, so toString(16) has no minus
            // sign but drops leading zero digits: a digest whose first byte is 0x0a yields 31
            // characters, padded below to 32.
            BigInteger bigInt = new BigInteger(1, digest.digest(str.getBytes()));
            String hash = bigInt.toString(16);
            // pad short hashes with leading zeros to 32 characters
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new RuntimeException("没有这个md5算法！");
        }
    }

    /**
     * Streams the APK into file on an OkHttp worker thread; every UI change is passed through
     * runOnUiThread.
     */
    public void downloadApk(@NonNull final NumberProgressBar progressBar, @NonNull final AppUpdate appUpdate, final File file) {
        Request request = new Request.Builder().url(appUpdate.getUpdate_url()).build();
        HttpClientProvider.getClient(15L).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> resetDownloadUi(progressBar));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                // Status 400 and above counts as failure: the response is closed and the update
                // button comes back.
                if(response.code() > 399) {
                    response.close();
                    runOnUiThread(() -> resetDownloadUi(progressBar));
                    return;
                }

                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                // contentLength() is -1 when unknown; the Content-Length header is tried then, and
                // without either the progress stays at 0 while the download still completes.
                long fileLength = response.body().contentLength();
                if(fileLength <= 0 && !TextUtils.isEmpty(response.headers().get("Content-Length"))) {
                    fileLength = Long.parseLong(response.headers().get("Content-Length"));
                }
                
                long totalRead = 0;
                byte[] buffer = new byte[2048];
                try {
                    inputStream = response.body().byteStream();
                    if(!file.exists()) {
                        file.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    // Reads 2048-byte chunks until end of stream and posts the progress after
                    // each; a 4 MB file posts about 2048 updates.
                    while(true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        totalRead += read;
                        long currentTotal = totalRead;
                        long finalLength = fileLength;
                        runOnUiThread(() -> progressBar.setProgress(calculateProgress(currentTotal, finalLength)));
                    }
                    fileOutputStream.flush();
                    // Installed only after the whole body was written and flushed.
                    runOnUiThread(() -> installApk(file));
                } catch(Exception e) {
                    e.printStackTrace();
                    // The partial file is deleted so it cannot be taken for a finished download.
                    file.delete();
                    runOnUiThread(() -> resetDownloadUi(progressBar));
                } finally {
                    try {
                        if(inputStream != null) {
                            inputStream.close();
                        }
                        if(fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch(IOException ignored) {}
                }
            }
        });
    }

    /**
     * Undoes startDownload's swap: hides the progress bar, shows the update button again while the
     * dialog is still set, and tells the user.
     */
    private void resetDownloadUi(NumberProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        if (updateDialog != null) {
            View button = updateDialog.findViewById(R.id.update_button);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
        }
        Toast.makeText(this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Prefers the app's own external Downloads folder; when that is not available, falls back to
     * the root of shared external storage.
     */
    public String getDownloadPath() {
        if (getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null && 
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() != null) {
            return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // caught.
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            // the connection is never bound
        }
        // Releases ApiConfig and stops the AppManager started in init.
        ApiConfig.getInstance().release(0);
        AppManager.getInstance().stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post: the clock and any reload posted by the loading callbacks
        // alike.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the clock that onPause stopped.
        handler.post(dateUpdater);
    }

    /**
     * Installed version code, or -1 when it cannot be read.
     */
    public int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x00004000);
            return packageInfo.versionCode;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Installed version name, or an empty string when it cannot be read.
     */
    public String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x00004000);
            return packageInfo.versionName;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
