/*
 * Binds the fragment_down_complete layout, a FrameLayout root with a single RecyclerView kept as
 * dataRecyclerView. Instances come from bind, reached directly or through the inflate overloads,
 * which inflate the layout unattached and add it to parent only on request.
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

public final class FragmentDownCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dataRecyclerView;

  private FragmentDownCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dataRecyclerView) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_down_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id data_RecyclerView is also looked up by FragmentDownBinding. findViewById searches
      // only this root and its descendants, so each binding finds the list inside its own layout.
      id = R.id.data_RecyclerView;
      RecyclerView dataRecyclerView = rootView.findViewById(id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      return new FragmentDownCompleteBinding((FrameLayout) rootView, dataRecyclerView);
    }
    // With one required child, this is reached only when data_RecyclerView is missing, and the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
