/*
 * Binds three views by id into fields of a MahuaSearchVideosFragment and clears them again on
 * unbind, following the ButterKnife Unbinder contract.
 */
package com.selbenix.app.view.fragment.mahua;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MahuaSearchVideosFragment_ViewBinding implements Unbinder {
    private MahuaSearchVideosFragment target;

    @UiThread
    public MahuaSearchVideosFragment_ViewBinding(MahuaSearchVideosFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field description appears in that error.
        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.search_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.webviewsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.webviewsRelativeLayout, "field 'webviewsRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MahuaSearchVideosFragment target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.videosReyclerView = null;
        target.refreshLayout = null;
        target.webviewsRelativeLayout = null;
    }
}
