/*
 * Binds the home videos fragment's recycler view and refresh layout fields to views found by id
 * under the given root view. The lookup fails if either view is missing or has the wrong type.
 * unbind nulls both fields and the stored target.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApiHomeVideosFragment_ViewBinding implements Unbinder {
    private ApiHomeVideosFragment target;

    @UiThread
    public ApiHomeVideosFragment_ViewBinding(ApiHomeVideosFragment target, View source) {
        this.target = target;

        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApiHomeVideosFragment target = this.target;
        // A second unbind call finds the target already cleared and throws, so callers must unbind
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videosReyclerView = null;
        target.refreshLayout = null;
    }
}
