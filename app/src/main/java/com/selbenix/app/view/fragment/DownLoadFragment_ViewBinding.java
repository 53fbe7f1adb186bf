/*
 * ButterKnife binder for DownLoadFragment. The constructor looks up four views in the inflated
 * layout, stores them in the fragment's public fields and hooks the three delete-bar buttons to
 * onViewClicked. unbind reverses both steps and may run only once.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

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

public class DownLoadFragment_ViewBinding implements Unbinder {
  private DownLoadFragment target;

  private View selectAllView;

  private View inverseSelectionView;

  private View deleteSelectView;

  @UiThread
  public DownLoadFragment_ViewBinding(final DownLoadFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the field
    // or method when an id is missing. The layout must therefore contain all seven ids.
    View view;
    target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.deleteSelectText = Utils.findRequiredViewAsType(source, R.id.delete_select_text, "field 'deleteSelectText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "method 'onViewClicked'");
    // The button views are kept in fields so that unbind can remove their listeners.
    selectAllView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, across all debounced views.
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
    DownLoadFragment target = this.target;
    // target also serves as the bound flag: it is set to null before the views are released, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videosReyclerView = null;
    target.toolbar = null;
    target.constraintLayout2 = null;
    target.deleteSelectText = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    inverseSelectionView.setOnClickListener(null);
    inverseSelectionView = null;
    deleteSelectView.setOnClickListener(null);
    deleteSelectView = null;
  }
}
