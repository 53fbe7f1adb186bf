/*
 * Looks up WebTipLikesActivity's toolbar and recycler view by id in a source view, and sets them
 * back to null in unbind. A second unbind call throws.
 */
package com.selbenix.app.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class WebTipLikesActivity_ViewBinding implements Unbinder {
    private WebTipLikesActivity target;

    @UiThread
    public WebTipLikesActivity_ViewBinding(WebTipLikesActivity target) {
        // Uses the decor view, so it must run after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebTipLikesActivity_ViewBinding(WebTipLikesActivity target, View source) {
        this.target = target;

        // Required lookups: each throws if the id is missing or the view has the wrong class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_RecyclerView, "field 'dataRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebTipLikesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the check above.
        this.target = null;

        target.toolbar = null;
        target.dataRecyclerView = null;
    }
}
