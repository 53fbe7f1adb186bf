/*
 * Binds the item_live_channel layout: a LinearLayout with two TextViews, tvChannelName and
 * tvChannelNum. inflate creates the hierarchy and defers to bind, which can also wrap a view
 * inflated elsewhere. bind finds the name view first and the number view second. If either lookup
 * returns null, it throws with that id's resource name instead of building a partial binding.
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

public final class ItemLiveChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNum;

  private ItemLiveChannelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChannelName, @NonNull TextView tvChannelNum) {
    this.rootView = rootView;
    this.tvChannelName = tvChannelName;
    this.tvChannelNum = tvChannelNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, because attaching during inflation would make the call return the parent,
    // which bind cannot cast to LinearLayout.
    View root = inflater.inflate(R.layout.item_live_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChannelBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup; if tvChannelNum is missing, the break leaves id at
    // R.id.tvChannelNum, and that name goes into the message.
    int id;
    missingId: {
      id = R.id.tvChannelName;
      TextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvChannelNum;
      TextView tvChannelNum = rootView.findViewById(id);
      if (tvChannelNum == null) {
        break missingId;
      }

      return new ItemLiveChannelBinding((LinearLayout) rootView, tvChannelName, tvChannelNum);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
