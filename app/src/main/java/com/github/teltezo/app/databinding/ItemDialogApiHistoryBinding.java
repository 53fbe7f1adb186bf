/*
 * Wraps the item_dialog_api_history layout: a LinearLayout root holding an ImageView tvDel and a
 * TextView tvName. The inflate overloads create the row and pass it to bind. bind checks tvDel and
 * then tvName, and builds the binding only when both exist.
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

public final class ItemDialogApiHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView, so text methods cannot be called on it; a view with this ID of another type
   * throws ClassCastException during bind.
   */
  @NonNull
  public final ImageView tvDel;

  @NonNull
  public final TextView tvName;

  private ItemDialogApiHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvDel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDel = tvDel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogApiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row has no parent layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogApiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row's LinearLayout root; attaching, when requested, is
    // done separately just below.
    View root = inflater.inflate(R.layout.item_dialog_api_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogApiHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvDel;
      ImageView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; another root type throws ClassCastException here.
      return new ItemDialogApiHistoryBinding((LinearLayout) rootView, tvDel, tvName);
    }
    // With tvName missing, id is R.id.tvName and the message ends in ":id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
