/*
 * Wraps one inflated item_magnet_link layout and exposes its four TextViews as final fields, so
 * callers reach them without repeated lookups. Callers either call inflate, which builds the view
 * tree from the layout and then delegates to bind, or call bind directly on a view tree they
 * already have. bind resolves every required child up front and fails fast, so a constructed
 * instance always holds non-null views.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class ItemMagnetLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView movRemark;

  @NonNull
  public final TextView scDesc;

  @NonNull
  public final TextView scOrigin;

  @NonNull
  public final TextView scPostTitle;

  private ItemMagnetLinkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView movRemark,
      @NonNull TextView scDesc, @NonNull TextView scOrigin, @NonNull TextView scPostTitle) {
    this.rootView = rootView;
    this.movRemark = movRemark;
    this.scDesc = scDesc;
    this.scOrigin = scOrigin;
    this.scPostTitle = scPostTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMagnetLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMagnetLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_magnet_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagnetLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that was not
    // found. For example, if mov_remark is found but sc_desc is not, the message names sc_desc.
    missingId: {
      id = R.id.mov_remark;
      TextView movRemark = rootView.findViewById(id);
      if (movRemark == null) {
        break missingId;
      }

      id = R.id.sc_desc;
      TextView scDesc = rootView.findViewById(id);
      if (scDesc == null) {
        break missingId;
      }

      id = R.id.sc_origin;
      TextView scOrigin = rootView.findViewById(id);
      if (scOrigin == null) {
        break missingId;
      }

      id = R.id.sc_post_title;
      TextView scPostTitle = rootView.findViewById(id);
      if (scPostTitle == null) {
        break missingId;
      }

      return new ItemMagnetLinkBinding((ConstraintLayout) rootView, movRemark, scDesc, scOrigin,
          scPostTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
