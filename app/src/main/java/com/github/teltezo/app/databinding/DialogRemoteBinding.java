/*
 * Binds the dialog_remote layout, a FrameLayout root with an ImageView ivQRCode and a text view
 * tvAddress. The same two ids also appear in DialogApiBinding, but each binding looks them up only
 * under its own root, so the two dialogs keep separate view instances.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class DialogRemoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView tvAddress;

  private DialogRemoteBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivQRCode,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.ivQRCode = ivQRCode;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent for layout params but false for attachment means the view is never added
    // twice; the addView below is the only attach step.
    View root = inflater.inflate(R.layout.dialog_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // ivQRCode is checked before tvAddress, so a layout missing both reports ivQRCode.
      id = R.id.ivQRCode;
      ImageView ivQRCode = rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      return new DialogRemoteBinding((FrameLayout) rootView, ivQRCode, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
