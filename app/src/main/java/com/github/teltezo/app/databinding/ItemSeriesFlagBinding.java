/*
 * Gives typed access to the one TextView of the item_series_flag layout. Both inflate methods
 * build the view tree and pass it to bind, which looks the TextView up once by ID and either wraps
 * it with the root or throws naming the missing ID.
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

/**
 * A view binding class for the layout file `item_series_flag.xml`.
 */
public final class ItemSeriesFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeriesFlag;

  private ItemSeriesFlagBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSeriesFlag) {
    this.rootView = rootView;
    this.tvSeriesFlag = tvSeriesFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeriesFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent shape the root's layout params without
    // adding it. The addView below then attaches it only when asked, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_series_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesFlagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSeriesFlag;
      TextView tvSeriesFlag = rootView.findViewById(id);
      if (tvSeriesFlag == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new ItemSeriesFlagBinding((LinearLayout) rootView, tvSeriesFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
