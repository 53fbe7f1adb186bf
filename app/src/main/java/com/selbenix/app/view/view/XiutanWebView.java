/*
 * A WebView that watches the GET requests its pages make, answers requests that match the ad lists
 * with an empty body, records media addresses with the headers and cookies needed to fetch them
 * again, and fetches HTML documents itself so that two asset scripts can be injected into them.
 * Each loadUrl call resets the per-page state through clearSniffer. shouldInterceptRequest then
 * fills webResourceRequestMaps, videoUrl, iframeUrls and iframeUrlReferers, and page scripts add
 * to the same maps through the mSnifferWeb bridge. Found media go out on the RxBus
 * "onXiutanSniffer" event as the whole videoUrl map, while progress, the current address and
 * player errors use other events.
 */
package com.selbenix.app.view.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.base.HttpClientFactory;
import androidx.base.FullScreenHelper;

import com.hwangjr.rxbus.RxBus;
import com.selbenix.app.MyApplication;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XiutanWebView extends WebView {
    /**
     * Keyed by media URL; each value holds the request headers to replay plus a Cookie entry. It
     * is written both from shouldInterceptRequest and from the JavaScript bridge, which run off
     * the main thread, so it is a concurrent map.
     */
    private ConcurrentHashMap<String, HashMap<String, String>> videoUrl = new ConcurrentHashMap<>();
    /**
     * Every intercepted http(s) GET, keyed by its trimmed URL, so that addVideoSrc can reuse the
     * real request headers for an address a script reports. clearSniffer does not reset it.
     */
    private Map<String, WebResourceRequest> webResourceRequestMaps = new ConcurrentHashMap<>();
    private FrameLayout.LayoutParams params;
    /**
     * Non-null only while a fullscreen video view is shown; onShowCustomView refuses a second one
     * until onHideCustomView sets it back to null.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * The activity's android.R.id.content, which hosts the fullscreen view; the cast needs the
     * context to be a BaseActivity.
     */
    private ViewGroup contentView;
    private CookieManager cookieManager;
    private String userAgent;
    /**
     * Script text read from assets by injectCode; proxyHttp wraps it in a script tag inside each
     * proxied document.
     */
    private String crossFire ;
    private String inject_Code ;
    /**
     * Lowercase-matched ad substrings, taken again from MyApplication.adUrls on every
     * clearSniffer.
     */
    private List<String> adUrlList;
    /**
     * Address given to the last loadUrl; addIframeSrc resolves relative sources against it, and
     * proxyHttp refuses to run while it is null.
     */
    private Uri currentPageUrl;
    private boolean isWebPlayer;
    /**
     * Document URLs that proxyHttp must fetch: the top page, added by clearSniffer, plus iframe
     * sources reported by page script.
     */
    private List<String> iframeUrls = new CopyOnWriteArrayList<>();

    /**
     * Referer to send when proxyHttp fetches a nested document whose own request carried none.
     */
    private Map<String, String> iframeUrlReferers = new ConcurrentHashMap<>();
    /**
     * Filled by a background thread started in initView; while it is still null, isAdBlock matches
     * nothing.
     */
    private List<String> adBlocks;
    /**
     * Referrer policy read from the last analyzed page: 0 for "never" or "origin" turns off
     * referer recording, -1 for "always" or "default" on http, 1 for "default" on https. It is not
     * reset between pages.
     */
    private int addReferer = -1;
    /**
     * The last URL analyzed by analyzeMeta while addReferer was not 0, later given as Referer to
     * nested documents.
     */
    private String referer = null;

    /**
     * Each constructor runs initView, so every instance needs a BaseActivity context outside edit
     * mode.
     */
    public XiutanWebView(Context context) {
        super(context);
       initView();
    }

    public XiutanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
       initView();
    }

    public XiutanWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       initView();
    }

    public XiutanWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
       initView();
    }

    private void clearSniffer(String url){

        adUrlList = MyApplication.adUrls;
        videoUrl.clear();
        iframeUrls.clear();
        iframeUrlReferers.clear();
        currentPageUrl = null;
        currentPageUrl = Uri.parse(url);
        if(!url.equalsIgnoreCase("http://api.homepage.example/home/index.php")) {
            RxBus.get().post("onWebLoadUrl",url);
            iframeUrls.add(url.trim());
        }else {
            RxBus.get().post("onWebLoadUrl","");
        }
    }

    private void initView(){
        // In a layout editor preview none of the setup below runs.
        if(isInEditMode()){
            return;
        }
        // Rules load off the main thread; requests intercepted before the thread finishes are only
        // checked against adUrlList.
        new Thread(){
            @Override
            public void run() {
                adBlocks = AdBlock.getAdBlocks(getContext());
            }
        }.start();
        adUrlList = MyApplication.adUrls;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = (ViewGroup) ((BaseActivity)getContext()).findViewById(android.R.id.content);

        // Must run before any page is proxied, since proxyHttp concatenates the script fields into
        // the HTML.
        injectCode();

        // Also assigns cookieManager, which sniffing, proxying and syncCookie all use.
        setWebviewSteting();

        // Page scripts reach WebViewSettings as window.webSettings and SnifferWebInject as
        // window.mSnifferWeb.
        removeJavascriptInterface("webSettings");
        addJavascriptInterface(new WebViewSettings(), "webSettings");

        removeJavascriptInterface("mSnifferWeb");
        addJavascriptInterface(new SnifferWebInject(), "mSnifferWeb");

        setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the device is offline, a progress of -1 is posted after the page finishes
                // as a failure signal.
                if(!Utils.isNetworkAvailable(getContext())){
                    RxBus.get().post("onWebProgress",-1);
                }

                Uri webUrl = Uri.parse(url);
                // Only http(s) addresses with a host are reported; the fixed home page is reported
                // as an empty string, matching clearSniffer.
                if(!TextUtils.isEmpty(url) && ("http".equalsIgnoreCase(webUrl.getScheme()) ||"https".equalsIgnoreCase(webUrl.getScheme())) && !TextUtils.isEmpty(webUrl.getHost())) {
                    if(!url.equalsIgnoreCase("http://api.homepage.example/home/index.php")) {
                        RxBus.get().post("onWebLoadUrl", url);
                    }else {
                        RxBus.get().post("onWebLoadUrl","");
                    }
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Load errors are forwarded only in player mode, with an empty string when the
                // error has no description.
                if(isWebPlayer) {
                    RxBus.get().post("playerFail", android.text.TextUtils.isEmpty(error.getDescription()) ? "" : error.getDescription());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Requests with no scheme or method, or with a method other than GET, take the
                // default path, because proxyHttp can only repeat a plain GET without a body.
                if(request == null || request.getUrl() == null || TextUtils.isEmpty(request.getUrl().getScheme())){
                    return super.shouldInterceptRequest(view, request);
                }

                if(TextUtils.isEmpty(request.getMethod())){
                    return super.shouldInterceptRequest(view, request);
                }else if(!request.getMethod().equalsIgnoreCase("GET")){
                    return super.shouldInterceptRequest(view, request);
                }

                if("http".equalsIgnoreCase(request.getUrl().getScheme()) || "https".equalsIgnoreCase(request.getUrl().getScheme())) {

                    // Recorded before the ad check, so blocked requests are stored too.
                    webResourceRequestMaps.put(request.getUrl().toString().trim(), request);

                    if(isAdUri(request.getUrl()) || isAdBlock(request.getUrl())){
                        // A blocked request gets an empty JavaScript body instead of an error,
                        // whatever kind of resource it was.
                        return new WebResourceResponse("application/javascript", "utf-8",new ByteArrayInputStream("".getBytes()));
                    }

                    // Sniffing errors are caught here so a bad URL never stops the request from
                    // loading.
                    if (!TextUtils.isEmpty(request.getUrl().getPath())) {
                        try {
                            sniffer(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Known document URLs and any request whose Accept header names text/html
                        // are fetched by proxyHttp; if it throws, the request falls through to
                        // default loading.
                        if (iframeUrls.contains(request.getUrl().toString().trim()) ) {
                            return proxyHttp(request);
                        }else if(isHtml(request)){
                            return proxyHttp(request);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed here. http(s) addresses are loaded again through
                // this class's loadUrl so clearSniffer resets the state for the new page, and any
                // other scheme is dropped without navigating.
                Uri uri = Uri.parse(url);
                if(uri == null || TextUtils.isEmpty(uri.getScheme())){
                    return true;
                }

                if(TextUtils.isEmpty(url)){
                    return true;
                }

                if("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    loadUrl(url);
                    return true;
                }
                return true;
            }
        });

        setWebChromeClient(new WebChromeClient(){
            // Posts the 0 to 100 percentage on "onWebProgress" as each step arrives.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                RxBus.get().post("onWebProgress",progress);
            }
            /**此处监控播放退出全屏*/
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                //还原之前退出全屏显示
                if (mCustomView != null && contentView != null) {
                    // Undoes onShowCustomView: bars are restored, the view is detached, the
                    // WebView is told through the saved callback, and mCustomView is cleared so a
                    // later fullscreen can start, then the activity is locked to portrait.
                    FullScreenHelper.restoreStatusBar(getContext());
                    FullScreenHelper.restoreNavigationBar(getContext());
                    mCustomView.setVisibility(View.GONE);
                    contentView.removeView(mCustomView);
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    // 退出全屏，当前activity设置成竖屏
                    ((BaseActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    super.onHideCustomView();
                }
            }

            /**此处监控播放进入全屏*/
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A fullscreen request while one is already showing is ended at once through its
                // own callback.
                if (mCustomView != null){
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                //改变屏幕方向
                if (contentView != null && mCustomView != null) {
                    FullScreenHelper.hideStatusBar(getContext());
                    FullScreenHelper.hideNavigationBar(getContext());
                    // Added over the page at full size; the callback is kept so onHideCustomView
                    // can end the fullscreen.
                    contentView.addView(mCustomView, params);
                    //记录自定义mCustomView的隐藏回调接口mCustomViewCallback
                    mCustomViewCallback = callback;
                    //当前activity设置成横屏
                    ((BaseActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        // Downloads are handed to an external browsable activity as a VIEW intent instead of being
        // fetched by the WebView.
        setDownloadListener((url, ua, contentDisposition, mimeType, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        });
    }

    private boolean isAdBlock(Uri uri){
        if(uri == null || TextUtils.isEmpty(uri.toString())){
            return false;
        }

        if(adBlocks == null || adBlocks.size() == 0){
            return false;
        }

        for (String url:adBlocks) {
            if(url.contains("(.*)")){
                if(Pattern.compile(url).matcher(uri.toString()).find()){
                    return true;
                }
            }else  if(uri.toString().contains(url)){
                return true;
            }
        }


        return false;
    }

    private boolean isAdUri(Uri uri){
        if(uri == null || TextUtils.isEmpty(uri.toString())){
            return false;
        }

        if(currentPageUrl != null && !TextUtils.isEmpty(currentPageUrl.getHost()) && !TextUtils.isEmpty(uri.getHost())) {
            if (currentPageUrl.getHost().equalsIgnoreCase(uri.getHost())) {

            }

        }

        String url = uri.toString().toLowerCase();
        for (String adUrl : adUrlList) {
            if (url.toLowerCase().contains(adUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Filters before recording: an address already seen, a missing host or path, two fixed host
     * suffixes, .php and .html pages, images, scripts, styles, .ts segments and .tft files. What
     * remains is recorded only when it ends in .m3u8 or Utils.isVideoFile accepts it, so
     * "/live/index.m3u8" is stored while "/live/seg1.ts" is not.
     */
    private void sniffer(WebResourceRequest request) throws Exception{
        if(videoUrl.containsKey(request.getUrl().toString()) || TextUtils.isEmpty(request.getUrl().getHost()) || TextUtils.isEmpty(request.getUrl().getPath())){
            return;
        }

        if(request.getUrl().getHost().toLowerCase().endsWith(".51.la") || request.getUrl().getHost().toLowerCase().endsWith(".umeng.com")){
            return;
        }

        if(request.getUrl().getPath().toLowerCase().endsWith(".php") || request.getUrl().getPath().toLowerCase().endsWith(".html")){
            return;
        }

        if(request.getUrl().getPath().toLowerCase().endsWith(".gif") || request.getUrl().getPath().toLowerCase().endsWith(".js")|| request.getUrl().getPath().toLowerCase().endsWith(".css") || request.getUrl().getPath().toLowerCase().endsWith(".png") || request.getUrl().getPath().toLowerCase().endsWith(".jpg") || request.getUrl().getPath().toLowerCase().endsWith(".ts") ||request.getUrl().getPath().toLowerCase().endsWith(".tft")){
            return;
        }

        if(request.getUrl().getPath().toLowerCase().endsWith(".m3u8") || Utils.isVideoFile(request.getUrl().getPath().toLowerCase())) {

            addVideoUrl(request);

        }
    }

    /**
     * Copies the request headers except Range in either spelling, so a replayed request is not
     * limited to the byte range of this one, then adds the WebView cookie for the URL. The whole
     * map is posted each time, so subscribers see every media address found on the current page.
     */
    private void addVideoUrl(WebResourceRequest request){
        HashMap<String,String> headers = new HashMap<>();

        if(request.getRequestHeaders() != null && request.getRequestHeaders().size() > 0){
            for (Map.Entry<String,String> entry : request.getRequestHeaders().entrySet()) {
                if(!TextUtils.equals(entry.getKey(),"Range") && !TextUtils.equals(entry.getKey(),"range")){
                    headers.put(entry.getKey(),entry.getValue());
                }
            }
        }

        String videoCookie = cookieManager.getCookie(request.getUrl().toString());
        if(!android.text.TextUtils.isEmpty(videoCookie)){
            headers.put("Cookie",videoCookie);
        }
        videoUrl.put(request.getUrl().toString(),headers);
        RxBus.get().post("onXiutanSniffer",videoUrl);
    }

    private boolean isHtml(WebResourceRequest request){
        if(request.getUrl() == null){
            return false;
        }

        if(TextUtils.isEmpty(request.getUrl().toString())){
            return false;
        }

        if(request.getUrl().toString().equalsIgnoreCase("http://api.homepage.example/home/index.php")){
            return false;
        }

        Map<String,String> headers = request.getRequestHeaders();

        if(headers == null || headers.size() == 0){
            return false;
        }

        if(headers.containsKey("Accept") && !TextUtils.isEmpty(headers.get("Accept")) && headers.get("Accept").toLowerCase().contains("text/html")){
            if(addReferer != 0 && !TextUtils.isEmpty(referer)){
                if(request.getUrl().toString().startsWith("http://") && referer.startsWith("https://")){
                    return true;
                }
                iframeUrlReferers.put(request.getUrl().toString(),referer);
            }

            return true;
        }else if(headers.containsKey("accept") && !TextUtils.isEmpty(headers.get("accept")) && headers.get("accept").toLowerCase().contains("text/html")){
            if(addReferer != 0 && !TextUtils.isEmpty(referer)){
                if(request.getUrl().toString().startsWith("http://") && referer.startsWith("https://")){
                    return true;
                }
                iframeUrlReferers.put(request.getUrl().toString(),referer);
            }

            return true;
        }

        return false;
    }

    /**
     * Fetches the document synchronously with OkHttp on the interception thread, then reads its
     * charset and injects the two scripts. Any null input or unparsable result throws, so
     * shouldInterceptRequest falls back to the WebView's own loading.
     */
    private WebResourceResponse proxyHttp(WebResourceRequest request) throws Exception{

        if(request == null || request.getUrl() == null || TextUtils.isEmpty(request.getUrl().toString()) || currentPageUrl == null){
            throw new Exception("null");
        }

        String url = request.getUrl().toString().trim();
        OkHttpClient httpClient = HttpClientFactory.getHttpClient(getContext(), null, null, true, false);
        Request.Builder requestBuilder =  new Request.Builder().url(url);

        String requestCookie = cookieManager.getCookie(url);
        if(!TextUtils.isEmpty(requestCookie)) {
            requestBuilder.addHeader("Cookie",requestCookie);
        }

        // A stored referer is added only when the page's request has none of its own.
        if(!request.getRequestHeaders().containsKey("Referer")){

            if(iframeUrlReferers != null && iframeUrlReferers.size() > 0 && iframeUrlReferers.containsKey(url) && !TextUtils.isEmpty(iframeUrlReferers.get(url))){
                requestBuilder.addHeader("Referer", iframeUrlReferers.get(url));
            }
        }

        // All of the original request headers are then copied onto the outgoing request.
        if(request.getRequestHeaders() != null && request.getRequestHeaders().size() > 0){
            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Response response = httpClient.newCall(requestBuilder.build()).execute();

        Map<String, String> headers = new ConcurrentHashMap<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.put(response.headers().name(i), response.headers().value(i));
        }
        // The WebView gets every Set-Cookie as one header in List.toString form, such as "[a=1,
        // b=2]", while each cookie is stored in CookieManager separately.
        List<String> cookies = response.headers().values("Set-Cookie");

        if(cookies.size() > 0){
            headers.put("Set-Cookie", cookies.toString());
            ((Activity)getContext()).runOnUiThread(()-> {
                // CookieManager is updated on the UI thread through the activity, so this path
                // needs the context to be an Activity.
                cookieManager.setAcceptCookie(true);
                for (String setCookie : cookies) {
                    cookieManager.setCookie(url, setCookie);
                }
                cookieManager.flush();
            });
        }

        byte[] bytes = response.body().bytes();

        // The body is decoded as UTF-8 first to read its meta tags. A page declaring charset "gbk"
        // makes analyzeMeta return "GBK", and the bytes are decoded and parsed again with it.
        String charset = "UTF-8";
        String html = new String(bytes,charset);
        Document document = Jsoup.parse(html);
        if(document == null){
            throw new Exception("null");
        }
        charset = analyzeMeta(url,document);
        if(!"UTF-8".equalsIgnoreCase(charset)){
            html = new  String(bytes,charset);
            document = Jsoup.parse(html);

            charset = analyzeMeta(url,document);
        }

        // When both closing tags appear in the text, both scripts go just before "</head>",
        // crossFire first. Otherwise Jsoup adds crossFire to the head and inject_Code to the end
        // of the body and serializes the document again.
        if(html.contains("</head>") && html.contains("</body>")){
            html = html.replace("</head>", "<script type=\"text/javascript\">" + crossFire + "</script>\n</head>");
            html = html.replace("</head>", "<script type=\"text/javascript\">" + inject_Code + "</script>\n</head>");
        }else if(document.head() != null && document.body() != null ){
            document.head().append("<script type=\"text/javascript\">" + crossFire + "</script>");
            document.body().append("<script type=\"text/javascript\">" + inject_Code + "</script>");
            html = document.html();
        }else {
            throw new Exception("null");
        }

        // The injected HTML is encoded again in the detected charset, falling back to UTF-8; the
        // status code is passed through with the reason phrase "OK".
        return new WebResourceResponse("text/html",TextUtils.isEmpty(charset) ? "UTF-8" : charset,response.code(),"OK",headers,new ByteArrayInputStream(html.getBytes(TextUtils.isEmpty(charset) ? "UTF-8" : charset)));
    }

    /**
     * Saves the default user agent so modifyUA can restore it, and sets up storage, zoom, layout
     * and mixed content for the pages loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebviewSteting(){
        cookieManager = CookieManager.getInstance();
        /**initSetting*/
        WebSettings settings = getSettings();
        if(settings == null){
            return;
        }
        userAgent = settings.getUserAgentString();//获取webView默认的UA
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setDefaultTextEncodingName("UTF-8");// 页面中文显示乱码
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 页面自适应手机屏幕
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 支持手势缩放
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false); // 不支持多窗口
        settings.setLoadWithOverviewMode(true);// 自适应屏幕
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);// 启用DOM存储API(适用H5存储)默认不启用
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setGeolocationEnabled(true);
        settings.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        // 设置数据库缓存路径
        settings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);// 开启Application Caches功能
        settings.setLoadsImagesAutomatically(true);// 自动加载图片
        settings.setBlockNetworkImage(false);// 解决图片不显示
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Turns on forwarding of load errors as "playerFail".
     */
    public void setWebPlayer(boolean put){
        isWebPlayer = put;
    }

    /**
     * Scans every meta tag, so the last charset found wins. A content holding "charset" is cut
     * through its last "charset=", turning "text/html; charset=gb2312" into "GB2312". Any other
     * content is read as a referrer policy keyword whatever the tag's name, so content "never"
     * sets addReferer to 0 and keeps referer from being updated to this URL.
     */
    private String analyzeMeta(String url,Document document){
        String encode = "UTF-8";
        Elements elements = document.select("meta");
        for (Element element : elements) {
            String content = element.attr("content");
            if (!android.text.TextUtils.isEmpty(element.attr("charset"))) {
                encode = element.attr("charset");
            }
            if (!android.text.TextUtils.isEmpty(content)) {
                if(content.contains("charset")){
                    encode = content.replaceAll("(.*)charset=","");
                }else {
                    switch (content) {
                        case "always":
                            addReferer = -1;
                            break;
                        case "never":
                        case "origin":
                            addReferer = 0;
                            break;
                        case "default":
                            if(url.startsWith("https://")){
                                addReferer = 1;
                            }else {
                                addReferer = -1;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        if(addReferer != 0){
            referer = url;
        }

        // Pages from one fixed host are always treated as UTF-8, whatever their meta tags say.
        if(url.contains(".myzyzy.com/")){
            return "UTF-8";
        }

        return encode.toUpperCase();

    }

    /**
     * Each ";"-separated piece loses all spaces and gets a ";" back, so "a=1; b=2" is stored as
     * "a=1;" and "b=2;" for the URL, then the store is flushed.
     */
    public void syncCookie(String url, String cookie) {
        if (android.text.TextUtils.isEmpty(cookie)) {
            return;
        }
        cookieManager.setAcceptCookie(true);
        String[] cookieStrs = cookie.split(";");
        for (String cookieStr : cookieStrs) {
            String acookie = cookieStr.replace(" ", "") + ";";
            cookieManager.setCookie(url, acookie);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.flush();
    }

    /**
     * Calls a page-side function by name and ignores the result.
     */
    public void videoPauseOrPlay(){
        evaluateJavascript("javascript:native_call_pause_or_play();", null);
    }

    /**
     * The time is written into the script as an integer literal.
     */
    public void videoSeek(int time){
        evaluateJavascript("javascript:native_call_change_video_seek(" + time + ");", null);
    }

    @Override
    public void destroy() {
        // The view is detached and loading stopped before JavaScript is turned off and the history
        // and views cleared. Any exception skips the remaining steps, including super.destroy.
        try {
            ViewParent parent = getParent();
            if(parent != null) {
                ((ViewGroup)parent).removeView(this);
            }
            stopLoading();

            getSettings().setJavaScriptEnabled(false);
            clearHistory();
            clearView();
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void injectCode(){
        // Each asset is read in 1024-byte chunks until read returns no more bytes; a failed read
        // leaves that field as it was.
        try (InputStream in = getContext().getAssets().open("js/SnifferWeb_CrossFire.js")) {
            int len;
            byte[] bytes = new byte[1024];
            //字节输出流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
            }
            //字节输出流转字符串
            crossFire = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (InputStream in = getContext().getAssets().open("js/inject_code.js")) {
            int len;
            byte[] bytes = new byte[1024];
            //字节输出流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
            }
            //字节输出流转字符串
            inject_Code = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overloads issue the navigation and then reset the sniffing state;
     * shouldOverrideUrlLoading also sends link clicks through here.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        clearSniffer(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        clearSniffer(url);
    }

    /**
     * Methods called from page script through the "mSnifferWeb" name, on the WebView's JavaScript
     * bridge thread.
     */
    public class SnifferWebInject{
        @JavascriptInterface
        public void addIframeSrc(String iframeUrl){
            if(TextUtils.isEmpty(iframeUrl) || currentPageUrl == null){
                return;
            }

            iframeUrl = iframeUrl.trim();

            // 页面协议和域名都有时才补全相对地址
            if(!TextUtils.isEmpty(currentPageUrl.getScheme()) && !TextUtils.isEmpty(currentPageUrl.getHost())){
                if(iframeUrl.startsWith("//")){
                    iframeUrl = currentPageUrl.getScheme() + ":" + iframeUrl;
                }

                if(iframeUrl.startsWith("/")){
                    iframeUrl = currentPageUrl.getScheme() + "://" + currentPageUrl.getHost() + iframeUrl;
                }
            }

            if(!iframeUrls.contains(iframeUrl)){
                iframeUrls.add(iframeUrl);
            }

            // The referer rule matches isHtml: nothing is stored under the 0 policy or when an
            // https referer would go to an http target.
            if(addReferer != 0 && !TextUtils.isEmpty(referer)){

                if(iframeUrl.startsWith("http://") && referer.startsWith("https://")){
                    return;
                }

                iframeUrlReferers.put(iframeUrl,referer);
            }

        }

        @JavascriptInterface
        public void addVideoSrc(String url){
            // blob addresses in these two spellings and the literal "undefined" are ignored.
            if(TextUtils.isEmpty(url) || url.startsWith("blob:") || url.startsWith("BLOB:") || url.equalsIgnoreCase("undefined")){
                return;
            }

            String videoSrc = url.trim();

            if(videoUrl.containsKey(videoSrc)){
                return;
            }

            // When the address was already intercepted, its full request headers are reused;
            // otherwise only the cookie is stored with it.
            if(webResourceRequestMaps.containsKey(videoSrc)){
                addVideoUrl(webResourceRequestMaps.get(videoSrc));
                return;
            }

            HashMap<String,String> videoInfo = new HashMap<>();
            String videoCookie = cookieManager.getCookie(videoSrc);
            if(!android.text.TextUtils.isEmpty(videoCookie)){
                videoInfo.put("Cookie",videoCookie);
            }
           
            videoUrl.put(videoSrc,videoInfo);

            RxBus.get().post("onXiutanSniffer",videoUrl);
        }
    }

    /**
     * Lets page script change the user agent as "webSettings.modifyUA"; the change runs on the UI
     * thread, and an empty value restores the default saved in setWebviewSteting.
     */
    public class WebViewSettings{
        @JavascriptInterface
        public void modifyUA(String ua){
            ((BaseActivity)getContext()).runOnUiThread(() -> getSettings().setUserAgentString(TextUtils.isEmpty(ua) ? userAgent : ua));
        }
    }
}
