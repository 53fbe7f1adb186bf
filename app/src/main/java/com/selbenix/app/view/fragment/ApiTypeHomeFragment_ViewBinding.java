/*
 * Binds the fragment's views for ButterKnife. The constructor finds the RecyclerView and refresh
 * layout by id in the given root and assigns them to the fragment's fields, and it fails if either
 * is missing or of the wrong type. unbind clears both fields.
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

public class ApiTypeHomeFragment_ViewBinding implements Unbinder {
  private ApiTypeHomeFragment target;

  @UiThread
  public ApiTypeHomeFragment_ViewBinding(ApiTypeHomeFragment target, View source) {
    this.target = target;

    target.homeReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'homeReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiTypeHomeFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeReyclerView = null;
    target.refreshLayout = null;
  }
}
