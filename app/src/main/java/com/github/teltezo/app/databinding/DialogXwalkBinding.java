/*
 * Gives typed access to the dialog_xwalk layout: a FrameLayout root and two TextViews, downXWalk
 * and downXWalkArch. bind looks both up by id, in that order, and throws with the resource name of
 * the first one missing. The inflate overloads inflate the layout and pass its root to bind.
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

public final class DialogXwalkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView downXWalk;

  @NonNull
  public final TextView downXWalkArch;

  private DialogXwalkBinding(@NonNull FrameLayout rootView, @NonNull TextView downXWalk,
      @NonNull TextView downXWalkArch) {
    this.rootView = rootView;
    this.downXWalk = downXWalk;
    this.downXWalkArch = downXWalkArch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXwalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXwalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens through addView, so root
    // stays the FrameLayout that bind expects.
    View root = inflater.inflate(R.layout.dialog_xwalk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXwalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.downXWalk;
      TextView downXWalk = rootView.findViewById(id);
      if (downXWalk == null) {
        break missingId;
      }

      id = R.id.downXWalkArch;
      TextView downXWalkArch = rootView.findViewById(id);
      if (downXWalkArch == null) {
        break missingId;
      }

      return new DialogXwalkBinding((FrameLayout) rootView, downXWalk, downXWalkArch);
    }
    // getResourceName yields the id's full name with package, type and entry, so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
