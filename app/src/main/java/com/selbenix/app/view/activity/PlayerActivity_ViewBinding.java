/*
 * Binds five views from a PlayerActivity layout into the activity's fields, and clears them again
 * on unbind. The one-argument constructor searches under the window's decor view. Each lookup
 * throws if the id is absent or the view has the wrong type.
 */
package com.selbenix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selbenix.app.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.vodPlayerRecycler = Utils.findRequiredViewAsType(source, R.id.vod_player_recycler, "field 'vodPlayerRecycler'", RecyclerView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", FrameLayout.class);
    target.relativeLayout_web = Utils.findRequiredViewAsType(source, R.id.relativeLayout_web, "field 'relativeLayout_web'", RelativeLayout.class);
    target.videoViewFrameLayout = Utils.findRequiredViewAsType(source, R.id.videoViewFrameLayout, "field 'videoViewFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // After the first unbind, target is null, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding stops holding the
    // activity even if a later step fails.
    this.target = null;

    target.appBar = null;
    target.vodPlayerRecycler = null;
    target.mVideoView = null;
    target.relativeLayout_web = null;
    target.videoViewFrameLayout = null;
  }
}
