/*
 * Connects UserInfoFragment's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the fragment. For the avatar, the three switches and the logout button, it also keeps the
 * view and sets a debounced listener that forwards clicks to onViewClicked. unbind undoes all of
 * this once by nulling the fields and removing the listeners; a second call throws.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings are already cleared.
     */
    private UserInfoFragment target;

    /**
     * Views that get click listeners are kept here so unbind can remove those listeners.
     */
    private View viewUserImage;

    private View viewOtherDownloadSwitch;

    private View viewOtherPlayerSwitch;

    private View viewOtherWebPlayerSwitch;

    private View viewUserLogout;

    /**
     * Must run on the UI thread. ButterKnife throws when a required id is missing or has the wrong
     * type, and the quoted text names the field or method in the message.
     */
    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.userBackground = Utils.findRequiredView(source, R.id.user_background, "field 'userBackground'");
        // Looked up as a plain View first, so the same reference can be cast for the field and
        // also used for the listener.
        view = Utils.findRequiredView(source, R.id.user_imageView, "field 'userImageView' and method 'onViewClicked'");
        target.userImageView = Utils.castView(view, R.id.user_imageView, "field 'userImageView'", AppCompatImageView.class);
        viewUserImage = view;
        // ButterKnife's debounced listener ignores a click that comes right after another one, so
        // quick repeated taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
        target.userLogtime = Utils.findRequiredViewAsType(source, R.id.user_logtime, "field 'userLogtime'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.other_Player_switch, "field 'otherPlayerSwitch' and method 'onViewClicked'");
        target.otherPlayerSwitch = Utils.castView(view, R.id.other_Player_switch, "field 'otherPlayerSwitch'", Switch.class);
        viewOtherPlayerSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_Download_switch, "field 'otherDownloadSwitch' and method 'onViewClicked'");
        target.otherDownloadSwitch = Utils.castView(view, R.id.other_Download_switch, "field 'otherDownloadSwitch'", Switch.class);
        viewOtherDownloadSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_WebPlayer_switch, "field 'otherWebPlayerSwitch' and method 'onViewClicked'");
        target.otherWebPlayerSwitch = Utils.castView(view, R.id.other_WebPlayer_switch, "field 'otherWebPlayerSwitch'", Switch.class);
        viewOtherWebPlayerSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logout button has no field, so only its view is kept for the listener.
        view = Utils.findRequiredView(source, R.id.user_logout, "method 'onViewClicked'");
        viewUserLogout = view;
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
        // target is read before it is cleared so the fields can still be nulled; a second unbind
        // finds null and throws.
        UserInfoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.refreshLayout = null;
        target.userBackground = null;
        target.userImageView = null;
        target.userName = null;
        target.userLogtime = null;
        target.otherPlayerSwitch = null;
        target.otherDownloadSwitch = null;
        target.otherWebPlayerSwitch = null;
        // Removing the listeners means the kept views no longer hold a reference to the fragment
        // through the click callbacks.
        viewUserImage.setOnClickListener(null);
        viewUserImage = null;
        viewOtherPlayerSwitch.setOnClickListener(null);
        viewOtherPlayerSwitch = null;
        viewOtherDownloadSwitch.setOnClickListener(null);
        viewOtherDownloadSwitch = null;
        viewOtherWebPlayerSwitch.setOnClickListener(null);
        viewOtherWebPlayerSwitch = null;
        viewUserLogout.setOnClickListener(null);
        viewUserLogout = null;
    }
}
