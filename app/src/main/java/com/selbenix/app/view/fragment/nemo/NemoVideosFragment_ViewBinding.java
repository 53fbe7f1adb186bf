/*
 * Generated ButterKnife binding for NemoVideosFragment: the constructor finds the recycler view
 * and refresh layout in the given root view and assigns them to the fragment, failing if either is
 * missing or has the wrong type.
 */
package com.selbenix.app.view.fragment.nemo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NemoVideosFragment_ViewBinding implements Unbinder {
    private NemoVideosFragment fragment;

    @UiThread
    public NemoVideosFragment_ViewBinding(NemoVideosFragment target, View source) {
        this.fragment = target;
        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls both fields so the fragment drops its view references; a second call throws
        // because fragment is already null.
        NemoVideosFragment target = fragment;
        if (target != null) {
            fragment = null;
            target.videosReyclerView = null;
            target.refreshLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
