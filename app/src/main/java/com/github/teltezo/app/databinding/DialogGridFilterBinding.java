/*
 * Binds the dialog_grid_filter layout, a FrameLayout root with one required LinearLayout exposed
 * as filterRoot. Both inflate overloads inflate the layout and pass the result to bind, which
 * checks for filterRoot before constructing the binding.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class DialogGridFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout filterRoot;

  private DialogGridFilterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout filterRoot) {
    this.rootView = rootView;
    this.filterRoot = filterRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGridFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGridFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the attach flag passed is false, inflate returns the layout's own root. The optional
    // addView that follows is what makes that root a child of parent.
    View root = inflater.inflate(R.layout.dialog_grid_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGridFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // With a single required view the labeled block has one exit. If filterRoot is absent, id
    // stays R.id.filterRoot and the message names it.
    missingId: {
      id = R.id.filterRoot;
      LinearLayout filterRoot = rootView.findViewById(id);
      if (filterRoot == null) {
        break missingId;
      }

      return new DialogGridFilterBinding((FrameLayout) rootView, filterRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
