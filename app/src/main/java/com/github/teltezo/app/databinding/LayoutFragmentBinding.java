/*
 * Binds the layout_fragment layout: a ConstraintLayout root with a FrameLayout fragment_container
 * inside it. inflate builds the tree and passes it to bind, which requires the container to exist
 * and exposes the root twice, through getRoot and as rootLayout.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

/**
 * A view binding class for the layout file `layout_fragment.xml`.
 */
public final class LayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Always the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private LayoutFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added by the addView call below; the inflater itself
    // never attaches it.
    View root = inflater.inflate(R.layout.layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      // A missing fragment_container is the only failure that is reported by ID.
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root view itself is also exposed as a named layout
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // A root that is not a ConstraintLayout has already failed at the rootLayout cast above,
      // before this call.
      return new LayoutFragmentBinding((ConstraintLayout) rootView, fragmentContainer, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
