/*
 * Binds the dialog_backup layout: a FrameLayout root holding a LinearLayout backupButtons, a
 * backupNow text view, a TvRecyclerView list, and restoreTip, storagePermission and title text
 * views. The inflate path and the bind path share one private constructor, reached only when all
 * six lookups succeed, so every public field is non-null on a returned binding. findViewById
 * searches the whole subtree of the root, so these views may sit at any depth.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class DialogBackupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backupButtons;

  @NonNull
  public final TextView backupNow;

  @NonNull
  public final TvRecyclerView list;

  @NonNull
  public final TextView restoreTip;

  @NonNull
  public final TextView storagePermission;

  @NonNull
  public final TextView title;

  private DialogBackupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backupButtons, @NonNull TextView backupNow,
      @NonNull TvRecyclerView list, @NonNull TextView restoreTip,
      @NonNull TextView storagePermission, @NonNull TextView title) {
    this.rootView = rootView;
    this.backupButtons = backupButtons;
    this.backupNow = backupNow;
    this.list = list;
    this.restoreTip = restoreTip;
    this.storagePermission = storagePermission;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root parent-relative layout
    // params. When attachToParent is true, the same parent then receives the root through addView
    // and must be non-null.
    View root = inflater.inflate(R.layout.dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The six lookups run in the same order as the fields, backup_buttons first and title last. A
    // missing title is therefore reported only after five successful lookups.
    missingId: {
      id = R.id.backup_buttons;
      LinearLayout backupButtons = rootView.findViewById(id);
      if (backupButtons == null) {
        break missingId;
      }

      id = R.id.backupNow;
      TextView backupNow = rootView.findViewById(id);
      if (backupNow == null) {
        break missingId;
      }

      id = R.id.list;
      TvRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.restore_tip;
      TextView restoreTip = rootView.findViewById(id);
      if (restoreTip == null) {
        break missingId;
      }

      id = R.id.storagePermission;
      TextView storagePermission = rootView.findViewById(id);
      if (storagePermission == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout runs after all children are found, so a root of another type fails
      // with ClassCastException rather than with the missing-view message.
      return new DialogBackupBinding((FrameLayout) rootView, backupButtons, backupNow, list,
          restoreTip, storagePermission, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
