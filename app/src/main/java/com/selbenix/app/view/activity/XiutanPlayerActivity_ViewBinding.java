/*
 * Binds the activity's videoView layout element to mVideoView and clears it on unbind. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.selbenix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class XiutanPlayerActivity_ViewBinding implements Unbinder {
  private XiutanPlayerActivity target;

  @UiThread
  public XiutanPlayerActivity_ViewBinding(XiutanPlayerActivity target) {
    // With no view given, the window's decor view is the search root for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiutanPlayerActivity_ViewBinding(XiutanPlayerActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiutanPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
