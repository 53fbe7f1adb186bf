/*
 * Binds the item_live_setting layout: a LinearLayout holding one TextView, tvSettingItemName.
 * inflate creates the views and routes them through bind. bind looks up that child by id and
 * throws a NullPointerException naming the resource if it is missing.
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

public final class ItemLiveSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSettingItemName;

  private ItemLiveSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSettingItemName) {
    this.rootView = rootView;
    this.tvSettingItemName = tvSettingItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so the returned view is the layout's root that bind expects. The parent, if
    // given, only supplies layout parameters until addView.
    View root = inflater.inflate(R.layout.item_live_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception can name it after the break.
    int id;
    missingId: {
      id = R.id.tvSettingItemName;
      TextView tvSettingItemName = rootView.findViewById(id);
      if (tvSettingItemName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must remain one.
      return new ItemLiveSettingBinding((LinearLayout) rootView, tvSettingItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
