/*
 * Connects SearchMainFragment to its layout. The constructor fills the edit text, app bar and ad
 * container fields and routes search icon clicks to onViewClicked, and unbind reverses all of it.
 * Each lookup is required, so a layout lacking one of these ids fails at bind time instead of
 * later with a null field.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selbenix.app.R;

public class SearchMainFragment_ViewBinding implements Unbinder {
  private SearchMainFragment target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View searchImageView;

  @UiThread
  public SearchMainFragment_ViewBinding(final SearchMainFragment target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_editText, "field 'searchEditText'", AppCompatEditText.class);
    target.appBarLayoutContainer = Utils.findRequiredViewAsType(source, R.id.appBarLayout_container, "field 'appBarLayoutContainer'", AppBarLayout.class);
    target.adContent = Utils.findRequiredViewAsType(source, R.id.adContent, "field 'adContent'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
    searchImageView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a quick double tap starts only one search.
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
    SearchMainFragment target = this.target;
    // A second unbind throws; the fragment's onDestroyView catches the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.appBarLayoutContainer = null;
    target.adContent = null;

    // Removing the listener drops its reference to the fragment along with the view reference
    // below.
    searchImageView.setOnClickListener(null);
    searchImageView = null;
  }
}
