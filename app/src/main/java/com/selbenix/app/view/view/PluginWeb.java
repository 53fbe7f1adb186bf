package com.selbenix.app.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView that is never shown: it is given a plugin site's page with the plugin's scripts
 * appended (loadData), runs them, and the scripts hand what they read to the JavaScript interface
 * the caller added (addJavascriptInterface).
 */
public class PluginWeb extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public PluginWeb(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
    }
}
