/*
 * Binds the dialog_live_password layout, a FrameLayout root with an EditText input and a text view
 * inputSubmit. inflate and bind both return a binding whose two fields are set once and never
 * change. bind requires both children; if either is missing, it throws a NullPointerException
 * carrying the resource name of the first absent id, with input checked before inputSubmit.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class DialogLivePasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView inputSubmit;

  private DialogLivePasswordBinding(@NonNull FrameLayout rootView, @NonNull EditText input,
      @NonNull TextView inputSubmit) {
    this.rootView = rootView;
    this.input = input;
    this.inputSubmit = inputSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made here has no parent, so its root only appears once the caller places getRoot()
    // into a window, dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputSubmit;
      TextView inputSubmit = rootView.findViewById(id);
      if (inputSubmit == null) {
        break missingId;
      }

      // The root is only cast to FrameLayout here, so a root of another layout type throws
      // ClassCastException after both children were found.
      return new DialogLivePasswordBinding((FrameLayout) rootView, input, inputSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
