/*
 * Connects a SpecialsFragment to its inflated layout. The constructor stores the list and refresh
 * views in the fragment's public fields and gives four views a debouncing click listener that
 * forwards to onViewClicked. References to those four views are kept so that unbind can detach
 * their listeners. unbind may run once per binding: it clears the fragment's fields and the
 * listeners and throws if called again.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind call is detected.
   */
  private SpecialsFragment target;

  private View searchTextButton;

  private View downloadButton;

  private View searchImageView;

  private View pluginButton;

  @UiThread
  public SpecialsFragment_ViewBinding(final SpecialsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the fields are never left unset after binding.
    target.specialsReyclerView = Utils.findRequiredViewAsType(source, R.id.specials_reyclerView, "field 'specialsReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_text, "method 'onViewClicked'");
    searchTextButton = view;
    // The debouncing listener drops a rapid repeat click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_button, "method 'onViewClicked'");
    downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_imageView, "method 'onViewClicked'");
    searchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plugin_button, "method 'onViewClicked'");
    pluginButton = view;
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
    SpecialsFragment target = this.target;
    // A second unbind is rejected instead of clearing fields on a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialsReyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold references to the fragment after the
    // bindings are cleared.
    searchTextButton.setOnClickListener(null);
    searchTextButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
    searchImageView.setOnClickListener(null);
    searchImageView = null;
    pluginButton.setOnClickListener(null);
    pluginButton = null;
  }
}
