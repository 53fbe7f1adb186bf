/*
 * Binds HomeMenuFindFragment's floating button, refresh layout and recycler view by id, and fails
 * at once when a view is missing or has the wrong type. unbind clears the three fields and may run
 * only once.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeMenuFindFragment_ViewBinding implements Unbinder {
  private HomeMenuFindFragment target;

  @UiThread
  public HomeMenuFindFragment_ViewBinding(HomeMenuFindFragment target, View source) {
    this.target = target;

    target.flbt = Utils.findRequiredViewAsType(source, R.id.flbt, "field 'flbt'", FloatingActionButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuFindFragment target = this.target;
    // A second unbind throws here, and HomeMenuFindFragment.onDestroy catches and prints that
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flbt = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
