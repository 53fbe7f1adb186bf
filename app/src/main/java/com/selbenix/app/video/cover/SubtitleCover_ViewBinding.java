/*
 * Connects a SubtitleCover to its subtitle view. The constructor finds the view by id, checks its
 * type and assigns it to the cover's field. unbind sets that field to null and throws if called a
 * second time.
 */
package com.selbenix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.selbenix.app.subtitle.widget.SimpleSubtitleView;

public class SubtitleCover_ViewBinding implements Unbinder {
  private SubtitleCover target;

  @UiThread
  public SubtitleCover_ViewBinding(SubtitleCover target, View source) {
    this.target = target;

    // Throws if subtitle_view is missing or is not a SimpleSubtitleView.
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'mSubtitleView'", SimpleSubtitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleCover target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubtitleView = null;
  }
}
