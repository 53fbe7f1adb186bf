/*
 * Binds the search fragment's recycler view and refresh layout fields to views found by id under
 * the given root view, failing if either is missing or has the wrong type. unbind nulls both
 * fields and the stored target.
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

public class ApiSearchVideoFragment_ViewBinding implements Unbinder {
    private ApiSearchVideoFragment target;

    @UiThread
    public ApiSearchVideoFragment_ViewBinding(ApiSearchVideoFragment target, View source) {
        this.target = target;

        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.search_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApiSearchVideoFragment target = this.target;
        // A repeated unbind throws here, which the fragment's onDestroy catches.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videosReyclerView = null;
        target.refreshLayout = null;
    }
}
