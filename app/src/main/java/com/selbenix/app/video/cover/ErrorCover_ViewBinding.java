/*
 * Finds the error message text, the retry button and the other-player control in an inflated view
 * tree, stores the first two into an ErrorCover, and sends both clicks to its onViewClick. unbind
 * undoes all of this, so it must follow the constructor and can run only once.
 */
package com.selbenix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class ErrorCover_ViewBinding implements Unbinder {
  private ErrorCover target;

  private View retryView;

  private View otherPlayerView;

  @UiThread
  public ErrorCover_ViewBinding(final ErrorCover target, View source) {
    this.target = target;

    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", AppCompatTextView.class);
    // The retry view is looked up once and used three ways: cast into the target field, kept in
    // retryView so unbind can detach its listener, and given a click handler.
    View view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
    target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", AppCompatTextView.class);
    retryView = view;
    // Both handlers pass the clicked view itself, so one onViewClick method serves both controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // other_player has no field on the target, so otherPlayerView is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.other_player, "method 'onViewClick'");
    otherPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });   }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCover target = this.target;
    // Nulling target below makes a second unbind call fail here instead of clearing views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfo = null;
    target.mRetry = null;

    // Clearing the listeners matters because each anonymous handler captures target and would keep
    // it reachable from the views.
    retryView.setOnClickListener(null);
    retryView = null;
    otherPlayerView.setOnClickListener(null);
    otherPlayerView = null;
  }
}
