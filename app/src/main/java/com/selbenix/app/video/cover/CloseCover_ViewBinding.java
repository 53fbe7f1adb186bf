/*
 * Connects a CloseCover to its inflated view. The iv_close view is looked up, stored as the
 * cover's mCloseIcon and wired to onViewClick through a debounced click listener. unbind later
 * clears both the field and the listener.
 */
package com.selbenix.app.video.cover;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class CloseCover_ViewBinding implements Unbinder {
    private CloseCover target;

    private View viewClose;

    @UiThread
    public CloseCover_ViewBinding(final CloseCover target, View source) {
        this.target = target;

        View view;
        // Throws if iv_close is absent from source, and the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseIcon' and method 'onViewClick'");
        target.mCloseIcon = Utils.castView(view, R.id.iv_close, "field 'mCloseIcon'", ImageView.class);
        // Kept so unbind can remove the click listener.
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloseCover target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views, so a second unbind call hits the exception
        // above.
        this.target = null;

        target.mCloseIcon = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
