/*
 * Wraps the loadsir_empty_layout layout, exposing only its FrameLayout root; nothing under it is
 * looked up. inflate builds the tree and passes it to bind, whose only checks are a null guard and
 * the cast.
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
 * A view binding class for the layout file `loadsir_empty_layout.xml`.
 */
public final class LoadsirEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadsirEmptyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadsirEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadsirEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout_ attributes against it, while false
    // leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.loadsir_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadsirEmptyLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child IDs are required, so any FrameLayout root is accepted, whatever it contains.
    return new LoadsirEmptyLayoutBinding((FrameLayout) rootView);
  }
}
