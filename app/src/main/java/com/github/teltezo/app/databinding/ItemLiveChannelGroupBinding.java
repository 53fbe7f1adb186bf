/*
 * Binds the item_live_channel_group layout: a LinearLayout holding one TextView,
 * tvChannelGroupName. inflate builds the layout and passes it to bind. bind finds that single
 * child by id and returns the binding, or throws a NullPointerException that names the id when the
 * view is absent.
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

public final class ItemLiveChannelGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannelGroupName;

  private ItemLiveChannelGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChannelGroupName) {
    this.rootView = rootView;
    this.tvChannelGroupName = tvChannelGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChannelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChannelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's LinearLayout root, not the parent, reaches bind;
    // attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.item_live_channel_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChannelGroupBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the error path can report which id failed.
    int id;
    missingId: {
      id = R.id.tvChannelGroupName;
      TextView tvChannelGroupName = rootView.findViewById(id);
      if (tvChannelGroupName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different top element fails at this cast.
      return new ItemLiveChannelGroupBinding((LinearLayout) rootView, tvChannelGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
