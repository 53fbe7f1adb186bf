/*
 * Links UserForgetPasswordFragment's annotated fields to views under a given root, and sends
 * clicks on the submit button, the countdown view and the back image to onViewClicked. The
 * constructor does every lookup at once and fails fast if an id is missing or has the wrong type.
 * unbind reverses all of it, nulling the fragment's fields and removing the click listeners, and
 * may run only once.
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
import com.selbenix.app.view.view.CountdownView;

public class UserForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks this binding as already cleared, which is how unbind detects a second call.
   */
  private UserForgetPasswordFragment fragment;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View userRegisterView;

  private View countdownViewClick;

  private View imageView6Click;

  @UiThread
  public UserForgetPasswordFragment_ViewBinding(final UserForgetPasswordFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", AppCompatEditText.class);
    fragment.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    fragment.passwordEditText2 = Utils.findRequiredViewAsType(source, R.id.passwordEditText2, "field 'passwordEditText2'", AppCompatEditText.class);
    fragment.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verifyCodeEditText, "field 'verifyCodeEditText'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.userRegister, "field 'userRegister' and method 'onViewClicked'");
    fragment.userRegister = Utils.castView(view, R.id.userRegister, "field 'userRegister'", AppCompatButton.class);
    userRegisterView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.cbDisplayPassword = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword, "field 'cbDisplayPassword'", CheckBox.class);
    fragment.cbDisplayPassword2 = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword2, "field 'cbDisplayPassword2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.countdownView, "field 'countdownView' and method 'onViewClicked'");
    fragment.countdownView = Utils.castView(view, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    countdownViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // imageView6 has no field in the fragment, only a click handler, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.imageView6, "method 'onViewClicked'");
    imageView6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserForgetPasswordFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so a second call hits the exception above and does not null
    // the fields of a later binding.
    this.fragment = null;
    
    fragment.userNameEditText = null;
    fragment.passwordEditText = null;
    fragment.passwordEditText2 = null;
    fragment.verifyCodeEditText = null;
    fragment.userRegister = null;
    fragment.cbDisplayPassword = null;
    fragment.cbDisplayPassword2 = null;
    fragment.countdownView = null;

    // Removing the listeners and dropping the saved views means this object no longer keeps the
    // old view tree alive.
    userRegisterView.setOnClickListener(null);
    userRegisterView = null;
    countdownViewClick.setOnClickListener(null);
    countdownViewClick = null;
    imageView6Click.setOnClickListener(null);
    imageView6Click = null;
  }
}
