/*
 * Wraps the layout_dlnaloading layout, whose LinearLayout root is the only view exposed; no
 * children are looked up. Inflation goes through bind, which only checks and casts the root.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

/**
 * A view binding class for the layout file `layout_dlnaloading.xml`.
 */
public final class LayoutDlnaloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutDlnaloadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDlnaloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDlnaloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dlnaloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDlnaloadingBinding bind(@NonNull View rootView) {
    // This guard runs despite the annotation: a null root fails here with the message rootView
    // instead of producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException; apart from the null check, bind has no
    // other failure.
    return new LayoutDlnaloadingBinding((LinearLayout) rootView);
  }
}
