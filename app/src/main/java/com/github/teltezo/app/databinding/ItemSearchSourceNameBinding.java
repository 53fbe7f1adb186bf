/*
 * Binds item_search_source_name, whose LinearLayout root doubles as the sourceName field,
 * alongside an ImageView exposed as weightIcon and a TextView exposed as tabItem. inflate builds
 * the tree and passes it to bind. bind looks up the two children and throws a NullPointerException
 * naming the first one absent.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class ItemSearchSourceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView weightIcon;

  /**
   * sourceName and the private rootView refer to the same LinearLayout, so getRoot() and
   * sourceName return the same object.
   */
  @NonNull
  public final LinearLayout sourceName;

  @NonNull
  public final TextView tabItem;

  private ItemSearchSourceNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWeight, @NonNull LinearLayout llSourceName,
      @NonNull TextView tabItem) {
    this.rootView = rootView;
    this.weightIcon = ivWeight;
    this.sourceName = llSourceName;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSourceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSourceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_source_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSourceNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivWeight;
      ImageView ivWeight = rootView.findViewById(id);
      if (ivWeight == null) {
        break missingId;
      }

      // The root is used as the source-name layout without any lookup, so id still holds
      // R.id.ivWeight here. No break can occur before the next id assignment, so the error message
      // stays accurate.
      LinearLayout llSourceName = (LinearLayout) rootView;

      id = R.id.tab_item;
      TextView tabItem = rootView.findViewById(id);
      if (tabItem == null) {
        break missingId;
      }

      return new ItemSearchSourceNameBinding((LinearLayout) rootView, ivWeight, llSourceName,
          tabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
