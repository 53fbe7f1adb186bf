/*
 * Binds the item_grid_filter layout: a LinearLayout that holds a TextView label and a
 * TvRecyclerView from the tvrecyclerview library. inflate produces the view hierarchy and defers
 * to bind. bind looks up filterName and then mFilterKv, and returns the binding only when both are
 * present.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ItemGridFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final TvRecyclerView mFilterKv;

  private ItemGridFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView filterName,
      @NonNull TvRecyclerView mFilterKv) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.mFilterKv = mFilterKv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout's own LinearLayout comes back, as bind needs.
    // attachToParent adds it afterwards.
    View root = inflater.inflate(R.layout.item_grid_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridFilterBinding bind(@NonNull View rootView) {
    // Records which id is being sought, so a failed lookup reports filterName or mFilterKv by name
    // in the exception.
    int id;
    missingId: {
      id = R.id.filterName;
      TextView filterName = rootView.findViewById(id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.mFilterKv;
      TvRecyclerView mFilterKv = rootView.findViewById(id);
      if (mFilterKv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ItemGridFilterBinding((LinearLayout) rootView, filterName, mFilterKv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
