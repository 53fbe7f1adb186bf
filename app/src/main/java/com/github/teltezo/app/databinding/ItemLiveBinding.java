/*
 * Binds the item_live layout: a FrameLayout holding two TextViews, tvLive and tvLiveAdd. inflate
 * creates the layout and hands it to bind. bind finds the two views by id in that order and
 * constructs the binding only after both are found.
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

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvLiveAdd;

  private ItemLiveBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLive,
      @NonNull TextView tvLiveAdd) {
    this.rootView = rootView;
    this.tvLive = tvLive;
    this.tvLiveAdd = tvLiveAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns this layout's own root, which bind casts to FrameLayout.
    // The parent only lends layout parameters until addView below.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.tvLive;
      TextView tvLive = rootView.findViewById(id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvLiveAdd;
      TextView tvLiveAdd = rootView.findViewById(id);
      if (tvLiveAdd == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose top element is another type fails here
      // with ClassCastException.
      return new ItemLiveBinding((FrameLayout) rootView, tvLive, tvLiveAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
