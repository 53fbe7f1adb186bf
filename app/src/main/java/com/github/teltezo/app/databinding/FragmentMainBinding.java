/*
 * Wraps the fragment_main layout, a LinearLayout root holding five LinearLayout children exposed
 * as tvBbs, tvDownload, tvFavorite, tvHistory and tvSetting. The inflate overloads produce a view
 * tree and pass it to bind. bind resolves the five IDs in order and either returns a binding
 * holding all of them or throws naming the first ID not found.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tvBbs;

  @NonNull
  public final LinearLayout tvDownload;

  @NonNull
  public final LinearLayout tvFavorite;

  @NonNull
  public final LinearLayout tvHistory;

  @NonNull
  public final LinearLayout tvSetting;

  /**
   * All six parameters share the type LinearLayout, so the constructor depends on bind passing
   * them in exactly this order; a swap would compile but mislabel the views.
   */
  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tvBbs,
      @NonNull LinearLayout tvDownload, @NonNull LinearLayout tvFavorite,
      @NonNull LinearLayout tvHistory, @NonNull LinearLayout tvSetting) {
    this.rootView = rootView;
    this.tvBbs = tvBbs;
    this.tvDownload = tvDownload;
    this.tvFavorite = tvFavorite;
    this.tvHistory = tvHistory;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // findViewById's result is cast to LinearLayout on assignment, so a view with this ID but
      // another type throws ClassCastException instead of reaching the missing-ID path.
      id = R.id.tvBbs;
      LinearLayout tvBbs = rootView.findViewById(id);
      if (tvBbs == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      LinearLayout tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      LinearLayout tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      LinearLayout tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      LinearLayout tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root is also cast to LinearLayout, so bind accepts only a LinearLayout view.
      return new FragmentMainBinding((LinearLayout) rootView, tvBbs, tvDownload, tvFavorite,
          tvHistory, tvSetting);
    }
    // For instance, with only tvSetting missing, the first four lookups pass and the message ends
    // in ":id/tvSetting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
