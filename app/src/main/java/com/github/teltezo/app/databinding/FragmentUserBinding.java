/*
 * Wraps the fragment_user layout: a NestedScrollView root holding an ImageView exposed as ivBanner
 * and a RecyclerView exposed as tvHotList. inflate creates the tree, optionally attaches it to
 * parent, and then calls bind. bind looks up iv_banner and then tvHotList, and returns a binding
 * only when both are found.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound from R.id.iv_banner, so a failure message reports iv_banner rather than this field's
   * name.
   */
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RecyclerView tvHotList;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentUserBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBanner,
      @NonNull RecyclerView tvHotList) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.tvHotList = tvHotList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the caller must add the returned
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the NestedScrollView root itself, which bind later casts;
    // attaching separately keeps that so.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvHotList;
      RecyclerView tvHotList = rootView.findViewById(id);
      if (tvHotList == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView; any other root makes this cast throw
      // ClassCastException.
      return new FragmentUserBinding((NestedScrollView) rootView, ivBanner, tvHotList);
    }
    // If both views are missing, the message names iv_banner, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
