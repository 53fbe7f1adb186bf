/*
 * The constructor fills the target's toolbar, list and refresh-layout fields from the source view.
 * unbind nulls those fields and the target reference, so the binding can be cleared only once.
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
 * The binding ButterKnife's processor makes for ApiVideosFragment's @BindView fields.
 */
public class ApiVideosFragment_ViewBinding implements Unbinder {
  private ApiVideosFragment target;

  @UiThread
  public ApiVideosFragment_ViewBinding(ApiVideosFragment target, View source) {
    this.target = target;

    // This throws if the id is absent or the view has another type, and the message names the
    // field given here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiVideosFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videosReyclerView = null;
    target.refreshLayout = null;
  }
}
