/*
 * Binds the dialog_quick_search layout: a FrameLayout root holding two TvRecyclerViews, mGridView
 * and mGridViewWord, and a title text view. All three are required, and bind looks them up in that
 * order. If one is not found, bind throws a NullPointerException with the resource name of the
 * first missing one; otherwise it returns a binding whose fields hold the found views.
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
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class DialogQuickSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TvRecyclerView mGridView;

  @NonNull
  public final TvRecyclerView mGridViewWord;

  @NonNull
  public final TextView title;

  private DialogQuickSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TvRecyclerView mGridView, @NonNull TvRecyclerView mGridViewWord,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.mGridView = mGridView;
    this.mGridViewWord = mGridViewWord;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quick_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.mGridView;
      // TvRecyclerView comes from an external library. A view with this id that is a plain
      // RecyclerView or any other class fails the implicit cast of findViewById's result.
      TvRecyclerView mGridView = rootView.findViewById(id);
      if (mGridView == null) {
        break missingId;
      }

      // The two grids use distinct ids, so they are always two different views, and each is
      // required on its own.
      id = R.id.mGridViewWord;
      TvRecyclerView mGridViewWord = rootView.findViewById(id);
      if (mGridViewWord == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogQuickSearchBinding((FrameLayout) rootView, mGridView, mGridViewWord, title);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
