/*
 * Assigns ApiHomeFindFragment's viewPagerTab and viewPager from views found by id in the inflated
 * layout, and nulls both fields again on unbind. ButterKnife.bind in the fragment creates this
 * binder and returns it as the fragment's Unbinder.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ApiHomeFindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null, which marks them as
   * cleared.
   */
  private ApiHomeFindFragment target;

  @UiThread
  public ApiHomeFindFragment_ViewBinding(ApiHomeFindFragment target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiHomeFindFragment target = this.target;
    // A second unbind throws rather than silently clearing again; the fragment's onDestroy catches
    // this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
