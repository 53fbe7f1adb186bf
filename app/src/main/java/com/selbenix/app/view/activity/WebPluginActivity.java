/*
 * Shows a full-screen browser for the url intent extra, with back, forward, home, sniff and menu
 * buttons, ad filtering of requests and navigations, and playback of downloadable links.
 * setupWebView wires everything: every page start in webView also loads the same URL into
 * videoWebView, and RxBus onSniffer events fill the xiutan panel, whose play button starts
 * DownloadPlayerActivity. thunder, magnet, ftp and ed2k links pass through a confirm dialog to
 * playUrl or playXiguaUrl. Torrent and magnet tasks are polled on the main-thread messageHandler
 * until the torrent file can be parsed and a video file chosen, and resetParsing stops that poll
 * and closes the progress dialog.
 */
package com.selbenix.app.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.base.n30;
import androidx.base.op0;
import androidx.base.ThunderTaskManager;
import androidx.base.t20;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.Thunder;
import com.selbenix.app.bean.WebTipLike;
import com.selbenix.app.bean.Xigua;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.AdBlock;
import com.selbenix.app.view.view.MagicProgressBar;
import com.selbenix.app.view.view.VideoWebView;
import com.orhanobut.hawk.Hawk;
import com.xigua.p2p.P2PClass;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class WebPluginActivity extends BaseActivity {
    @BindView(R.id.video_webview)
    public VideoWebView videoWebView;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.pr_web)
    public  MagicProgressBar mPrWeb;//进度条
    @BindView(R.id.ll_control)
    public LinearLayout llControl;
    @BindView(R.id.fl_pre)
    public FrameLayout flPre;
    @BindView(R.id.fl_next)
    public FrameLayout flNext;
    @BindView(R.id.fl_home)
    public FrameLayout flHome;
    @BindView(R.id.fl_xiutan)
    public FrameLayout flXiutan;
    @BindView(R.id.fl_more)
    public FrameLayout flMore;
    @BindView(R.id.flVideoContainer)
    public FrameLayout flVideoContainer;
    @BindView(R.id.xiutanView)
    public View xiutanView;
    @BindView(R.id.tvxiutan)
    public TextView tvXiutan;
    @BindView(R.id.ivxiutanPlay)
    public ImageButton ivxiutanPlay;
    @BindView(R.id.ivxiutanClose)
    public ImageButton ivxiutanClose;


    /**
     * Only one forward step is remembered: flPre stores the URL it leaves, flNext reloads it, and
     * flHome clears it.
     */
    public  String forwardUrl ="";//存储前进地址
    /**
     * flHome compares this with pageUrl, so the home button does nothing when the start page is
     * already the last finished load.
     */
    public  String finishedUrl ="";//存储加载完毕的地址
    public  String startedUrl ="";//所在页面地址
    /**
     * Key of the latest onSniffer entry, set even when that key ends in .html; ivxiutanPlay plays
     * whatever it holds.
     */
    public  String sniffedVideoUrl ="";
    @BindView(R.id.ll_xiutan)
    public LinearLayout llXiutan;
    @BindView(R.id.LLError)
    public LinearLayout llError;
    @BindView(R.id.IvRefresh)
    public ImageView ivRefresh;
    /**
     * Filled on a background thread started by setupWebView; until then it is null and
     * matchesAdBlockRule matches nothing.
     */
    private   List<String> adBlockRules;
    private  List<String> adUrls;
    /**
     * Set by a main-frame error in onReceivedError, then read and cleared in onPageFinished, which
     * shows llError instead of the page.
     */
    private boolean loadFailed;
    /**
     * videoFound and xiutanShown are reset by loadSniffPage and set together by onSniffer;
     * flXiutan uses them to choose between sniffing again and reopening the panel.
     */
    private boolean videoFound;
    private boolean xiutanShown;
    private String pageTitle;
    /**
     * Comes from the type intent extra, default 1; the value 3 turns off all sniffing in
     * videoWebView.
     */
    public int pageType;
    /**
     * Normalized by setupWebView before the first load; flHome and the refresh button reload this
     * value.
     */
    public String pageUrl;
    public ProgressDialog parseDialog;
    /**
     * Holds whichever confirm dialog was shown last; playUrl and playXiguaUrl dismiss it before
     * starting work.
     */
    private AlertDialog confirmDialog;
    /**
     * Created by playUrl and filled step by step by parseTorrentFile and its chooser callback; the
     * poll and playParsedTorrent read it through getThunderTask.
     */
    private Thunder thunderTask;
    private Xigua xiguaTask;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Drives the progress bar, the stored page title, location prompts and HTML5 full-screen video
     * for webView.
     */
    private  final WebChromeClient chromeClient = new WebChromeClient() {
        public CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // With no bound bar the update is skipped, including the super call.
            if (mPrWeb == null) {
                return;
            }
            // WebView reports 0 to 100 and the bar takes a fraction: 45 becomes 0.45, and at 100
            // the bar is hidden.
            mPrWeb.setPercent(newProgress/100f);
            if (newProgress == 100) {
                mPrWeb.setVisibility(View.GONE);
            } else {
                mPrWeb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The stored title becomes the bookmark title when ll_tip is tapped.
            setPageTitle(WebPluginActivity.this,title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The third invoke argument is false, so the answer is not retained and the site is
            // asked again on its next request.
            new AlertDialog.Builder(WebPluginActivity.this).setCancelable(false)
                    .setMessage("是否允许 " + origin + " 获取您的位置？")
                    .setPositiveButton("允许", (d, w) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (d, w) -> callback.invoke(origin, false, false))
                    .show();
        }


        /**
         * 全屏播放配置
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback cb) {
            // toggleOrientation flips whatever the current orientation is, so entering and leaving
            // full screen must stay paired to return to the starting orientation.
            rotateScreen(WebPluginActivity.this);
            webView.setVisibility(View.GONE);
            llXiutan.setVisibility(View.GONE);
            llControl.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            // The player view lives in flVideoContainer while webView, the control bar and the
            // xiutan panel are hidden.
            flVideoContainer.addView(view);
            this.customViewCallback = cb;
            super.onShowCustomView(view, cb);
        }

        @Override
        public void onHideCustomView() {
            rotateScreen(WebPluginActivity.this);
            llControl.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            // Removing the player view ends full screen; llXiutan is left hidden here.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }
    };

    /**
     * Runs on the main looper so its cases may touch views: what 0 is the 300 ms torrent poll, 2
     * blanks videoWebView after the 30 s sniff timeout, and 3 shows a not-found message.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // isTorrentTaskReady returns true while the task is still running, so the
                        // poll reposts itself; false means checkTorrentTask has already parsed the
                        // torrent or reported failure.
                        if (isTorrentTaskReady(WebPluginActivity.this)) {
                            getHandler(WebPluginActivity.this).sendEmptyMessageDelayed(0, 300);
                        }
                    } catch (Exception e) {
                        // Any error from the poll, including one thrown by parseTorrentFile, ends
                        // polling and shows the failure message.
                        e.printStackTrace();
                        resetParsingState(WebPluginActivity.this);
                        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    // The black page replaces whatever videoWebView was still loading when the
                    // sniff timeout fired.
                    videoWebView.loadDataWithBaseURL(null, "<body bgcolor=\"black\"></body>", "text/html", "utf-8", null);
                    break;
                case 3:
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "找不到该视频", Snackbar.LENGTH_LONG).show();
                // Case 3 has no break and falls into the empty case 1 and default.
                case 1:
                default:
                    break;
            }
        }
    };
    /**
     * Maps the download status of the current torrent task: 2 stops the task and parses the saved
     * torrent at saveTorrentPath/torrentName, 3 stops it and reports failure, and any other status
     * returns true so the poll continues.
     */
    private boolean checkTorrentTask() throws Exception {
        XLTaskInfo taskInfo = ThunderTaskManager.getInstance().getTaskInfo(getThunderTask(this).taskId);
        switch (taskInfo.mTaskStatus) {
            case 2:
                ThunderTaskManager.getInstance().stopTask(getThunderTask(this).taskId);
                parseTorrentFile(new File(getThunderTask(this).saveTorrentPath + "/" + getThunderTask(this).torrentName));
                return false;
            case 3:
                ThunderTaskManager.getInstance().stopTask(getThunderTask(this).taskId);
                resetParsingState(this);
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
                return false;
            default:
                return true;
        }
    }
    /**
     * Builds a new bottom sheet on each tap of flMore instead of reusing the previous dialog
     * instance.
     */
    private void showBottomSheet() {
         if (bottomSheetDialog != null) {
             bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
         }
         bottomSheetDialog = null;

         View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_bottomsheet, null, false);
         bottomSheetView.findViewById(R.id.ll_tip).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Bookmarks live under the Hawk key tipLike as a list; a URL already present
                 // exactly is refused, and new entries go to index 0 so the newest comes first.
                 if (Hawk.contains("tipLike")) {
                     ArrayList<WebTipLike> websDatas = Hawk.get("tipLike");
                     for (int i = 0; i < websDatas.size(); i++) {
                         if (websDatas.get(i).url.equals(webView.getUrl())) {
                             Toast.makeText(MyApplication.getContext(),"该页面已存在书签列表中",Toast.LENGTH_SHORT).show();
                             return;
                         }
                     }
                     WebTipLike webTipLike = new WebTipLike();
                     webTipLike.title = getPageTitle(WebPluginActivity.this);
                     webTipLike.url = webView.getUrl();
                     webTipLike.type = pageType;
                     websDatas.add(0, webTipLike);
                     Hawk.put("tipLike", websDatas);
                     Toast.makeText(MyApplication.getContext(),"添加书签成功",Toast.LENGTH_SHORT).show();
                 } else {
                     ArrayList<WebTipLike> websDatas = new ArrayList<>();
                     WebTipLike webTipLike = new WebTipLike();
                     webTipLike.title = getPageTitle(WebPluginActivity.this);
                     webTipLike.url = webView.getUrl();
                     webTipLike.type = pageType;
                     websDatas.add(0, webTipLike);
                     Hawk.put("tipLike", websDatas);
                     Toast.makeText(MyApplication.getContext(),"添加书签成功",Toast.LENGTH_SHORT).show();
                 }
             }
         });
         bottomSheetView.findViewById(R.id.ll_tips).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The sheet is dismissed before opening the bookmark list so it is not left
                 // showing behind it.
                 getBottomSheetDialog(WebPluginActivity.this).dismiss();
                 Intent intent = new Intent(WebPluginActivity.this, WebTipLikesActivity.class);
                 startActivity(intent);
             }
         });
         bottomSheetView.findViewById(R.id.ll_quit).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // Same teardown as the back button with no history left: stop loading, disable
                 // JavaScript, clear history and views, then finish.
                 webView.stopLoading();
                 webView.getSettings().setJavaScriptEnabled(false);
                 webView.clearHistory();
                 webView.removeAllViews();
                 finish();
             }
         });


         bottomSheetDialog = new BottomSheetDialog(WebPluginActivity.this);
         bottomSheetDialog.setCanceledOnTouchOutside(true);
         bottomSheetDialog.setContentView(bottomSheetView);
         // FLAG_FULLSCREEN on the dialog window keeps the status bar hidden, matching the
         // full-screen window set in onCreate.
         bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
         bottomSheetDialog.show();
     }
     @SuppressLint("SourceLockedOrientationActivity")
     private void toggleOrientation() {
         // Portrait requests landscape; landscape or an undefined orientation requests portrait.
         final int orientation = getResources().getConfiguration().orientation;
         if (orientation == Configuration.ORIENTATION_PORTRAIT) {
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         } else {
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }
     }
    private void configureWebSettings() {
        WebSettings settings = this.webView.getSettings();
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, letting https pages load http subresources;
        // the setter exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(0);
        // Every request from webView carries this fixed mobile browser user agent instead of the
        // WebView default.
        String webSettingsUa = "Mozilla/5.0 (Linux; U; Android 8.0.0; zh-cn; Mi Note 2 Build/OPR1.170623.032) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.128 Mobile Safari/537.36 XiaoMi/MiuiBrowser/10.1.1";
        settings.setUserAgentString(webSettingsUa);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Media on the page still needs a user gesture to start playing.
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Cache, database and geolocation data go to app directories created by getDir with mode
        // 0, which is Context.MODE_PRIVATE.
        settings.setAppCachePath(getDir("appcache", 0).getPath());
        settings.setDatabasePath(getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
    }
    private boolean matchesAdBlockRule(Uri uri) {
         if (uri != null && !TextUtils.isEmpty(uri.toString())){
             if (adBlockRules != null && adBlockRules.size() != 0){
                 for (String rule : adBlockRules) {
                     if (rule.contains("(.*)")){
                         if (Pattern.compile(rule).matcher(uri.toString()).find()){
                             return true;
                         }
                     } else {
                         if (uri.toString().contains(rule)){
                             return true;
                         }
                     }
                 }
             }
         }

         return false;
     }
    /**
     * The URL is lowercased and tested against each adUrls entry as a substring; entries are not
     * lowercased, so one containing an uppercase letter cannot match.
     */
    private boolean matchesAdKeyword(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.toString())){
            TextUtils.isEmpty(uri.getHost());
            String str = uri.toString().toLowerCase();

            for (String url : adUrls) {
                if (str.toLowerCase().contains(url)) {
                    return true;
                }
            }
        }

        return false;
     }

     /**
      * Confirming hands the URL to playUrl through onPlayConfirmed; cancel just dismisses.
      */
     private void showPlayConfirmDialog(final String url) {
         confirmDialog = new AlertDialog.Builder(this).setCancelable(false)
                 .setTitle("种子播放")
                 .setMessage("点击确定APP内播放该资源")
                 .setPositiveButton("确定", (di, which) -> onPlayConfirmed(url, di, which))
                 .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                 .show();
     }
     /**
      * Called once from onCreate after ButterKnife.bind; it normalizes pageUrl, installs both
      * clients and all button listeners, and starts the first load.
      */
     public void setupWebView() {
         // Ad rules load off the main thread; requests made before they arrive are checked only
         // against adUrls.
         new Thread() {
             public void run() {
                 setAdBlocks(WebPluginActivity.this, AdBlock.getAdBlocks(WebPluginActivity.this));
             }
         }.start();
         adUrls = MyApplication.adUrls;
         configureWebSettings();
         if (pageUrl.startsWith("www.")) {
             pageUrl = "http://" + pageUrl;
         } else {
             if (!pageUrl.contains("http://www.") &&
                     !pageUrl.contains("https://www.") &&
                     !pageUrl.startsWith("http") &&
                     !pageUrl.startsWith("https") &&
                     !pageUrl.startsWith("http://www.") &&
                     !pageUrl.startsWith("https://www.") &&
                     !pageUrl.startsWith("http://m.") &&
                     !pageUrl.startsWith("https://m."))
                 pageUrl = "http://www." + pageUrl;
         }
         // Page type 3 never uses the sniffer, so only other types start with a black page in
         // videoWebView.
         if (pageType != 3){
             videoWebView.loadDataWithBaseURL(null, "<body bgcolor=\"black\"></body>", "text/html", "utf-8", null);
         }

         webView.setWebViewClient(new WebViewClient() {
             public void onLoadResource(WebView view, String url) {
                    super .onLoadResource(view, url);
             }
             public void onPageFinished(WebView view, String url) {
                 // Matching pages are also opened by an external handler through ACTION_VIEW; the
                 // state below is still updated for them.
                 if(url.contains("https://pan.baidu.com/")){
                     Uri uri = Uri.parse(url);
                     // 创建意图
                     Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                     startActivity(intent);
                 }
                 finishedUrl=url;
                 ivRefresh.setClickable(true);
                 // A failed main-frame load shows llError and clears the flag so the next load
                 // starts clean; otherwise the page is shown and the error view hidden.
                 if (isLoadFailed(WebPluginActivity.this)) {
                     if (webView != null)
                         webView.setVisibility(View.GONE);
                     llError.setVisibility(View.VISIBLE);
                     setLoadFailed(WebPluginActivity.this, false);
                 } else {
                     if (webView != null)
                         webView.setVisibility(View.VISIBLE);
                     llError.setVisibility(View.GONE);
                 }
                 super.onPageFinished(view, url);
             }

             public void onPageStarted(WebView view, String url, Bitmap favicon) {
                 super.onPageStarted(view, url, favicon);
                 startedUrl = url;
                 // Each page start in webView also restarts sniffing on the same URL in
                 // videoWebView.
                 loadSniffPage(url);
             }

             public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                 super.onReceivedError(view, request, error);
                 // Subresource errors are ignored; only a failed main document marks the page as
                 // failed.
                 if (request.isForMainFrame())
                     setLoadFailed(WebPluginActivity.this, true);
             }
             public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                 // Pages with certificate errors stop loading; no prompt is shown.
                 handler.cancel();
             }

             // WebView calls this off the UI thread. Only GET requests over http or https that
             // match adUrls or the rule list are answered here; everything else goes to the
             // network as usual.
             public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                 if (webResourceRequest != null && webResourceRequest.getUrl() != null && !TextUtils.isEmpty(webResourceRequest.getUrl().getScheme())) {
                     if (TextUtils.isEmpty(webResourceRequest.getMethod()))
                         return super.shouldInterceptRequest(view, webResourceRequest);
                     if (webResourceRequest.getMethod().equalsIgnoreCase("GET") && (
                             "http".equalsIgnoreCase(webResourceRequest.getUrl().getScheme()) || "https".equalsIgnoreCase(webResourceRequest.getUrl().getScheme()))
                             && (matchesAdUrl(WebPluginActivity.this, webResourceRequest.getUrl()) || matchesAdBlock(WebPluginActivity.this, webResourceRequest.getUrl()))) {
                         // The blocked resource gets a successful but empty reply typed as
                         // JavaScript, so the page sees no network error.
                         return new WebResourceResponse("application/javascript", "utf-8", new ByteArrayInputStream("".getBytes()));
                     }
                     return super.shouldInterceptRequest(view, webResourceRequest);
                 }
                 return super.shouldInterceptRequest(view, webResourceRequest);
             }

             public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                 // url is lowercased for the scheme and keyword tests, while rawUrl keeps the
                 // original case for the text that is passed on.
                 String url = request.getUrl().toString().toLowerCase();
                 String rawUrl = request.getUrl().toString();
                 // Download schemes are never loaded by WebView; returning true keeps the current
                 // page.
                 if (url.startsWith("thunder://") || url.startsWith("magnet:") || url.startsWith("ftp://") || url.startsWith("ed2k://")){
                     if (url.contains("jp.app?") && url.contains("ftp://")) {
                         String[] s = rawUrl.split("(?i)ftp://", -1);
                         showMagnetConfirmFor(WebPluginActivity.this, "ftp://" + s[1]);
                     } else {
                         showPlayConfirmFor(WebPluginActivity.this, request.getUrl().toString());
                     }
                     return true;
                 }
                 if (url.contains("jp.app?") && url.contains("ftp://")) {
                     String[] s = rawUrl.split("(?i)ftp://", -1);
                     showMagnetConfirmFor(WebPluginActivity.this, "ftp://" + s[1]);
                     return true;
                 }
                 if (url.contains("ftp://")) {
                     String[] s = rawUrl.split("(?i)ftp://", -1);
                     showPlayConfirmFor(WebPluginActivity.this, "ftp://" + s[1]);
                     return true;
                 } else {
                     // Returning true for an ad match cancels the navigation; false lets WebView
                     // load the page.
                     return matchesAdUrl(WebPluginActivity.this, request.getUrl()) || matchesAdBlock(WebPluginActivity.this, request.getUrl());
                 }
             }});

         webView.setWebChromeClient(chromeClient);

         ivRefresh.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Without a network the error view stays up and nothing loads.
                 if (!Utils.isNetworkAvailable(WebPluginActivity.this)){
                     llError.setVisibility(View.VISIBLE);
                     return;
                 }
                 ivRefresh.setClickable(true);
                 webView.loadUrl(pageUrl);
             }
         });
         // The first load waits for a network; offline, only llError shows until the refresh
         // button succeeds.
         if (!Utils.isNetworkAvailable(WebPluginActivity.this)){
             llError.setVisibility(View.VISIBLE);
         }
         else {
             webView.loadUrl(pageUrl);
         }

         flMore.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                showBottomSheet();
             }
         });
         flNext.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // flNext replays the single stored forward URL and does nothing when the page is
                 // already there or nothing is stored.
                 if (webView.getUrl().equals(forwardUrl)){
                     return;
                 }
                 if (!TextUtils.isEmpty(forwardUrl)) {
                     webView.loadUrl(forwardUrl);
                 }
             }
         });
         flPre.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (webView.canGoBack()){
                     // The current URL is saved before going back so flNext can return to it.
                     forwardUrl = webView.getUrl();
                     webView.goBack();
                 } else {
                     // With no history left, the back button tears down webView and closes the
                     // activity.
                     webView.stopLoading();
                     webView.getSettings().setJavaScriptEnabled(false);
                     webView.clearHistory();
                     webView.removeAllViews();
                     finish();
                 }
             }
         });
         flHome.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 forwardUrl = "";
                 // Home clears the forward step and reloads pageUrl unless it is already the last
                 // finished page.
                 if (!finishedUrl.equals(pageUrl)){
                     webView.loadUrl(pageUrl);
                 }
             }
         });
         flXiutan.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // With no video found the current page is sniffed again; with one found, the panel
                // reopens when xiutanShown is set.
                if (pageType!= 3){
                    if (!isVideoFound(WebPluginActivity.this)){
                        loadSniffPage(startedUrl);
                    } else {
                        if (isXiutanShown(WebPluginActivity.this)){
                            llXiutan.setVisibility(View.VISIBLE);
                        }
                    }
                }
             }
         });
         ivxiutanClose.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 llXiutan.setVisibility(View.GONE);
             }
         });
         xiutanView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 llXiutan.setVisibility(View.GONE);
             }
         });
         ivxiutanPlay.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // Opens DownloadPlayerActivity on whatever sniffedVideoUrl holds at the time of
                 // the tap.
                 DownloadPlayerActivity.startPlayer(WebPluginActivity.this, "", "发现视频", sniffedVideoUrl);
             }
         });
     }
     /**
      * Resets all sniff state, cancels any pending blank-page message and schedules a new one
      * after 30000 ms, so a page that yields no video within 30 s ends with videoWebView showing a
      * black page. onSniffer cancels that message once a video is found.
      */
     public void loadSniffPage(String url) {
         if (pageType != 3) {
             sniffedVideoUrl ="";
             videoFound = false;
             xiutanShown = false;
             messageHandler.removeMessages(2);
             videoWebView.setWebPlayer(false);
             messageHandler.sendEmptyMessageDelayed(2, 30000);
             videoWebView.loadUrl(url);
         }
     }

    @Override
    public void onBackPressed() {
        // Back closes the xiutan panel first, then walks webView history, and only then tears down
        // and finishes.
        if (llXiutan.getVisibility() == View.VISIBLE){
            llXiutan.setVisibility(View.GONE);
        } else {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                finish();
            }
        }
    }
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         // Registration lets onSniffer receive events; onDestroy unregisters it.
         RxBus.get().register(this);
         setContentView(R.layout.activity_web_plugin);
         // The url extra must be present, since setupWebView calls pageUrl.startsWith on it; type
         // falls back to 1 when absent.
         pageUrl = getIntent().getStringExtra("url");
         pageType = getIntent().getIntExtra("type", 1);
         // Binding comes after setContentView and before setupWebView, which uses every bound
         // view.
         ButterKnife.bind(this);
         setupWebView();
     }
     @Override
     public void onDestroy() {
         super.onDestroy();
         // Pending poll, timeout and other messages are dropped so none of them runs against
         // destroyed views.
         if (this.messageHandler != null) {
             this.messageHandler.removeMessages(0);
             this.messageHandler.removeMessages(1);
             this.messageHandler.removeMessages(2);
         }
         webView.stopLoading();
         webView.getSettings().setJavaScriptEnabled(false);
         webView.clearHistory();
         webView.removeAllViews();
         // destroy comes last, after loading is stopped and content and history are cleared.
         webView.destroy();
         if (videoWebView != null)
             videoWebView.destroy();
         try {
             // A failure to unregister is only logged.
             RxBus.get().unregister(this);
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
     /**
      * Only the first entry the map's iterator yields is examined, because the loop returns after
      * one pass, and events are ignored once videoFound is true. A key ending in .html is stored
      * in sniffedVideoUrl but does not count as a video, so both flags stay false and the panel
      * stays hidden.
      */
     @Subscribe(tags = {@Tag("onSniffer")})
     public void onSniffer(ConcurrentHashMap<String, HashMap<String, String>> event) {
         if (event != null && event.size() > 0 && !videoFound) {
             for (Map.Entry<String, HashMap<String, String>> entry : event.entrySet()) {
                 sniffedVideoUrl =entry.getKey();
                 if (!entry.getKey().endsWith(".html")){
                     videoFound = true;
                     xiutanShown = true;
                     // Finding a video cancels the 30 s blank-page timeout.
                     messageHandler.removeMessages(2);
                     tvXiutan.setText(entry.getKey());
                     llXiutan.setVisibility(View.VISIBLE);
                 } else {
                     videoFound = false;
                     xiutanShown = false;
                 }
                 return;
             }
             if (!videoFound) {
                 videoWebView.loadDataWithBaseURL(null, "<body bgcolor=\"black\"></body>", "text/html", "utf-8", null);
                 return;
             }
         }
     }
     private void onPlayConfirmed(final String url, final DialogInterface dialog, final int which) {
         playUrl(url);
     }
     private void onMagnetConfirmed(final String url, final DialogInterface dialog, final int which) {
         playXiguaUrl(url);
     }
     /**
      * Not cancelable, so it stays until resetParsing or the multi-file branch of parseTorrentFile
      * dismisses it.
      */
     private void showParsingDialog() {
         parseDialog = new ProgressDialog(this);
         parseDialog.setCancelable(false);
         parseDialog.setMessage("正在解析该资源");
         parseDialog.show();
     }
     /**
      * Same dialog as showPlayConfirmDialog, but confirming goes to playXiguaUrl.
      */
     private void showMagnetConfirmDialog(final String url) {
         confirmDialog = new AlertDialog.Builder(this).setCancelable(false)
                 .setTitle("种子播放")
                 .setMessage("点击确定APP内播放该资源")
                 .setPositiveButton("确定", (di, which) -> onMagnetConfirmed(url, di, which))
                 .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                 .show();
     }
     private void playXiguaUrl(String url) {
         try {
             if (confirmDialog != null)
                 confirmDialog.dismiss();
             url = URLDecoder.decode(url.replace("xg://", "ftp://").trim(), "UTF-8");
             xiguaTask = new Xigua();
             xiguaTask.titleByte = url.getBytes("GBK");
             MyApplication.getP2PClass().P2Pdoxadd(xiguaTask.titleByte);
             xiguaTask.taskId = MyApplication.getP2PClass().P2Pdoxstart(xiguaTask.titleByte);
             DownloadPlayerActivity.startPlayer(this, "", "发现视频", "http://" + "127.0.0.1:" + P2PClass.port + "/" + Uri.parse(url).getLastPathSegment());
         } catch (UnsupportedEncodingException | IllegalArgumentException e) {
             e.printStackTrace();
             Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "异常，播放失败", Snackbar.LENGTH_LONG).show();
         }
     }
     /**
      * A link starting with thunder is first passed through op0.C().W; then the scheme decides.
      * magnet links and URLs ending in .torrent start a task for the torrent file and parse it at
      * once or poll until it exists; ftp, ed2k, http and https links start a direct file task and
      * go to playParsedTorrent; other schemes fail. Any exception resets parsing and shows the
      * failure message.
      */
     private void playUrl(final String url) {
         if (confirmDialog != null)
             confirmDialog.dismiss();
         showParsingDialog();
         try {
             String decodedUrl = url.toLowerCase().startsWith("thunder") ? op0.C().W(url) : url ;
             Uri uri = Uri.parse(decodedUrl);
             thunderTask = new Thunder();
             thunderTask.url = decodedUrl;
             // Files are saved under the players folder of Utils.getDownloadDir; mkdirs leaves an
             // existing folder as it is.
             thunderTask.savePath = Utils.getDownloadDir(this) + "/players";
             new File(thunderTask.savePath).mkdirs();
             String fileName = ThunderTaskManager.getInstance().getFileName(decodedUrl);
             if (TextUtils.equals(uri.getScheme(), "magnet") || decodedUrl.endsWith(".torrent")) {
                 // Without a name from the task manager the last path segment is used, e.g.
                 // /files/show.torrent gives show.torrent; an opaque magnet URI has a null path,
                 // so this step is skipped.
                 if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(uri.getPath()))
                     fileName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                 thunderTask.isTorrent = true;
                 thunderTask.saveTorrentPath = thunderTask.savePath;
                 thunderTask.torrentName = fileName;
                 // http and https torrent URLs are fetched as ordinary downloads; anything else
                 // goes to the magnet task call.
                 if (thunderTask.url.startsWith("http")) {
                     thunderTask.taskId = ThunderTaskManager.getInstance().addTask(thunderTask.url, thunderTask.saveTorrentPath, thunderTask.torrentName);
                 } else {
                     thunderTask.taskId = ThunderTaskManager.getInstance().addMagnetTask(thunderTask.url, thunderTask.saveTorrentPath, thunderTask.torrentName);
                 }
                 File file = new File(thunderTask.saveTorrentPath, thunderTask.torrentName);
                 // If the torrent file is not on disk yet, message 0 starts the 300 ms poll
                 // handled by checkTorrentTask.
                 if (!file.exists()) {
                     messageHandler.sendEmptyMessageDelayed(0, 300);
                 } else {
                     parseTorrentFile(file);
                 }

             } else if (TextUtils.equals(uri.getScheme(), "ftp") || TextUtils.equals(uri.getScheme(), "ed2k")
                     || TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
                 if (TextUtils.isEmpty(fileName)) {
                     // The fallback name is the current time in milliseconds followed by .mp4.
                     fileName = System.currentTimeMillis() +".mp4";
                 }
                 int i = 0;
                 File file;
                 // Tries increasing indexes until Utils.createLocalFile returns a file, and uses
                 // that file's name for the task.
                 while(true) {
                     file = Utils.createLocalFile(thunderTask.savePath, fileName, i, false);
                     if (file != null) {
                         break;
                     }
                     ++i;
                 }
                 thunderTask.fileName = file.getName();
                 thunderTask.taskId = ThunderTaskManager.getInstance().addTask(thunderTask.url, thunderTask.savePath, thunderTask.fileName);
                 playParsedTorrent();
             } else {
                 resetParsingState(this);
                 Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
             }
         } catch (Exception e) {
             e.printStackTrace();
             resetParsingState(this);
             Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
         }
     }

    /**
     * Status 3 ends in the failure message whatever the error code, since all three branches reset
     * and show the same text. Any other status asks the task manager for a local URL of
     * savePath/fileName and opens DownloadPlayerActivity with it.
     */
    private void playParsedTorrent() {
        XLTaskInfo taskInfo = ThunderTaskManager.getInstance().getTaskInfo(getThunderTask(this).taskId);
        if (taskInfo.mTaskStatus == 3) {
            if (taskInfo.mErrorCode == 111154) {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
                resetParsingState(this);
            } else if (taskInfo.mErrorCode == 114101) {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
                resetParsingState(this);
            } else {
                resetParsingState(this);
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
            }
        } else {
            String url = ThunderTaskManager.getInstance().getLocalUrl(getThunderTask(this).savePath + "/" + getThunderTask(this).fileName);
            resetParsingState(this);
            DownloadPlayerActivity.startPlayer(this, "", "发现视频", url);
        }

    }
    /**
     * Reads the torrent info and keeps only sub-files that Utils.isVideoFile accepts. No video
     * file fails, one is played directly, and several open a chooser whose labels follow
     * videoFiles order, so the chosen position indexes videoFiles directly. Either way the chosen
     * index and name are stored, savePath becomes a folder named after the file, and a torrent
     * task for that index replaces taskId before playParsedTorrent runs.
     */
    private void parseTorrentFile(File file) throws Exception {
         TorrentInfo torrentInfo = ThunderTaskManager.getInstance().getTorrentInfo(file.getAbsolutePath());
         int videoFile;
         // A null info or an empty info hash ends in the failure message.
         if (torrentInfo != null && !TextUtils.isEmpty(torrentInfo.mInfoHash)) {
             getThunderTask(this).infohash = torrentInfo.mInfoHash;
             final ArrayList videoFiles = new ArrayList();
             if (torrentInfo.mSubFileInfo != null && torrentInfo.mSubFileInfo.length != 0) {
                 ArrayList files = new ArrayList( Arrays.asList(torrentInfo.mSubFileInfo));
                 for (Iterator ii = files.iterator(); ii.hasNext();) {
                     TorrentFileInfo info = (TorrentFileInfo)ii.next();
                     if (Utils.isVideoFile(info.mFileName)) {
                         videoFiles.add(info);
                     }
                 }
             }
             if (videoFiles.size() == 0) {
                 resetParsingState(this);
                 Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
             } else if (videoFiles.size() > 1) {
                 // The progress dialog is closed so the chooser is not hidden behind it.
                 if (parseDialog != null) {
                     parseDialog.dismiss();
                     parseDialog = null;
                 }
                 String[] fileList = new String[videoFiles.size()];
                 ArrayList list = new ArrayList();
                 for (videoFile = 0; videoFile < videoFiles.size(); ++videoFile) {
                     // Each label is the file name, a space and the size text from
                     // Utils.formatFileSize.
                     list.add(((TorrentFileInfo)videoFiles.get(videoFile)).mFileName + " " + Utils.formatFileSize(((TorrentFileInfo)videoFiles.get(videoFile)).mFileSize));
                 }
                 fileList = (String[])list.toArray(fileList);
                 new t20.a(this).d("请选择想要播放的文件", fileList, new n30() {
                     public void a(int position, String filename) {
                         try {
                             TorrentFileInfo file = (TorrentFileInfo) videoFiles.get(position);
                             getThunderTask(WebPluginActivity.this).index = file.mFileIndex;
                             getThunderTask(WebPluginActivity.this).fileName = file.mFileName;
                             getThunderTask(WebPluginActivity.this).savePath = resolveSavePath(getThunderTask(WebPluginActivity.this).savePath, file.mFileName);
                             getThunderTask(WebPluginActivity.this).taskId = ThunderTaskManager.getInstance().addTorrentTask(getThunderTask(WebPluginActivity.this).saveTorrentPath + "/" + getThunderTask(WebPluginActivity.this).torrentName, getThunderTask(WebPluginActivity.this).savePath, getThunderTask(WebPluginActivity.this).index);
                             startPlayback(WebPluginActivity.this);
                         } catch (Exception e) {
                             // Errors from the chosen entry, such as the IOException from
                             // resolveSavePath, are only logged and no failure message is shown.
                             e.printStackTrace();
                         }
                     }
                 }).show();
             } else if (videoFiles.size() == 1) {
                 TorrentFileInfo fileInfo = (TorrentFileInfo)videoFiles.get(0);
                 // Single video: the same steps as the chooser callback, without asking.
                 getThunderTask(this).index = fileInfo.mFileIndex;
                 getThunderTask(this).fileName = fileInfo.mFileName;
                 getThunderTask(this).savePath = resolveSavePath(getThunderTask(this).savePath, fileInfo.mFileName);
                 getThunderTask(this).taskId = ThunderTaskManager.getInstance().addTorrentTask(getThunderTask(this).saveTorrentPath + "/" + getThunderTask(this).torrentName, getThunderTask(this).savePath, getThunderTask(this).index);
                 playParsedTorrent();
             }

         } else {
             resetParsingState(this);
             Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "解析种子失败", Snackbar.LENGTH_LONG).show();
         }

    }
    /**
     * Strips the last extension and appends the rest to base: base /d/players with movie.mkv gives
     * /d/players/movie, a.b.mp4 gives /d/players/a.b, and noext gives /d/players/noext. The
     * canonical check rejects names that resolve outside base, e.g. ../x.mp4 resolves to /d/x and
     * throws IOException.
     */
    private static String resolveSavePath(String base, String fileName) throws IOException {
        String name = fileName.substring(0, fileName.contains(".") ? fileName.lastIndexOf(".") : fileName.length());
        File baseDir = new File(base);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = new File(baseDir, name).getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return base + "/" + name;
    }
    /**
     * Shared end of the parse paths: stops the torrent poll and closes the progress dialog if one
     * is open.
     */
    private void resetParsing() {
        messageHandler.removeMessages(0);
        if (parseDialog != null) {
            parseDialog.dismiss();
            parseDialog = null;
        }
    }
    /**
     * Each static helper from here on only reads, writes or calls the matching private member of
     * the given activity, for use from the anonymous classes above.
     */
    public static List setAdBlocks(WebPluginActivity activity, List  list) {
        activity.adBlockRules = list;
        return list;
    }

    public static void resetParsingState(WebPluginActivity activity) {
        activity.resetParsing();
    }
    public static Thunder getThunderTask(WebPluginActivity activity) {
        return activity.thunderTask;
    }
    public static Handler getHandler(WebPluginActivity activity) {
        return activity.messageHandler;
    }
    public static void rotateScreen(WebPluginActivity activity) {
        activity.toggleOrientation();
    }
    public static boolean isLoadFailed(WebPluginActivity activity) {
        return activity.loadFailed;
    }
    public static boolean setLoadFailed(WebPluginActivity activity, boolean z) {
        activity.loadFailed = z;
        return z;
    }
    public static BottomSheetDialog getBottomSheetDialog(WebPluginActivity activity) {
        return activity.bottomSheetDialog;
    }

    public static boolean isTorrentTaskReady(WebPluginActivity activity) throws Exception {
        return activity.checkTorrentTask();
    }
    public static void showPlayConfirmFor(WebPluginActivity activity, String url) {
        activity.showPlayConfirmDialog(url);
    }
    public static void showBottomSheetFor(WebPluginActivity activity) {
        activity.showBottomSheet();
    }
     public static void showMagnetConfirmFor(WebPluginActivity activity, String url) {
         activity.showMagnetConfirmDialog(url);
     }
     public static void startPlayback(WebPluginActivity activity) {
         activity.playParsedTorrent();
     }
     public static boolean matchesAdBlock(WebPluginActivity activity, Uri uri) {
         return activity.matchesAdBlockRule(uri);
     }
     public static boolean matchesAdUrl(WebPluginActivity activity, Uri uri) {
         return activity.matchesAdKeyword(uri);
     }
    public static boolean isVideoFound(WebPluginActivity activity) {
        return activity.videoFound;
    }
     public static boolean isXiutanShown(WebPluginActivity activity) {
        return activity.xiutanShown;
    }
    public static String getPageTitle(WebPluginActivity activity) {
         return activity.pageTitle;
    }
     public static String setPageTitle(WebPluginActivity activity, String title)
     {
         activity.pageTitle = title;
         return title;
     }


    /**
     * Returns null as this page's name.
     */
    @Override
    public String getPageName() {
        return null;
    }
}
