/*
 * Binds the item_text_edit layout to a FrameLayout root and its TextView itemTextEdit, so callers
 * use typed fields instead of findViewById. inflate creates the tree and delegates to bind, and
 * bind can also be used on a tree inflated elsewhere, provided its root is a FrameLayout.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

/**
 * A view binding class for the layout file `item_text_edit.xml`.
 */
public final class ItemTextEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it never holds null in a binding that
   * was returned.
   */
  @NonNull
  public final TextView itemTextEdit;

  private ItemTextEditBinding(@NonNull FrameLayout rootView, @NonNull TextView itemTextEdit) {
    this.rootView = rootView;
    this.itemTextEdit = itemTextEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_text_edit;
      // findViewById searches the root and its descendants, so the TextView may sit at any depth
      // under the FrameLayout.
      TextView itemTextEdit = rootView.findViewById(id);
      if (itemTextEdit == null) {
        break missingId;
      }

      return new ItemTextEditBinding((FrameLayout) rootView, itemTextEdit);
    }
    // Turns the numeric ID into its package-qualified resource name, such as
    // "com.github.teltezo.app:id/item_text_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
