/*
 * Exposes the views of the dialog_torrent layout, whose root is a LinearLayout, as final fields:
 * an AppBarLayout, an AppCompatButton named buttonDown, a Toolbar and a RecyclerView. The
 * constructor is private, so instances come only from bind, reached directly or through the
 * inflate overloads. bind checks all four children before building one, so a returned binding
 * never holds a null view.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DialogTorrentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton buttonDown;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView torrentRecycler;

  private DialogTorrentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatButton buttonDown, @NonNull Toolbar toolbar,
      @NonNull RecyclerView torrentRecycler) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonDown = buttonDown;
    this.toolbar = toolbar;
    this.torrentRecycler = torrentRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent here only for layout params; when attachToParent is true the root
    // is added with addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_torrent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order appBarLayout, button_down, toolbar, torrent_recycler. The
    // search stops at the first id that findViewById, which covers the root and its descendants,
    // cannot find.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_down;
      AppCompatButton buttonDown = rootView.findViewById(id);
      if (buttonDown == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.torrent_recycler;
      RecyclerView torrentRecycler = rootView.findViewById(id);
      if (torrentRecycler == null) {
        break missingId;
      }

      return new DialogTorrentBinding((LinearLayout) rootView, appBarLayout, buttonDown, toolbar,
          torrentRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
