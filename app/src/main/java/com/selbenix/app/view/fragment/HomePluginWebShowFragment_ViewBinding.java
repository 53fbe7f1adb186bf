/*
 * Binds HomePluginWebShowFragment's progress bar, web view and overlay container fields to views
 * under a given root, and nulls them on unbind.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.selbenix.app.view.view.X5WebView;
import com.selbenix.app.view.view.dragview.SpeedDialOverlayLayout;

public class HomePluginWebShowFragment_ViewBinding implements Unbinder {
  private HomePluginWebShowFragment target;

  @UiThread
  public HomePluginWebShowFragment_ViewBinding(HomePluginWebShowFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has a different type, so the layout
    // must supply all three views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
    target.drayfContainer = Utils.findRequiredViewAsType(source, R.id.drayfContainer, "field 'drayfContainer'", SpeedDialOverlayLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePluginWebShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.drayfContainer = null;
  }
}
