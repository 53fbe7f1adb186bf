/*
 * Loads pages in a WebView, blocks requests that match ad lists, collects video URLs and reports
 * them over RxBus, and rewrites HTML pages by fetching them itself and injecting two asset
 * scripts. Each loadUrl resets the per-page state through clearSniffer. Each GET http(s) request
 * then passes through shouldInterceptRequest, which records the request, blocks ads, checks the
 * path for video, and sends page, iframe or HTML-accepting requests to proxyHttp, which uses
 * analyzeMeta for the charset and referer policy. The injected scripts call back through the two
 * JavaScript bridge classes. Interception and bridge calls share the page state, so the
 * collections are concurrent.
 */
package com.selbenix.app.view.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

/**
 * The Context passed to any constructor must be a BaseActivity, because initView casts it to reach
 * the content view and set the screen orientation.
 */
public class VideoWebView extends WebView {
    /**
     * Set in setWebviewSteting; proxyHttp, addVideoUrl, syncCookie and addVideoSrc all read or
     * write cookies through it.
     */
    private CookieManager cookieManager;
    /**
     * One match-parent params object used both to add videoView to the content view and to add the
     * full-screen view into videoView.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Platform user agent captured before any change, so modifyUA can restore it when the page
     * passes an empty string.
     */
    private String userAgent;
    /**
     * When true, page load errors are posted as "playerFail".
     */
    private boolean isWebPlayer;
    /**
     * Container placed over the activity content while a page element is in full screen.
     */
    private VideoView videoView;
    private ViewGroup contentView;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Substrings that mark a URL as an ad; re-read from MyApplication.adUrls on every page load.
     */
    private List<String> adUrlList;
    /**
     * Filled on a background thread; until that finishes it is null and isAdBlock matches nothing.
     */
    private List<String> adBlocks;
    /**
     * Detected video URL mapped to the request headers needed to fetch it again; the whole map is
     * posted with each addition.
     */
    private ConcurrentHashMap<String, HashMap<String, String>> videoUrl = new ConcurrentHashMap<>();
    /**
     * Every intercepted GET http(s) request, keyed by its trimmed URL, so addVideoSrc can reuse
     * the headers the page really sent.
     */
    private Map<String, WebResourceRequest> webResourceRequestMaps = new ConcurrentHashMap<>();

    /**
     * Script text read from assets by injectCode and placed into every proxied HTML page.
     */
    private String crossFire;
    private String inject_Code;

    /**
     * URLs that proxyHttp handles even when their Accept header lacks text/html: the page URL plus
     * iframe sources reported by the page script.
     */
    private List<String> iframeUrls = new CopyOnWriteArrayList<>();
    /**
     * Referer to send when proxying a given URL, filled by isHtml and addIframeSrc.
     */
    private Map<String, String> iframeUrlReferers = new ConcurrentHashMap<>();

    /**
     * Referrer policy from the last parsed meta tags: -1 for "always" or plain-http "default", 0
     * for "origin" or "never", 1 for "default" on https. Only 0 turns referers off.
     */
    private int addReferer = -1;
    /**
     * URL of the last analyzed page, used as the referer for later frame requests.
     */
    private String referer = null;
    
    /**
     * Every constructor calls initView after super, so each construction path installs the
     * clients, bridges and settings.
     */
    public VideoWebView(Context context) {
        super(context);
        initView();
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public VideoWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    public VideoWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initView();
    }

