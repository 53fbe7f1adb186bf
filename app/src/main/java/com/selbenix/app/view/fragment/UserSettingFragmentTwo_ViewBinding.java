/*
 * Connects UserSettingFragmentTwo to its layout. The constructor finds each required view by id,
 * stores it in the fragment's matching field, and sends clicks on the username, login and register
 * views to the fragment's onclick. The three clickable views are also kept here, so unbind can
 * remove their listeners. unbind sets the fragment's fields and these references to null; it works
 * once, and a second call throws IllegalStateException.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class UserSettingFragmentTwo_ViewBinding implements Unbinder {
  private UserSettingFragmentTwo target;

  /**
   * Kept only so that unbind can detach the click listener; the same applies to loginView and
   * registerView.
   */
  private View usernameView;

  private View loginView;

  private View registerView;

  @UiThread
  public UserSettingFragmentTwo_ViewBinding(final UserSettingFragmentTwo target, View source) {
    this.target = target;

    View view;
    target.layoutLogin = Utils.findRequiredView(source, R.id.layoutLogin, "field 'layoutLogin'");
    target.layougLogined = Utils.findRequiredView(source, R.id.layougLogined, "field 'layougLogined'");
    // A single lookup serves both the textViewUsername field and its click handler.
    view = Utils.findRequiredView(source, R.id.textViewUsername, "field 'textViewUsername' and method 'onclick'");
    target.textViewUsername = Utils.castView(view, R.id.textViewUsername, "field 'textViewUsername'", TextView.class);
    usernameView = view;
    // DebouncingOnClickListener drops quick repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recyclerView2'", RecyclerView.class);
    target.recycelView3 = Utils.findRequiredViewAsType(source, R.id.recycelView3, "field 'recycelView3'", RecyclerView.class);
    target.adContent = Utils.findRequiredViewAsType(source, R.id.adContent, "field 'adContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewLogin, "method 'onclick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewRegister, "method 'onclick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.layoutLogin = null;
    target.layougLogined = null;
    target.textViewUsername = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recycelView3 = null;
    target.adContent = null;

    usernameView.setOnClickListener(null);
    usernameView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
