/*
 * Connects an ImageViewCover to the views inside its layout. The constructor finds coverView,
 * casts it and assigns it to the cover's field. It also gives coverView and player_img debounced
 * click listeners that call onViewClicked. unbind clears the field and both listeners and can
 * succeed only once.
 */
package com.selbenix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class ImageViewCover_ViewBinding implements Unbinder {
  private ImageViewCover target;


  private View coverViewRef;
  private View playerImgView;
  @UiThread
  public ImageViewCover_ViewBinding(final ImageViewCover target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.coverView, "field 'coverView' and method 'onViewClicked'");
    target.coverView = Utils.castView(view, R.id.coverView, "field 'coverView'", AppCompatImageView.class);
    // Kept so the click listener can be removed in unbind.
    coverViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // player_img is only a click source and is not stored on the cover.
    view = Utils.findRequiredView(source, R.id.player_img, "method 'onViewClicked'");
    playerImgView = view;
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
    ImageViewCover target = this.target;
    // A second call throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;

    // Removing the listeners drops their references to the cover, so the cover is no longer
    // reachable through these views.
    coverViewRef.setOnClickListener(null);
    coverViewRef = null;
    playerImgView.setOnClickListener(null);
    playerImgView = null;
  }
}
