/*
 * Binds the item_grid_filter_value layout, whose root view is a single TextView exposed both as
 * the root and as filterValue. inflate builds the layout and passes it to bind. bind does no id
 * lookups: it rejects a null view and casts the root.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class ItemGridFilterValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView filterValue;

  private ItemGridFilterValueBinding(@NonNull TextView rootView, @NonNull TextView filterValue) {
    this.rootView = rootView;
    this.filterValue = filterValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridFilterValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridFilterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so that it, not the parent, reaches bind and its TextView
    // cast.
    View root = inflater.inflate(R.layout.item_grid_filter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridFilterValueBinding bind(@NonNull View rootView) {
    // Checked despite the @NonNull annotation, because annotations are not enforced at runtime;
    // the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView view = (TextView) rootView;

    return new ItemGridFilterValueBinding((TextView) rootView, view);
  }
}
