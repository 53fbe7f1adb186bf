/*
 * Shows a web page whose address arrives in the launching intent's "loadLinkUrl" extra. onCreate
 * finds the custom web view and installs a client that keeps link loading inside the view and
 * blanks the page on load errors. It then applies the view's own settings, attaches a chrome
 * client built with this activity, and loads the URL last. onPause and onResume forward the
 * activity lifecycle to the web view.
 */
package com.velrator.speedtest;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.velrator.speedtest.weight.MyWebView;

import base.BaseActivity;

import web.CustomWebChromeClient;

import res.R;

public class WebViewActivity extends BaseActivity {

    public MyWebView webView;
    public Toast exitToast;
    public CustomWebChromeClient webChromeClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webView);

        webChromeClient = new CustomWebChromeClient(this);
        // 初始化退出提示
        exitToast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);

        // 初始化 WebViewClient
        webView.setInitialScale(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every clicked link itself instead of
                // handing the URL to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, loading is stopped and the body is replaced with a single
                // space, so the failed content is not left on screen.
                view.stopLoading();
                view.loadUrl("javascript:document.body.innerHTML=\" \"");
            }
        });

        // Settings and both clients are in place before loadUrl, so they already apply to the
        // first page.
        webView.configureSettings();

        webView.setWebChromeClient(webChromeClient);

        String stringExtra = getIntent().getStringExtra("loadLinkUrl");

        webView.loadUrl(stringExtra);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps these callbacks from failing if the view field was never assigned.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
