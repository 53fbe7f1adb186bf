/*
 * Holds typed references to the views of the item_dialog_backup layout: a LinearLayout root with
 * an ImageView, del, and a TextView, name, inside it. Callers either inflate the layout with one
 * of the inflate methods, which end in bind, or pass an already inflated view to bind. bind looks
 * up each child by id and fails at once if one is absent.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class ItemDialogBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView del;

  @NonNull
  public final TextView name;

  private ItemDialogBackupBinding(@NonNull LinearLayout rootView, @NonNull ImageView del,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.del = del;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because, with attach set, it would return the parent
    // instead of this layout's root. The parent still supplies layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBackupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when one fails and control breaks out of the
    // block, the exception below names exactly that view.
    int id;
    missingId: {
      // The del field is filled from the view with id tvDel, and name from tvName.
      id = R.id.tvDel;
      ImageView del = rootView.findViewById(id);
      if (del == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemDialogBackupBinding((LinearLayout) rootView, del, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
