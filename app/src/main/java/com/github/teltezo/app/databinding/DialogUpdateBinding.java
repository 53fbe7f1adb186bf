/*
 * Wraps the dialog_update layout, rooted in a ConstraintLayout, with final fields for its nine
 * child views: two image views, a plain View, four text views, a button and a NumberProgressBar.
 * bind resolves each child by id and only then calls the private constructor. The constructor's
 * parameter names follow the layout ids while the fields use shorter names, so the constructor is
 * where ids map onto fields. The inflate overloads inflate the layout and delegate to bind, making
 * bind the single path that builds an instance.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.teltezo.app.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Typed as plain View, so the layout may use any view class for this id without a cast failing.
   */
  @NonNull
  public final View updateView;

  @NonNull
  public final AppCompatTextView apkCode;

  @NonNull
  public final AppCompatTextView apkSize;

  @NonNull
  public final AppCompatButton updateButton;

  @NonNull
  public final AppCompatTextView updateContent;

  @NonNull
  public final NumberProgressBar updateProgress;

  @NonNull
  public final AppCompatTextView updateTitle;

  /**
   * Parameters arrive in the same order bind looks them up; e.g. dialogUpdateBackgroundImageView
   * becomes backgroundImage, dialogUpdateClose becomes close and updateApkCode becomes apkCode.
   */
  private DialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogUpdateBackgroundImageView,
      @NonNull AppCompatImageView dialogUpdateClose, @NonNull View dialogUpdateView,
      @NonNull AppCompatTextView updateApkCode, @NonNull AppCompatTextView updateApkSize,
      @NonNull AppCompatButton updateButton, @NonNull AppCompatTextView updateContent,
      @NonNull NumberProgressBar updateProgress, @NonNull AppCompatTextView updateTitle) {
    this.rootView = rootView;
    this.backgroundImage = dialogUpdateBackgroundImageView;
    this.close = dialogUpdateClose;
    this.updateView = dialogUpdateView;
    this.apkCode = updateApkCode;
    this.apkSize = updateApkSize;
    this.updateButton = updateButton;
    this.updateContent = updateContent;
    this.updateProgress = updateProgress;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the ConstraintLayout itself rather than parent; parent
    // must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each of the nine lookups reassigns id before searching, so a break leaves id naming exactly
    // the missing view. For example, if the first five resolve and update_button is absent, the
    // message names update_button and the later three ids are never searched.
    missingId: {
      id = R.id.dialog_update_background_ImageView;
      AppCompatImageView dialogUpdateBackgroundImageView = rootView.findViewById(id);
      if (dialogUpdateBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.dialog_update_close;
      AppCompatImageView dialogUpdateClose = rootView.findViewById(id);
      if (dialogUpdateClose == null) {
        break missingId;
      }

      id = R.id.dialog_update_view;
      View dialogUpdateView = rootView.findViewById(id);
      if (dialogUpdateView == null) {
        break missingId;
      }

      id = R.id.update_apk_code;
      AppCompatTextView updateApkCode = rootView.findViewById(id);
      if (updateApkCode == null) {
        break missingId;
      }

      id = R.id.update_apk_size;
      AppCompatTextView updateApkSize = rootView.findViewById(id);
      if (updateApkSize == null) {
        break missingId;
      }

      id = R.id.update_button;
      AppCompatButton updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_content;
      AppCompatTextView updateContent = rootView.findViewById(id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.update_progress;
      NumberProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.update_title;
      AppCompatTextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new DialogUpdateBinding((ConstraintLayout) rootView, dialogUpdateBackgroundImageView,
          dialogUpdateClose, dialogUpdateView, updateApkCode, updateApkSize, updateButton,
          updateContent, updateProgress, updateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
