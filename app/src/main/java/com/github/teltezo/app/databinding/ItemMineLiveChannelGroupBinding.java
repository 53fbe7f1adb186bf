/*
 * Binds the item_mine_live_channel_group layout, exposing its root LinearLayout and the single
 * TextView that shows a group name. inflate creates the view tree and hands it to bind. bind alone
 * does the lookup, so both entry points share the same checks.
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

public final class ItemMineLiveChannelGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelGroupName;

  private ItemMineLiveChannelGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChannelGroupName) {
    this.rootView = rootView;
    this.channelGroupName = tvChannelGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineLiveChannelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineLiveChannelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent afterwards only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_live_channel_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineLiveChannelGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvChannelGroupName;
      TextView tvChannelGroupName = rootView.findViewById(id);
      if (tvChannelGroupName == null) {
        break missingId;
      }

      return new ItemMineLiveChannelGroupBinding((LinearLayout) rootView, tvChannelGroupName);
    }
    // Reached only through the break above. getResourceName turns the integer id into its
    // package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
