/*
 * Connects HomePluginFragment's refresh layout and recycler view fields to views found under a
 * given root view, and nulls them again on unbind.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePluginFragment_ViewBinding implements Unbinder {
  private HomePluginFragment target;

  @UiThread
  public HomePluginFragment_ViewBinding(HomePluginFragment target, View source) {
    this.target = target;

    // Both lookups are required: findRequiredViewAsType throws if the id is absent or the view has
    // another type, so the layout must hold both ids.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.plugin_reyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePluginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
