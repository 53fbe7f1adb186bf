/*
 * Fills VideoView's six public indicator fields by looking up their ids under a source view, and
 * clears them again on unbind. ButterKnife.bind(this) in VideoView.initView resolves to this
 * class, and the one-argument constructor uses the target itself as the view to search. Each
 * lookup fails at once if the id is absent or the view has another type. unbind nulls every field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.selbenix.app.view.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class VideoView_ViewBinding implements Unbinder {
  private VideoView target;

  @UiThread
  public VideoView_ViewBinding(VideoView target) {
    this(target, target);
  }

  @UiThread
  public VideoView_ViewBinding(VideoView target, View source) {
    this.target = target;

    target.mVolumeBox = Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_volume_box, "field 'mVolumeBox'", ConstraintLayout.class);
    target.mBrightnessBox = Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_brightness_box, "field 'mBrightnessBox'", ConstraintLayout.class);
    target.mVolumeProgressBar = Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_volume_progressBar, "field 'mVolumeProgressBar'", ProgressBar.class);
    target.mBrightnessProgressBar = Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_brightness_progressBar, "field 'mBrightnessProgressBar'", ProgressBar.class);
    target.mFastForwardBox = Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_fast_forward_box, "field 'mFastForwardBox'", LinearLayout.class);
    target.mFastForwardStepTime = Utils.findRequiredViewAsType(source, R.id.cover_player_gesture_operation_fast_forward_text_view_step_time, "field 'mFastForwardStepTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoView target = this.target;
    // Unbinding twice is rejected because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeBox = null;
    target.mBrightnessBox = null;
    target.mVolumeProgressBar = null;
    target.mBrightnessProgressBar = null;
    target.mFastForwardBox = null;
    target.mFastForwardStepTime = null;
  }
}
