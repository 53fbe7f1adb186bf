/*
 * Binds VipMainFragment's tab layout and pager to its public fields, and routes clicks on the
 * search image through a debounced listener to onViewClicked. unbind clears those fields, detaches
 * the listener and sets target to null, so a second unbind throws.
 */
package com.selbenix.app.view.fragment.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VipMainFragment_ViewBinding implements Unbinder {
  private VipMainFragment target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View searchImageView;

  @UiThread
  public VipMainFragment_ViewBinding(final VipMainFragment target, View source) {
    this.target = target;

    View view;
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_imageView, "method 'onViewClicked'");
    searchImageView = view;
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
    VipMainFragment target = this.target;
    // A null target marks the bindings as cleared; VipMainFragment.onDestroy catches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;

    searchImageView.setOnClickListener(null);
    searchImageView = null;
  }
}
