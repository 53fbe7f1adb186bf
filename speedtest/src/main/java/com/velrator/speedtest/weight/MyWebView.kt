/*
 * Adds an XML-inflatable WebView whose settings apply only when configureSettings is called, so
 * call it before loading a page.
 */
package com.velrator.speedtest.weight

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class MyWebView(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs) {

    fun configureSettings() {
        settings.apply {
            builtInZoomControls = false
            setSupportZoom(false)
            useWideViewPort = true
            javaScriptEnabled = true
            // HTTPS pages may not load HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            blockNetworkImage = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mediaPlaybackRequiresUserGesture = false
            // New-window requests go to the WebChromeClient's onCreateWindow instead of loading in
            // this view.
            setSupportMultipleWindows(true)
            loadsImagesAutomatically = true
            allowContentAccess = true
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
    }
}
