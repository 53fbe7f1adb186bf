/*
 * Wraps the fragment_live layout, a FrameLayout root holding two TvRecyclerView lists and a
 * LinearLayout. inflate(inflater) delegates with no parent to the three-argument inflate, which
 * inflates, optionally attaches, then calls bind. bind checks the three IDs in the order the
 * fields are declared and stops at the first failure.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TvRecyclerView mChannelGridView;

  @NonNull
  public final TvRecyclerView mGroupGridView;

  @NonNull
  public final LinearLayout tvLeftChannnelListLayout;

  /**
   * Private, so every instance comes from bind, and the three public fields are non-null and never
   * reassigned.
   */
  private FragmentLiveBinding(@NonNull FrameLayout rootView,
      @NonNull TvRecyclerView mChannelGridView, @NonNull TvRecyclerView mGroupGridView,
      @NonNull LinearLayout tvLeftChannnelListLayout) {
    this.rootView = rootView;
    this.mChannelGridView = mChannelGridView;
    this.mGroupGridView = mGroupGridView;
    this.tvLeftChannnelListLayout = tvLeftChannnelListLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params, and attachToParent false keeps
    // parent from being dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, so bind can cast it to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.mChannelGridView;
      TvRecyclerView mChannelGridView = rootView.findViewById(id);
      if (mChannelGridView == null) {
        break missingId;
      }

      // Both lists are TvRecyclerView, so swapping these IDs would still compile and bind each
      // field to the other list.
      id = R.id.mGroupGridView;
      TvRecyclerView mGroupGridView = rootView.findViewById(id);
      if (mGroupGridView == null) {
        break missingId;
      }

      id = R.id.tvLeftChannnelListLayout;
      LinearLayout tvLeftChannnelListLayout = rootView.findViewById(id);
      if (tvLeftChannnelListLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentLiveBinding((FrameLayout) rootView, mChannelGridView, mGroupGridView,
          tvLeftChannnelListLayout);
    }
    // If both grids are missing, id holds R.id.mChannelGridView because it is checked first, and
    // the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
