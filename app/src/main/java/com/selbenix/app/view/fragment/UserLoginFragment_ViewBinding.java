/*
 * ButterKnife binder for the login fragment. The constructor looks up the views in the source
 * layout, assigns the fragment's four view fields and routes clicks on four views to
 * onViewClicked. The click views are kept so unbind can detach their listeners and clear the
 * fragment's fields. An instance can be unbound once; a second unbind throws.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class UserLoginFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which doubles as the already-unbound marker.
     */
    private UserLoginFragment target;
    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    private View backView;
    private View forgetPasswordView;
    private View userLoginView;
    private View userRegisterView;

    @UiThread
    public UserLoginFragment_ViewBinding(final UserLoginFragment target, View source) {
        this.target = target;
        // Required lookups: a missing id or a wrong view type makes binding fail here rather than
        // leaving a null field.
        target.userNameEditText = (AppCompatEditText) Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", AppCompatEditText.class);
        target.passwordEditText = (AppCompatEditText) Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
        // userLogin is both a bound field and a click target, so one lookup serves both through
        // castView.
        View view = Utils.findRequiredView(source, R.id.userLogin, "field 'userLogin' and method 'onViewClicked'");
        target.userLogin = (AppCompatButton) Utils.castView(view, R.id.userLogin, "field 'userLogin'", AppCompatButton.class);
        this.userLoginView = view;
        // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession
        // before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbDisplayPassword = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword, "field 'cbDisplayPassword'", CheckBox.class);
        View view2 = Utils.findRequiredView(source, R.id.userRegister, "method 'onViewClicked'");
        this.userRegisterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.textViewForgetPassword, "method 'onViewClicked'");
        this.forgetPasswordView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.imageView6, "method 'onViewClicked'");
        this.backView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is nulled before anything else, so a repeat call hits the exception;
        // UserLoginFragment.onDestroyView catches it.
        UserLoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.userNameEditText = null;
        target.passwordEditText = null;
        target.userLogin = null;
        target.cbDisplayPassword = null;
        // Removing the listeners lets the views stop referencing the fragment through the
        // anonymous classes that capture target.
        this.userLoginView.setOnClickListener(null);
        this.userLoginView = null;
        this.userRegisterView.setOnClickListener(null);
        this.userRegisterView = null;
        this.forgetPasswordView.setOnClickListener(null);
        this.forgetPasswordView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
