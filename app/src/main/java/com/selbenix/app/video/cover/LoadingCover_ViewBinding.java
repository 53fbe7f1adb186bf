/*
 * Connects a LoadingCover to its label view. The constructor finds the view by id and checks its
 * type before assigning it to the cover's field. unbind sets that field to null and throws if
 * called again.
 */
package com.selbenix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class LoadingCover_ViewBinding implements Unbinder {
  private LoadingCover target;

  @UiThread
  public LoadingCover_ViewBinding(LoadingCover target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not an AppCompatTextView.
    target.coverPlayerLoadingViewTextview = Utils.findRequiredViewAsType(source, R.id.cover_player_loading_textview, "field 'coverPlayerLoadingViewTextview'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingCover target = this.target;
    // Repeated unbinding throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverPlayerLoadingViewTextview = null;
  }
}
