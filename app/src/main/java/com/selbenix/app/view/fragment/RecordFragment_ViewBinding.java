/*
 * Connects RecordFragment's views and click handlers to a given root view, and releases them again
 * through unbind. The constructor looks up each required view by id and stores it in the
 * fragment's public fields. It routes clicks on the select-all, inverse-selection and delete
 * controls to onViewClicked, and keeps those three views so unbind can detach their listeners.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  private View selectAllView;

  private View inverseSelectionView;

  private View deleteSelectView;

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // description string names the field in that error.
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adContent = Utils.findRequiredViewAsType(source, R.id.adContent, "field 'adContent'", ViewGroup.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.deleteSelectText = Utils.findRequiredViewAsType(source, R.id.delete_select_text, "field 'deleteSelectText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "method 'onViewClicked'");
    selectAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot run onViewClicked
    // twice, for example deleting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inverse_selection, "method 'onViewClicked'");
    inverseSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_select, "method 'onViewClicked'");
    deleteSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A binding can be cleared only once; a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videosReyclerView = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.adContent = null;
    target.constraintLayout2 = null;
    target.deleteSelectText = null;

    // Detaching the listeners stops clicks on the cached root view from reaching the fragment
    // after its fields have been cleared.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    inverseSelectionView.setOnClickListener(null);
    inverseSelectionView = null;
    deleteSelectView.setOnClickListener(null);
    deleteSelectView = null;
  }
}
