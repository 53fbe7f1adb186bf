/*
 * Binds PromotionShareFragment's views. The constructor looks up each required view by id, assigns
 * it to the fragment's public field, and attaches debounced click listeners that pass clicks on
 * button2 and button3 to the same onViewClicked, which tells them apart by id. unbind reverses
 * this by clearing the fields and listeners.
 */
package com.selbenix.app.view.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class PromotionShareFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it stays non-null until unbind, after which a second unbind
   * throws.
   */
  private PromotionShareFragment target;

  /**
   * Kept so that unbind can detach the listener, since the fragment has no field for these
   * buttons.
   */
  private View button2View;

  private View button3View;

  @UiThread
  public PromotionShareFragment_ViewBinding(final PromotionShareFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textViewInviteCode = Utils.findRequiredViewAsType(source, R.id.textViewInviteCode, "field 'textViewInviteCode'", TextView.class);
    target.textView1SiteUrl = Utils.findRequiredViewAsType(source, R.id.textView1SiteUrl, "field 'textView1SiteUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button2, "method 'onViewClicked'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onViewClicked'");
    button3View = view;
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
    PromotionShareFragment target = this.target;
    // The fragment's onDestroyView catches this, so a repeated unbind is not fatal.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.textViewInviteCode = null;
    target.textView1SiteUrl = null;

    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
  }
}
