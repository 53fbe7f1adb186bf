/*
 * Binds the dialog_api layout under a FrameLayout root: an EditText input, a text view
 * inputSubmit, an ImageView ivQRCode, and text views apiHistory, resetLocalApi, storagePermission
 * and tvAddress. inflate always hands the new root to bind. bind looks up all seven child views by
 * id and builds the binding only when every one is found. The fields are final and set once in the
 * private constructor, so a binding keeps pointing at the same view instances for its whole life.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class DialogApiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView apiHistory;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView inputSubmit;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView resetLocalApi;

  @NonNull
  public final TextView storagePermission;

  @NonNull
  public final TextView tvAddress;

  private DialogApiBinding(@NonNull FrameLayout rootView, @NonNull TextView apiHistory,
      @NonNull EditText input, @NonNull TextView inputSubmit, @NonNull ImageView ivQRCode,
      @NonNull TextView resetLocalApi, @NonNull TextView storagePermission,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.apiHistory = apiHistory;
    this.input = input;
    this.inputSubmit = inputSubmit;
    this.ivQRCode = ivQRCode;
    this.resetLocalApi = resetLocalApi;
    this.storagePermission = storagePermission;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached even when attachToParent is true, and is attached afterwards
    // with addView. A null parent with attachToParent set to true reaches addView on null.
    View root = inflater.inflate(R.layout.dialog_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApiBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookup order decides which id the message names when several views are absent. If both input
    // and tvAddress are missing, only input is reported.
    missingId: {
      id = R.id.apiHistory;
      TextView apiHistory = rootView.findViewById(id);
      if (apiHistory == null) {
        break missingId;
      }

      id = R.id.input;
      // The declared type of this local drives the implicit cast of findViewById's generic result.
      // A view with this id that is not an EditText causes a ClassCastException here.
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputSubmit;
      TextView inputSubmit = rootView.findViewById(id);
      if (inputSubmit == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.resetLocalApi;
      TextView resetLocalApi = rootView.findViewById(id);
      if (resetLocalApi == null) {
        break missingId;
      }

      id = R.id.storagePermission;
      TextView storagePermission = rootView.findViewById(id);
      if (storagePermission == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      return new DialogApiBinding((FrameLayout) rootView, apiHistory, input, inputSubmit, ivQRCode,
          resetLocalApi, storagePermission, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
