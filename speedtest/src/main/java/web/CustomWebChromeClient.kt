package web

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Shows the page's title as the screen's title. */
class CustomWebChromeClient(private val activity: Activity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        activity.title = title
    }
}
