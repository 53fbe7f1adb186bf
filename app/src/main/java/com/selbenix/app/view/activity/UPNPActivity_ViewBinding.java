/*
 * Connects UPNPActivity's layout to its fields and its click handler. The constructor looks up
 * each view by id, stores toolbar, imgPlay and bt6 in the activity, and routes clicks on five
 * views to onViewClicked. It keeps each clickable view so that unbind can detach its listener.
 * unbind clears all of this once and throws if called again.
 */
package com.selbenix.app.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class UPNPActivity_ViewBinding implements Unbinder {
    private UPNPActivity target;

    private View view2131296434;
    private View view2131296723;
    private View view2131296724;
    private View view2131297452;
    private View view2131297453;

    @UiThread
    public UPNPActivity_ViewBinding(UPNPActivity target) {
        // Uses the window's decor view as the root for lookups, so the content view must already
        // be set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UPNPActivity_ViewBinding(final UPNPActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when a view is missing, with the quoted field or method in
        // the message, so a layout without one of these ids fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", AppCompatImageView.class);
        // Kept only so that unbind can remove this listener.
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt6, "field 'bt6' and method 'onViewClicked'");
        target.bt6 = Utils.castView(view, R.id.bt6, "field 'bt6'", Button.class);
        view2131296434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // img_stop and the two volume views have no field in the activity; only their click
        // listeners are bound.
        view = Utils.findRequiredView(source, R.id.img_stop, "method 'onViewClicked'");
        view2131296724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.volume_add, "method 'onViewClicked'");
        view2131297452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.volume_subtract, "method 'onViewClicked'");
        view2131297453 = view;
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
        UPNPActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imgPlay = null;
        target.bt6 = null;

        // Removing each listener drops the views' reference to the activity, which the listener
        // holds through target.
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131296724.setOnClickListener(null);
        view2131296724 = null;
        view2131297452.setOnClickListener(null);
        view2131297452 = null;
        view2131297453.setOnClickListener(null);
        view2131297453 = null;
    }
}
