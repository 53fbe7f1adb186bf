/*
 * Binds the fragment's three annotated views by looking each one up by ID in the inflated root,
 * failing at once if a view is missing or of the wrong type. unbind clears those fields so the
 * fragment no longer holds the views.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideosFragment_ViewBinding implements Unbinder {
    private VideosFragment fragment;

    @UiThread
    public VideosFragment_ViewBinding(VideosFragment videosFragment, View view) {
        this.fragment = videosFragment;
        videosFragment.videosReyclerView = Utils.findRequiredViewAsType(view, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        videosFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        videosFragment.relativeLayout_web = Utils.findRequiredViewAsType(view, R.id.relativeLayout_web, "field 'relativeLayout_web'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideosFragment videosFragment = this.fragment;
        if (videosFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing fragment makes unbind work once; a second call throws IllegalStateException,
        // which VideosFragment.onDestroy catches.
        this.fragment = null;
        videosFragment.videosReyclerView = null;
        videosFragment.refreshLayout = null;
        videosFragment.relativeLayout_web = null;
    }
}
