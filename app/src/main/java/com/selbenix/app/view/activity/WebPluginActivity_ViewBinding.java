/*
 * Looks up WebPluginActivity's view fields by resource id in a source view, and later clears them
 * again. The one-argument constructor passes the activity window's decor view to the two-argument
 * constructor, which assigns all seventeen fields. unbind sets each of those fields back to null
 * and may run only once, since the saved target is what it checks and clears. Between construction
 * and unbind, the activity can use its fields as live views.
 */
package com.selbenix.app.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.selbenix.app.view.view.MagicProgressBar;
import com.selbenix.app.view.view.VideoWebView;

public class WebPluginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind; null means the bindings are cleared and stops a second
     * unbind.
     */
    private WebPluginActivity target;

    @UiThread
    public WebPluginActivity_ViewBinding(WebPluginActivity target) {
        // Searching the decor view covers the whole activity layout, so setContentView must
        // already have run or the required lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebPluginActivity_ViewBinding(WebPluginActivity target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife's Utils throws if the id is missing or the view is
        // not of the given class. The quoted text names the field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.mPrWeb = Utils.findRequiredViewAsType(source, R.id.pr_web, "field 'mPrWeb'", MagicProgressBar.class);
        target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'flVideoContainer'", FrameLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.LLError, "field 'llError'", LinearLayout.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.IvRefresh, "field 'ivRefresh'", ImageView.class);
        target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
        target.flNext = Utils.findRequiredViewAsType(source, R.id.fl_next, "field 'flNext'", FrameLayout.class);
        target.flXiutan = Utils.findRequiredViewAsType(source, R.id.fl_xiutan, "field 'flXiutan'", FrameLayout.class);
        target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
        target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.llXiutan = Utils.findRequiredViewAsType(source, R.id.ll_xiutan, "field 'llXiutan'", LinearLayout.class);
        target.tvXiutan = Utils.findRequiredViewAsType(source, R.id.tvxiutan, "field 'tvXiutan'", TextView.class);
        target.ivxiutanClose = Utils.findRequiredViewAsType(source, R.id.ivxiutanClose, "field 'ivxiutanClose'", ImageButton.class);
        target.ivxiutanPlay = Utils.findRequiredViewAsType(source, R.id.ivxiutanPlay, "field 'ivxiutanPlay'", ImageButton.class);
        // This one has no class check, so any View at that id is accepted.
        target.xiutanView = Utils.findRequiredView(source, R.id.xiutanView, "field 'xiutanView'");
        target.videoWebView = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'videoWebView'", VideoWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPluginActivity target = this.target;
        // A second unbind on the same binding fails here rather than nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the check above
        // catches any later call.
        this.target = null;

        // Dropping these references lets the views be collected once the activity is done with
        // them.
        target.webView = null;
        target.mPrWeb = null;
        target.flVideoContainer = null;
        target.llError = null;
        target.ivRefresh = null;
        target.flPre = null;
        target.flNext = null;
        target.flXiutan = null;
        target.flHome = null;
        target.flMore = null;
        target.llControl = null;
        target.llXiutan = null;
        target.tvXiutan = null;
        target.ivxiutanClose = null;
        target.ivxiutanPlay = null;
        target.xiutanView = null;
        target.videoWebView = null;
    }
}
