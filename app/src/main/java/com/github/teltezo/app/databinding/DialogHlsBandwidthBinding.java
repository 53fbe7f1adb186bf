/*
 * Binds the dialog_hls_bandwidth layout: a LinearLayout root with an AppBarLayout, a RecyclerView
 * hlsBandwidthRecycler and an androidx Toolbar. inflate creates the view tree, and bind resolves
 * the three children once. Callers then set up the recycler and toolbar through the fields instead
 * of searching the tree. bind throws before construction if any of the three is missing.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DialogHlsBandwidthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView hlsBandwidthRecycler;

  @NonNull
  public final Toolbar toolbar;

  private DialogHlsBandwidthBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView hlsBandwidthRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.hlsBandwidthRecycler = hlsBandwidthRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHlsBandwidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHlsBandwidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hls_bandwidth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHlsBandwidthBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.hlsBandwidth_recycler;
      RecyclerView hlsBandwidthRecycler = rootView.findViewById(id);
      if (hlsBandwidthRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The local is typed as the appcompat Toolbar, so a view with id toolbar of another class
      // fails with ClassCastException. The same id is bound as a TextView in
      // ActivityTextListBinding, so the expected type belongs to each layout, not to the id.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and that cast is checked only after all three children
      // are found.
      return new DialogHlsBandwidthBinding((LinearLayout) rootView, appBarLayout,
          hlsBandwidthRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
