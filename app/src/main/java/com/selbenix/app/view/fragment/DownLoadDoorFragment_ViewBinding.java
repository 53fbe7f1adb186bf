/*
 * Binds the three annotated view fields of DownLoadDoorFragment to views found by id in the given
 * root, and sets them back to null on unbind.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class DownLoadDoorFragment_ViewBinding implements Unbinder {
    private DownLoadDoorFragment target;

    @UiThread
    public DownLoadDoorFragment_ViewBinding(DownLoadDoorFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.home_reyclerView, "field 'videosReyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adContent = Utils.findRequiredViewAsType(source, R.id.adContent, "field 'adContent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadDoorFragment target = this.target;
        // A second unbind throws, because the first one sets target to null; the fragment's
        // onDestroy catches this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videosReyclerView = null;
        target.toolbar = null;
        target.adContent = null;
    }
}
