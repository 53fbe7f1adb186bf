/*
 * Connects a CompleteCover to its inflated view. tv_replay is stored as mReplay, and both
 * tv_replay and the back icon get debounced click listeners that call onViewClicked, which tells
 * the two apart by view id. unbind clears the field and both listeners.
 */
package com.selbenix.app.video.cover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class CompleteCover_ViewBinding implements Unbinder {
    private CompleteCover target;

    private View viewBackIcon;
    private View viewReplay;

    @UiThread
    public CompleteCover_ViewBinding(final CompleteCover target, View source) {
        this.target = target;

        View view;
        // Throws if tv_replay is missing. The back icon lookup below does the same, but it has no
        // field to assign.
        view = Utils.findRequiredView(source, R.id.tv_replay, "field 'mReplay' and method 'onViewClicked'");
        target.mReplay = Utils.castView(view, R.id.tv_replay, "field 'mReplay'", AppCompatTextView.class);
        viewReplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_player_controller_image_view_back_icon, "method 'onViewClicked'");
        viewBackIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteCover target = this.target;
        // A second unbind call throws, because target is set to null on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mReplay = null;

        // Removing the listeners stops clicks from reaching a cover that has been unbound.
        viewReplay.setOnClickListener(null);
        viewReplay = null;
        viewBackIcon.setOnClickListener(null);
        viewBackIcon = null;
    }
}
