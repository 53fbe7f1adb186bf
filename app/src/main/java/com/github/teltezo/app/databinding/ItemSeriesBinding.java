/*
 * Binds item_series, a FrameLayout root with one AppCompatTextView exposed as series. inflate
 * builds the tree from the layout and hands it to bind, which finds R.id.tvSeries and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class ItemSeriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under tvSeries must be that class
   * or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView series;

  private ItemSeriesBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvSeries) {
    this.rootView = rootView;
    this.series = tvSeries;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvSeries;
      AppCompatTextView tvSeries = rootView.findViewById(id);
      if (tvSeries == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only after the child is found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new ItemSeriesBinding((FrameLayout) rootView, tvSeries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
