/*
 * Connects PluginHomeFragment's three bound fields to views in the inflated layout and clears them
 * again on unbind.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife生成的代码
 */
public class PluginHomeFragment_ViewBinding implements Unbinder {
  private PluginHomeFragment target;

  @UiThread
  public PluginHomeFragment_ViewBinding(PluginHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view has another type. The
    // quoted text names the field in that error.
    target.homeReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'homeReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.relativeLayout_web = Utils.findRequiredViewAsType(source, R.id.relativeLayout_web, "field 'relativeLayout_web'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PluginHomeFragment target = this.target;
    // A second unbind throws here, which is why the fragment wraps the call in try/catch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.homeReyclerView = null;
    target.refreshLayout = null;
    target.relativeLayout_web = null;
  }
}
