/*
 * Assigns ApiHomeFragment's homeReyclerView and refreshLayout from views found by id in the
 * inflated layout, and nulls both fields again on unbind. ButterKnife.bind in the fragment creates
 * this binder and returns it as the fragment's Unbinder, which onDestroy calls.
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

public class ApiHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null, which marks them as
   * cleared.
   */
  private ApiHomeFragment target;

  @UiThread
  public ApiHomeFragment_ViewBinding(ApiHomeFragment target, View source) {
    this.target = target;

    target.homeReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'homeReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiHomeFragment target = this.target;
    // A second unbind throws instead of clearing again; ApiHomeFragment.onDestroy catches and logs
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeReyclerView = null;
    target.refreshLayout = null;
  }
}
