/*
 * Wires PluginMain2Fragment's tab strip and pager fields and sends clicks on the search icon to
 * onViewClicked. unbind undoes both.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PluginMain2Fragment_ViewBinding implements Unbinder {
  private PluginMain2Fragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View searchView;

  @UiThread
  public PluginMain2Fragment_ViewBinding(final PluginMain2Fragment target, View source) {
    this.target = target;
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    searchView = Utils.findRequiredView(source, R.id.search_imageView, "method 'onViewClicked'");
    // The debouncing listener drops repeat clicks that come in quick succession before forwarding
    // a click to the fragment.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginMain2Fragment target = this.target;
    // A second call throws, so the fragment wraps unbind in try/catch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;

    // Removing the listener stops the search view from holding the fragment through the anonymous
    // listener.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
