/*
 * The constructor fills four view fields of PluginsFragment from the source view: root layout,
 * toolbar, plugin list and refresh layout. unbind later sets each of them and the stored target to
 * null.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for PluginsFragment, the one ButterKnife generates for its @BindView fields.
 */
public class PluginsFragment_ViewBinding implements Unbinder {
  private PluginsFragment target;

  @UiThread
  public PluginsFragment_ViewBinding(PluginsFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the stated class. The quoted
    // text names the field in that error.
    target.mainConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mainConstraintLayout, "field 'mainConstraintLayout'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pluginReyclerView = Utils.findRequiredViewAsType(source, R.id.plugin_reyclerView, "field 'pluginReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginsFragment target = this.target;
    // Because target is cleared just below, unbind works once per binding and any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainConstraintLayout = null;
    target.toolbar = null;
    target.pluginReyclerView = null;
    target.refreshLayout = null;
  }
}
