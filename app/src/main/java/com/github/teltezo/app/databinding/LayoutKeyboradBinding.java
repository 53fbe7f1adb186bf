/*
 * Binds the layout_keyborad layout, a FrameLayout root with one RecyclerView. inflate builds the
 * tree and passes it to bind, which finds the RecyclerView by ID and wraps both views, throwing
 * with the ID's resource name if it is absent.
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

/**
 * A view binding class for the layout file `layout_keyborad.xml`.
 */
public final class LayoutKeyboradBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named recyclerView here, although both the constructor parameter and the view ID are
   * mRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private LayoutKeyboradBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.recyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyboradBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboradBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_keyborad, parent, false);
    if (attachToParent) {
      // The root is added at the end of parent's children, with the layout params the inflater
      // derived from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboradBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The RecyclerView is returned unconfigured; bind sets no adapter or layout manager on it.
      return new LayoutKeyboradBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
