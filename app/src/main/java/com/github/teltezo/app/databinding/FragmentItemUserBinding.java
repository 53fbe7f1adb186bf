/*
 * Wraps the fragment_item_user layout, whose FrameLayout root holds one RecyclerView exposed as
 * tvHotList. inflate builds the view tree, optionally attaches it, and passes the tree to bind,
 * which throws with the ID's name if the list is missing.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class FragmentItemUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tvHotList;

  private FragmentItemUserBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView tvHotList) {
    this.rootView = rootView;
    this.tvHotList = tvHotList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects; attaching happens by
    // hand just after.
    View root = inflater.inflate(R.layout.fragment_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemUserBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leaves id set to the ID that was not
    // found.
    missingId: {
      id = R.id.tvHotList;
      RecyclerView tvHotList = rootView.findViewById(id);
      if (tvHotList == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a FrameLayout.
      return new FragmentItemUserBinding((FrameLayout) rootView, tvHotList);
    }
    // With tvHotList missing, the message names the resource as "package:id/tvHotList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
