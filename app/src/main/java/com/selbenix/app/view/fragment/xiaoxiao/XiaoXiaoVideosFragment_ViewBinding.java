/*
 * Assigns XiaoXiaoVideosFragment's recycler view and refresh layout from the inflated layout.
 * unbind clears both fields exactly once.
 */
package com.selbenix.app.view.fragment.xiaoxiao;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XiaoXiaoVideosFragment_ViewBinding implements Unbinder {
    private XiaoXiaoVideosFragment target;

    @UiThread
    public XiaoXiaoVideosFragment_ViewBinding(XiaoXiaoVideosFragment target, View source) {
        this.target = target;

        // If either id is missing or the view has another type, this throws, and the message names
        // the field.
        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XiaoXiaoVideosFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call. The fragment's
        // onDestroyView catches this.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videosReyclerView = null;
        target.refreshLayout = null;
    }
}
