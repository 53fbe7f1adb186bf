/*
 * Looks up the refresh layout, toolbar and list of SpecialFragment in the source view and assigns
 * them to its fields. unbind releases them and forgets the target, so a second unbind throws.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The binding ButterKnife's processor makes for SpecialFragment's @BindView fields.
 */
public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    // Lookups that find no view, or one of another class, throw an error that carries the field
    // description.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.specialRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_RecyclerView, "field 'specialRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any repeated unbind hit the check above.
    this.target = null;

    target.refreshLayout = null;
    target.toolbar = null;
    target.specialRecyclerView = null;
  }
}
