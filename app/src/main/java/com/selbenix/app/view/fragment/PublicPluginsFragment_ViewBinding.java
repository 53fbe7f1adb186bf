/*
 * Connects a PublicPluginsFragment to the views of its inflated layout and later undoes that
 * connection. The constructor looks up each required view by id and stores it in the fragment's
 * public field; the lookup fails if a view is missing or has the wrong type. It also gives the
 * home button a debounced click listener that calls onViewClicked. unbind is meant to run once
 * after construction: it nulls the fragment's view fields and removes the button listener, and a
 * second call throws.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublicPluginsFragment_ViewBinding implements Unbinder {
  private PublicPluginsFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's button field is nulled.
   */
  private View startHomeView;

  @UiThread
  public PublicPluginsFragment_ViewBinding(final PublicPluginsFragment target, View source) {
    this.target = target;

    target.pluginReyclerView = Utils.findRequiredViewAsType(source, R.id.plugin_reyclerView, "field 'pluginReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mainConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mainConstraintLayout, "field 'mainConstraintLayout'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.startHomeMainFragment, "field 'startHomeMainFragment' and method 'onViewClicked'");
    target.startHomeMainFragment = Utils.castView(view, R.id.startHomeMainFragment, "field 'startHomeMainFragment'", Button.class);
    startHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicPluginsFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and clearing it below
    // makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginReyclerView = null;
    target.refreshLayout = null;
    target.mainConstraintLayout = null;
    target.startHomeMainFragment = null;
    target.toolbar = null;

    // The listener holds the fragment, so removing it stops a late click from reaching a fragment
    // whose view fields are null.
    startHomeView.setOnClickListener(null);
    startHomeView = null;
  }
}
