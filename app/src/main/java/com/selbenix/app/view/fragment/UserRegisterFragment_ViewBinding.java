/*
 * Binds UserRegisterFragment to its layout for ButterKnife. The constructor finds each required
 * view by id, stores it in the fragment's fields, and routes clicks on the register button and the
 * countdown view to onViewClicked through debouncing listeners. unbind undoes all of this once and
 * throws if it is called again.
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

public class UserRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private UserRegisterFragment target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View userRegisterView;

  private View countdownViewView;

  @UiThread
  public UserRegisterFragment_ViewBinding(final UserRegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout has no view with this id or if the view has a
    // different type.
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", AppCompatEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    target.passwordEditText2 = Utils.findRequiredViewAsType(source, R.id.passwordEditText2, "field 'passwordEditText2'", AppCompatEditText.class);
    target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verifyCodeEditText, "field 'verifyCodeEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.userRegister, "field 'userRegister' and method 'onViewClicked'");
    target.userRegister = Utils.castView(view, R.id.userRegister, "field 'userRegister'", AppCompatButton.class);
    userRegisterView = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce
    // resets, so a quick double tap starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbDisplayPassword = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword, "field 'cbDisplayPassword'", CheckBox.class);
    target.cbDisplayPassword2 = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword2, "field 'cbDisplayPassword2'", CheckBox.class);
    target.inviteCodeEditText = Utils.findRequiredViewAsType(source, R.id.inviteCodeEditText, "field 'inviteCodeEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.countdownView, "field 'countdownView' and method 'onViewClicked'");
    target.countdownView = Utils.castView(view, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    countdownViewView = view;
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
    UserRegisterFragment target = this.target;
    // A second unbind throws here; the fragment's onDestroyView catches this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEditText = null;
    target.passwordEditText = null;
    target.passwordEditText2 = null;
    target.verifyCodeEditText = null;
    target.userRegister = null;
    target.cbDisplayPassword = null;
    target.cbDisplayPassword2 = null;
    target.inviteCodeEditText = null;
    target.countdownView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous click handlers.
    userRegisterView.setOnClickListener(null);
    userRegisterView = null;
    countdownViewView.setOnClickListener(null);
    countdownViewView = null;
  }
}
