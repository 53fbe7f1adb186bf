/*
 * Wraps an item_search_result row: a FrameLayout root with six required children, namely a
 * RelativeLayout, an ImageView and four TextViews. inflate builds the tree from the layout and
 * delegates to bind, which resolves the six children in a fixed order and throws at the first one
 * missing. Its four TextView fields use the same ids as the magnet-link binding, with the
 * RelativeLayout and ImageView added.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView movRemark;

  @NonNull
  public final TextView scDesc;

  @NonNull
  public final TextView scOrigin;

  /**
   * Held as a RelativeLayout, so the view with id sc_post_container must be of that type, or the
   * lookup assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout scPostContainer;

  @NonNull
  public final ImageView scPostImg;

  @NonNull
  public final TextView scPostTitle;

  private ItemSearchResultBinding(@NonNull FrameLayout rootView, @NonNull TextView movRemark,
      @NonNull TextView scDesc, @NonNull TextView scOrigin,
      @NonNull RelativeLayout scPostContainer, @NonNull ImageView scPostImg,
      @NonNull TextView scPostTitle) {
    this.rootView = rootView;
    this.movRemark = movRemark;
    this.scDesc = scDesc;
    this.scOrigin = scOrigin;
    this.scPostContainer = scPostContainer;
    this.scPostImg = scPostImg;
    this.scPostTitle = scPostTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run mov_remark, sc_desc, sc_origin, sc_post_container, sc_post_img, sc_post_title,
    // and id is overwritten before each. If sc_post_img is missing, for example, the message names
    // sc_post_img and the four views already found are dropped.
    missingId: {
      id = R.id.mov_remark;
      TextView movRemark = rootView.findViewById(id);
      if (movRemark == null) {
        break missingId;
      }

      id = R.id.sc_desc;
      TextView scDesc = rootView.findViewById(id);
      if (scDesc == null) {
        break missingId;
      }

      id = R.id.sc_origin;
      TextView scOrigin = rootView.findViewById(id);
      if (scOrigin == null) {
        break missingId;
      }

      id = R.id.sc_post_container;
      RelativeLayout scPostContainer = rootView.findViewById(id);
      if (scPostContainer == null) {
        break missingId;
      }

      id = R.id.sc_post_img;
      ImageView scPostImg = rootView.findViewById(id);
      if (scPostImg == null) {
        break missingId;
      }

      id = R.id.sc_post_title;
      TextView scPostTitle = rootView.findViewById(id);
      if (scPostTitle == null) {
        break missingId;
      }

      return new ItemSearchResultBinding((FrameLayout) rootView, movRemark, scDesc, scOrigin,
          scPostContainer, scPostImg, scPostTitle);
    }
    // Only the first absent id is reported, so a tree missing several views raises on the earliest
    // one in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