    /**
     * Walks every meta tag in document order, so later tags override earlier ones for both the
     * charset and addReferer. For content="text/html; charset=gbk" the result is "GBK".
     */
    private String analyzeMeta(String url, Document document) {
        Elements metas = document.select("meta");
        String coding = "UTF-8";
        for (Element meta : metas) {
            String http = meta.attr("content");
            if (!TextUtils.isEmpty(meta.attr("charset"))) {
                coding = meta.attr("charset");
            }
            if (!TextUtils.isEmpty(http)) {
                if (http.contains("charset")) {
                    // The greedy pattern removes everything up to the last "charset=", leaving
                    // only the charset name.
                    coding = http.replaceAll("(.*)charset=", "");
                } else {
                    // Other content values, such as descriptions, leave addReferer as it was,
                    // including a value left from an earlier page.
                    switch (http) {
                        case "always":
                            addReferer = -1;
                            break;
                        case "origin":
                        case "never":
                            addReferer = 0;
                            break;
                        case "default":
                            // "default" gives 1 on https and -1 otherwise; both are non-zero, so
                            // the page URL still becomes the referer.
                            if (url.startsWith("https://")) {
                                addReferer = 1;
                            } else {
                                addReferer = -1;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // With policy 0 the previous referer is kept, but every reader checks addReferer == 0
        // first, so it is not used.
        if (addReferer != 0) {
            referer = url;
        }

        // Pages on this one host are always decoded as UTF-8, whatever their meta tags say.
        if (url.contains(".myzyzy.com/")) {
            coding = "UTF-8";
        }

        // The name is uppercased, for example "gbk" to "GBK", and is later given to new String and
        // getBytes as a charset name.
        return coding.toUpperCase();
    }

    /**
     * Runs after every loadUrl and resets the per-page detection state before the new page's
     * resources are intercepted.
     */
    private void clearSniffer(String url) {
        // Re-reads the shared list so ad URLs added after construction take effect.
        adUrlList = MyApplication.adUrls;

        videoUrl.clear();
        iframeUrls.clear();
        iframeUrlReferers.clear();

        currentPageUrl = null;

        // currentPageUrl must be set before proxyHttp can run, and addIframeSrc uses it to resolve
        // relative sources.
        currentPageUrl = Uri.parse(url);

        // The fixed home index URL is posted as an empty string and not added to iframeUrls, so it
        // is never proxied on that basis.
        if (!url.equalsIgnoreCase("http://api.home.example/home/index.php")) {
            RxBus.get().post("onWebLoadUrl", url);
            // Adding the top-level URL makes its HTML go through proxyHttp even if its request
            // lacks an Accept header with text/html.
            iframeUrls.add(url.trim());
        } else {
            RxBus.get().post("onWebLoadUrl", "");
        }
    }

    private void initView() {
        // Layout previews have no activity or assets, so setup is skipped.
        if (isInEditMode()) {
            return;
        }

        // Ad rules load off the main thread; requests made before this finishes see no block
        // rules.
        new Thread() {
            @Override
            public void run() {
                adBlocks = AdBlock.getAdBlocks(getContext());
            }
        }.start();

        adUrlList = MyApplication.adUrls;

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // Full-screen video is shown by adding videoView to this root content view.
        contentView = ((BaseActivity) getContext()).findViewById(android.R.id.content);

        videoView = new VideoView(getContext());
        videoView.setVideoWebView(this);

        // Scripts are read before the client is installed, so the first proxied page already has
        // them.
        injectCode();
        setWebviewSteting();

        // The bridge objects become global JavaScript objects named "webSettings" and
        // "mSnifferWeb" in loaded pages.
        removeJavascriptInterface("webSettings");
        addJavascriptInterface(new WebViewSettings(), "webSettings");

        removeJavascriptInterface("mSnifferWeb");
        addJavascriptInterface(new SnifferWebInject(), "mSnifferWeb");

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With no network, -1 is posted on the progress channel so listeners can tell the
                // load failed.
                if (!Utils.isNetworkAvailable(getContext())) {
                    RxBus.get().post("onWebProgress", -1);
                }

                Uri uri = Uri.parse(url);
                // Only http(s) URLs with a host are posted; the home index URL is posted as an
                // empty string.
                if (!TextUtils.isEmpty(url)
                        && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                        && !TextUtils.isEmpty(uri.getHost())
                ) {
                    if (!url.equalsIgnoreCase("http://api.home.example/home/index.php")) {
                        RxBus.get().post("onWebLoadUrl", url);
                    } else {
                        RxBus.get().post("onWebLoadUrl", "");
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors are reported only in web-player mode, with an empty string when the
                // description is empty.
                if (isWebPlayer) {
                    RxBus.get().post("playerFail", TextUtils.isEmpty(error.getDescription()) ? "" : error.getDescription());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load of that page or resource.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                // Runs on a WebView background thread. Requests with no URL, scheme or method,
                // non-GET methods and non-http(s) schemes go to default loading untouched.
                if (webResourceRequest == null || webResourceRequest.getUrl() == null || TextUtils.isEmpty(webResourceRequest.getUrl().getScheme())) {
                    return super.shouldInterceptRequest(view, webResourceRequest);
                }
                if (TextUtils.isEmpty(webResourceRequest.getMethod())) {
                    return super.shouldInterceptRequest(view, webResourceRequest);
                }
                if (webResourceRequest.getMethod().equalsIgnoreCase("GET")) {
                    if (!"http".equalsIgnoreCase(webResourceRequest.getUrl().getScheme())
                            && !"https".equalsIgnoreCase(webResourceRequest.getUrl().getScheme())
                    ) {
                        return super.shouldInterceptRequest(view, webResourceRequest);
                    }
                } else {
                    return super.shouldInterceptRequest(view, webResourceRequest);
                }
                // Recorded before the ad checks, so blocked URLs are also kept in the map.
                webResourceRequestMaps.put(webResourceRequest.getUrl().toString().trim(), webResourceRequest);
                if (isAdUri(webResourceRequest.getUrl())) {
                    // Ad requests get an empty body, so the request finishes with no content
                    // instead of reaching the network.
                    return new WebResourceResponse(
                            "application/javascript",
                            "utf-8",
                            new ByteArrayInputStream("".getBytes())
                    );
                }
                if (isAdBlock(webResourceRequest.getUrl())) {
                    return new WebResourceResponse(
                            "application/javascript",
                            "utf-8",
                            new ByteArrayInputStream("".getBytes())
                    );
                }
                // Video detection errors are printed and ignored, so they never stop the request.
                if (!TextUtils.isEmpty(webResourceRequest.getUrl().getPath())) {
                    try {
                        sniffer(webResourceRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Any failure in proxyHttp, including its checks for a missing page URL, falls
                    // through to default loading.
                    if (iframeUrls.contains(webResourceRequest.getUrl().toString().trim())
                            || isHtml(webResourceRequest)) {
                        return proxyHttp(webResourceRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never navigates by itself; http(s) links go
                // through this.loadUrl so clearSniffer runs, and other schemes are dropped.
                Uri uri = Uri.parse(url);
                if (uri != null
                        && !TextUtils.isEmpty(uri.getScheme())
                        && !TextUtils.isEmpty(url)
                        && ("http".equalsIgnoreCase(uri.getScheme())
                        || "https".equalsIgnoreCase(uri.getScheme()))) {
                    VideoWebView.this.loadUrl(url);
                }
                return true;
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {

                // Returns when no custom view is showing, so a second hide call does nothing.
                if (null == mCustomView || contentView == null || videoView == null) {
                    return;
                }
                // Undoes onShowCustomView in reverse order: bars back, view detached from
                // videoView, videoView removed from content, then the page is told and portrait is
                // restored.
                FullScreenHelper.restoreStatusBar(getContext());
                FullScreenHelper.restoreNavigationBar(getContext());

                mCustomView.setVisibility(View.GONE);
                videoView.removeView(mCustomView);
                contentView.removeView(videoView);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                ((BaseActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Posts each progress value; onPageFinished uses -1 on the same channel for no
                // network.
                RxBus.get().post("onWebProgress", newProgress);
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one custom view at a time; a second request is hidden at once.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                if (contentView == null || mCustomView == null || videoView == null) {
                    return;
                }
                FullScreenHelper.hideStatusBar(getContext());
                FullScreenHelper.hideNavigationBar(getContext());

                // videoView covers the whole content area with a black background, and the page's
                // view goes in at index 0 under any later children.
                contentView.addView(videoView, params);
                videoView.setBackgroundColor(Color.BLACK);
                videoView.addView(mCustomView, 0, params);
                mCustomViewCallback = callback;
                ((BaseActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Downloads are passed to another app as a browsable VIEW intent for the URL; this
            // view downloads nothing itself.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        });

    }

    private void injectCode() {
        // Each asset is read completely in 1 KB chunks and decoded with the platform default
        // charset. If reading fails, the field keeps its previous value.
        try (InputStream is = getContext().getAssets().open("js/SnifferWeb_CrossFire.js")) {
            byte[] buffer = new byte[1024];
            int length;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((length = is.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
            crossFire = bos.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
        try (InputStream is = getContext().getAssets().open("js/inject_code.js")) {
            byte[] buffer = new byte[1024];
            int length;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((length = is.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
            inject_Code = bos.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isAdBlock(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        if (adBlocks == null || adBlocks.size() == 0) {
            return false;
        }
        for (String adBlock : adBlocks) {
            if (adBlock.contains("(.*)")) {
                // The pattern is compiled again for every regex rule on every request.
                Pattern pattern = Pattern.compile(adBlock);
                Boolean isAdItemBoolean = pattern.matcher(uri.toString()).find();
                if (isAdItemBoolean) {
                    return true;
                }
            } else if (uri.toString().contains(adBlock)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the lowercased URL against each ad substring; adUrlList must be non-null here.
     */
    private boolean isAdUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri.toString())) {
            return false;
        }

        if (currentPageUrl != null && !TextUtils.isEmpty(currentPageUrl.getHost()) && !TextUtils.isEmpty(uri.getHost())) {
            currentPageUrl.getHost().equalsIgnoreCase(uri.getHost());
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
     * True when the Accept header, with either key spelling, contains text/html, except for the
     * home index URL. As a side effect it stores the current referer for the URL.
     */
    private boolean isHtml(WebResourceRequest webResourceRequest) {
        if (webResourceRequest.getUrl() == null) {
            return false;
        }
        if (TextUtils.isEmpty(webResourceRequest.getUrl().toString())) {
            return false;
        }

        if (webResourceRequest.getUrl().toString().equalsIgnoreCase("http://api.home.example/home/index.php")) {
            return false;
        }

        Map<String, String> headers = webResourceRequest.getRequestHeaders();
        if (headers != null
                && headers.size() > 0) {
            if (headers.containsKey("Accept")
                    && !TextUtils.isEmpty(headers.get("Accept"))
                    && headers.get("Accept").toLowerCase().contains("text/html")
                    ) {

                // No referer is stored when the policy is 0 or there is no referer yet, but the
                // request still counts as HTML.
                if (addReferer == 0
                        || TextUtils.isEmpty(referer)) {
                    return true;
                }

                if (webResourceRequest.getUrl().toString().startsWith("http://") && referer.startsWith("https://")) {
                    return true;
                }

                iframeUrlReferers.put(webResourceRequest.getUrl().toString(), referer);
                return true;
            }

            // Same checks for a lowercase header key, since the header map lookup is
            // case-sensitive.
            if (headers.containsKey("accept")
                    && !TextUtils.isEmpty(headers.get("accept"))
                    && headers.get("accept").toLowerCase().contains("text/html")
                    ) {

                if (addReferer == 0
                        || TextUtils.isEmpty(referer)) {
                    return true;
                }

                if (webResourceRequest.getUrl().toString().startsWith("http://") && referer.startsWith("https://")) {
                    return true;
                }

                iframeUrlReferers.put(webResourceRequest.getUrl().toString(), referer);

                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the page with OkHttp, copies its cookies into the WebView, fixes the charset,
     * injects both scripts and returns the result as text/html. Throws when the request or
     * currentPageUrl is missing, so the caller falls back.
     */
    private WebResourceResponse proxyHttp(WebResourceRequest webResourceRequest) throws Exception {
        if (webResourceRequest == null
                || webResourceRequest.getUrl() == null
                || TextUtils.isEmpty(webResourceRequest.getUrl().toString())) {
            throw new Exception("null");
        }
        if (currentPageUrl == null) {
            throw new Exception("null");
        }

        String url = webResourceRequest.getUrl().toString().trim();

        OkHttpClient mOkHttpClient = HttpClientFactory.getHttpClient(getContext(), null, null, true, false);

        Request.Builder builder = new Request.Builder()
                .url(url);
        // Cookies from the WebView's store go out with the request.
        String cookie = cookieManager.getCookie(url);

        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        // A stored referer is added only when the page's own headers have none.
        if (!webResourceRequest.getRequestHeaders().containsKey("Referer")) {
            if (iframeUrlReferers != null
                    && iframeUrlReferers.size() > 0
                    && iframeUrlReferers.containsKey(url)
                    && !TextUtils.isEmpty(iframeUrlReferers.get(url))) {
                builder.addHeader("Referer", iframeUrlReferers.get(url));
            }
        }
        if (webResourceRequest.getRequestHeaders() != null
                && webResourceRequest.getRequestHeaders().size() > 0) {
            // The page's own request headers are added after the cookie and referer.
            for (Map.Entry<String, String> entry : webResourceRequest.getRequestHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        Response response = mOkHttpClient.newCall(request).execute();

        // Response headers with repeated names keep only the last value; Set-Cookie is then
        // replaced by the list text, such as "[a=1, b=2]".
        Map<String, String> headers = new ConcurrentHashMap<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.put(response.headers().name(i), response.headers().value(i));
        }

        List<String> cookies = response.headers().values("Set-Cookie");
        if (cookies.size() > 0) {
            headers.put("Set-Cookie", cookies.toString());
            ((Activity) getContext()).runOnUiThread(() -> {
                cookieManager.setAcceptCookie(true);
                for (String ck : cookies) {
                    cookieManager.setCookie(url, ck);
                }
                cookieManager.flush();
            });
        }
        // The whole body is held in memory and decoded as UTF-8 first, just to read the meta tags.
        byte[] bodyBytes = response.body().bytes();
        String html = new String(bodyBytes, "UTF-8");
        Document document = Jsoup.parse(html);
        if (document == null) {
            throw new Exception("null");
        }

        String encoding = analyzeMeta(url, document);

        // If the meta tags name another charset, for example GBK, the same bytes are decoded again
        // with it and the meta tags are read again, which also updates the referer state.
        if (!"UTF-8".equalsIgnoreCase(encoding)) {
            html = new String(bodyBytes, encoding);
            document = Jsoup.parse(html);

            encoding = analyzeMeta(url, document);
        }

        if (html.contains("</head>") && html.contains("</body>")) {
            // String.replace changes every "</head>", and the second replace puts inject_Code
            // after crossFire, so the head ends with crossFire, then inject_Code, then "</head>".
            html = html.replace("</head>",
                    "<script type=\"text/javascript\">" + crossFire + "</script>" + "\n" + "</head>");
            html = html.replace("</head>",
                    "<script type=\"text/javascript\">" + inject_Code + "</script>" + "\n" + "</head>");
        } else {
            // Without both closing tags, jsoup's parsed tree is used instead: crossFire goes at
            // the end of head and inject_Code at the end of body, and the page is serialized
            // again.
            if (document.head() == null
                    || document.body() == null) {
                throw new Exception("null");
            }
            document.head().append("<script type=\"text/javascript\">" + crossFire + "</script>");
            document.body().append("<script type=\"text/javascript\">" + inject_Code + "</script>");
            html = document.html();
        }

        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF-8";
        }
        // The body is encoded with the same charset the response declares. The upstream status
        // code is kept, but the reason phrase is always "OK".
        WebResourceResponse webResourceResponse = new WebResourceResponse(
                "text/html",
                encoding,
                response.code(),
                "OK",
                headers,
                new ByteArrayInputStream(html.getBytes(!TextUtils.isEmpty(encoding) ? encoding : "UTF-8"))
        );
        return webResourceResponse;
    }

    public class WebViewSettings {
        @JavascriptInterface
        public void modifyUA(String ua) {
            ((BaseActivity) getContext()).runOnUiThread(() -> {
                getSettings().setUserAgentString(TextUtils.isEmpty(ua) ? userAgent : ua);
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebviewSteting() {

        // The process-wide cookie store, shared with OkHttp requests through proxyHttp and
        // syncCookie.
        cookieManager = CookieManager.getInstance();

        WebSettings webSettings = getSettings();
        if (webSettings == null) {
            return;
        }
        // If settings are null, the method returns before this line and userAgent stays null.
        userAgent = webSettings.getUserAgentString();
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lets https pages load http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setGeolocationEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so these directories belong to the app only.
        webSettings.setAppCachePath(getContext().getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(getContext().getDir("geolocation", 0).getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    private void sniffer(WebResourceRequest webResourceRequest) throws Exception {
        // Skips URLs already recorded and URLs without a host or path; paths are lowercased, so
        // ".M3U8" also matches.
        String url = webResourceRequest.getUrl().toString();
        if (videoUrl.containsKey(url)
                || TextUtils.isEmpty(webResourceRequest.getUrl().getHost())
                || TextUtils.isEmpty(webResourceRequest.getUrl().getPath())
        ) {
            return;
        }
        String host = webResourceRequest.getUrl().getHost().toLowerCase();

        // Requests to these two fixed host suffixes are never treated as video.
        if (host.endsWith(".51.la")) {
            return;
        }

        if (host.endsWith(".umeng.com")) {
            return;
        }

        String path = webResourceRequest.getUrl().getPath().toLowerCase();
        if (path.endsWith(".php")
                || path.endsWith(".html")
                || path.endsWith(".gif")
                || path.endsWith(".js")
                || path.endsWith(".css")
                || path.endsWith(".png")
                || path.endsWith(".jpg")
                || path.endsWith(".ts")
                || path.endsWith(".tft")) {
            return;
        }
        if (path.endsWith(".m3u8") || Utils.isVideoFile(path.toLowerCase())) {
            addVideoUrl(webResourceRequest);
        }
    }

    /**
     * The page opened by the latest loadUrl, set in clearSniffer.
     */
    private Uri currentPageUrl;

    private void addVideoUrl(WebResourceRequest webResourceRequest) {
        // Copies the request headers except Range, with either key spelling, so a later fetch is
        // not limited to one byte range.
        HashMap<String, String> headerMaps = new HashMap<>();
        if (webResourceRequest.getRequestHeaders() != null
                && webResourceRequest.getRequestHeaders().size() > 0) {
            for (Map.Entry<String, String> entry : webResourceRequest.getRequestHeaders().entrySet()) {
                if (!TextUtils.equals(entry.getKey(), "Range") && !TextUtils.equals(entry.getKey(), "range")) {
                    headerMaps.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The cookie is read from the WebView store at the moment of detection.
        String video_cookie = cookieManager.getCookie(webResourceRequest.getUrl().toString());
        if (!TextUtils.isEmpty(video_cookie)) {
            headerMaps.put("Cookie", video_cookie);
        }

        videoUrl.put(webResourceRequest.getUrl().toString(), headerMaps);
        // The whole map is posted each time, so listeners see every video found on the page so
        // far.
        RxBus.get().post("onSniffer", videoUrl);
    }

//===========================public=================================

    @Override
    public void destroy() {
        // Detaches from the parent, stops loading, turns off JavaScript and clears content before
        // super.destroy; any exception is printed and ignored.
        try {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(this);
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

    @Override
    public void loadUrl(String url) {
        // Both overloads call clearSniffer after starting the load, so the page state is reset for
        // every navigation.
        super.loadUrl(url);
        clearSniffer(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        clearSniffer(url);
    }

    public void setWebPlayer(boolean isWebPlayer) {
        this.isWebPlayer = isWebPlayer;
    }

    /**
     * Splits on ';' and removes every space: "a=1; b=2" is stored as "a=1;" and "b=2;" for
     * cookieHost. Empty input does nothing.
     */
    public void syncCookie(String cookieHost, String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        cookieManager.setAcceptCookie(true);
        for (String ck : cookie.split(";")) {
            ck = ck.replace(" ", "");
            cookieManager.setCookie(cookieHost, ck + ";");
        }
        // Writes the cookies to storage so later requests and app restarts can use them.
        cookieManager.flush();
    }

//===========================public=================================

    public void videoPauseOrPlay() {
        // Calls a global function in the current page, ignoring the result; like other WebView
        // calls it must run on the UI thread.
        evaluateJavascript("javascript:native_call_pause_or_play();", null);
    }

    public void videoSeek(int current) {
        // The integer goes straight into the script text: 90 becomes
        // native_call_change_video_seek(90).
        evaluateJavascript("javascript:native_call_change_video_seek(" + current + ");", null);
    }

//===========================js======================================

    public class SnifferWebInject {
        @JavascriptInterface
        public void addIframeSrc(String url) {
            if (!TextUtils.isEmpty(url) && currentPageUrl != null) {
                url = url.trim();

                if (!TextUtils.isEmpty(currentPageUrl.getScheme())
                        && !TextUtils.isEmpty(currentPageUrl.getHost())) {
                    if (url.startsWith("//")) {
                        url = currentPageUrl.getScheme() + ":" + url;
                    }
                    if (url.startsWith("/")) {
                        url = currentPageUrl.getScheme() + "://" + currentPageUrl.getHost() + url;
                    }
                }
                // The URL is added without duplicates, so its HTML will be proxied; the referer is
                // then stored under the same rules as in isHtml.
                if (!iframeUrls.contains(url))
                    iframeUrls.add(url);
                if (addReferer == 0
                        || TextUtils.isEmpty(referer)) {
                    return;
                }

                if (url.startsWith("http://") && referer.startsWith("https://")) {
                    return;
                }
                iframeUrlReferers.put(url, referer);
            }
        }

        @JavascriptInterface
        public void addVideoSrc(String url) {
            // Empty, blob: (either case) and "undefined" sources are ignored because they can't be
            // fetched again.
            if (!TextUtils.isEmpty(url)
                    && !url.startsWith("blob:")
                    && !url.startsWith("BLOB:")
                    && !url.equalsIgnoreCase("undefined")) {
                url = url.trim();
                if (videoUrl.containsKey(url)) {
                    return;
                }
                // If the WebView already intercepted this URL, its real request headers are
                // reused; otherwise only the cookie is recorded.
                if (webResourceRequestMaps.containsKey(url)) {
                    addVideoUrl(webResourceRequestMaps.get(url));
                    return;
                }
                HashMap<String, String> headerMaps = new HashMap<>();
                String video_url = url;
                String video_cookie = cookieManager.getCookie(video_url);

                if (!TextUtils.isEmpty(video_cookie)) {
                    headerMaps.put("Cookie", video_cookie);
                }

                videoUrl.put(url, headerMaps);
                RxBus.get().post("onSniffer", videoUrl);
            }
        }
    }
}
