/*
 * Links the activity's videoView FrameLayout from the layout to the activity's mVideoView field
 * and clears that field again on unbind.
 */
package com.selbenix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class DownloadPlayerActivity_ViewBinding implements Unbinder {
    private DownloadPlayerActivity activity;

    @UiThread
    public DownloadPlayerActivity_ViewBinding(DownloadPlayerActivity target) {
        // Without an explicit root view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadPlayerActivity_ViewBinding(DownloadPlayerActivity target, View source) {
        this.activity = target;

        // Throws if the layout has no videoView of type FrameLayout.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadPlayerActivity target = this.activity;
        // A second unbind fails, because the first call sets activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mVideoView = null;
    }
}
