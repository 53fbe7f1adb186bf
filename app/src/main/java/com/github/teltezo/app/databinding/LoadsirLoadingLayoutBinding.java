/*
 * Wraps the loadsir_loading_layout layout and exposes just its FrameLayout root, with no child
 * views resolved. The inflate overloads build the tree, and bind checks only that the root is
 * non-null and a FrameLayout.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

/**
 * A view binding class for the layout file `loadsir_loading_layout.xml`.
 */
public final class LoadsirLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadsirLoadingLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadsirLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, leaving placement of
    // getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadsirLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loadsir_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadsirLoadingLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with NullPointerException("rootView") rather than yielding a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadsirLoadingLayoutBinding((FrameLayout) rootView);
  }
}
