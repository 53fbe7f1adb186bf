/*
 * Binds the item_live_setting_group layout: a LinearLayout holding one TextView,
 * tvSettingGroupName. inflate builds the layout and hands it to bind. bind finds that child by id
 * and either returns the binding or throws a NullPointerException naming the missing id.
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

public final class ItemLiveSettingGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSettingGroupName;

  private ItemLiveSettingGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSettingGroupName) {
    this.rootView = rootView;
    this.tvSettingGroupName = tvSettingGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSettingGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSettingGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached during inflation so that bind gets this layout's root rather than the
    // parent. addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_setting_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSettingGroupBinding bind(@NonNull View rootView) {
    // Set before the lookup so the failure message names R.id.tvSettingGroupName by its resource
    // name.
    int id;
    missingId: {
      id = R.id.tvSettingGroupName;
      TextView tvSettingGroupName = rootView.findViewById(id);
      if (tvSettingGroupName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other top element fails with ClassCastException.
      return new ItemLiveSettingGroupBinding((LinearLayout) rootView, tvSettingGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
