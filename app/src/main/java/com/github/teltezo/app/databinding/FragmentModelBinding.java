/*
 * Wraps the fragment_model layout: a FrameLayout root holding fifteen LinearLayout rows and eleven
 * TextViews, each exposed as a public final field. Callers obtain an instance only through inflate
 * or bind. bind resolves all 26 IDs in field order and passes them positionally to the private
 * constructor. If any lookup fails, it throws with that resource's name, so a returned binding
 * never holds a null child.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class FragmentModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The LinearLayout fields are assigned once in the constructor from bind's lookups and are never
   * reassigned.
   */
  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llApi;

  @NonNull
  public final LinearLayout llBackup;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llDns;

  @NonNull
  public final LinearLayout llHomeApi;

  @NonNull
  public final LinearLayout llHomeRec;

  @NonNull
  public final LinearLayout llMediaCodec;

  /**
   * Looked up through R.id.ll_parase_manager, so a failure message shows that resource name rather
   * than this field's name.
   */
  @NonNull
  public final LinearLayout llParaseManager;

  @NonNull
  public final LinearLayout llParseWebVew;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llRender;

  @NonNull
  public final LinearLayout llScale;

  @NonNull
  public final LinearLayout llSearchView;

  /**
   * Looked up through R.id.ll_site_manager; a failure message shows ll_site_manager, not
   * llSiteManager.
   */
  @NonNull
  public final LinearLayout llSiteManager;

  /**
   * The TextView fields follow the same rule as the rows above: each is bound once from bind and
   * is non-null.
   */
  @NonNull
  public final TextView tvApi;

  @NonNull
  public final TextView tvDebugOpen;

  @NonNull
  public final TextView tvDns;

  @NonNull
  public final TextView tvHomeApi;

  @NonNull
  public final TextView tvHomeRec;

  @NonNull
  public final TextView tvMediaCodec;

  @NonNull
  public final TextView tvParseWebView;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvRenderType;

  @NonNull
  public final TextView tvScaleType;

  @NonNull
  public final TextView tvSearchView;

  /**
   * The 27 parameters are positional, and most share a type, so swapping two LinearLayouts or two
   * TextViews in bind's call compiles but binds the wrong views. The order here must match the
   * call at the end of bind.
   */
  private FragmentModelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llApi, @NonNull LinearLayout llBackup, @NonNull LinearLayout llDebug,
      @NonNull LinearLayout llDns, @NonNull LinearLayout llHomeApi,
      @NonNull LinearLayout llHomeRec, @NonNull LinearLayout llMediaCodec,
      @NonNull LinearLayout llParaseManager, @NonNull LinearLayout llParseWebVew,
      @NonNull LinearLayout llPlay, @NonNull LinearLayout llRender, @NonNull LinearLayout llScale,
      @NonNull LinearLayout llSearchView, @NonNull LinearLayout llSiteManager,
      @NonNull TextView tvApi, @NonNull TextView tvDebugOpen, @NonNull TextView tvDns,
      @NonNull TextView tvHomeApi, @NonNull TextView tvHomeRec, @NonNull TextView tvMediaCodec,
      @NonNull TextView tvParseWebView, @NonNull TextView tvPlay, @NonNull TextView tvRenderType,
      @NonNull TextView tvScaleType, @NonNull TextView tvSearchView) {
    this.rootView = rootView;
    this.llAbout = llAbout;
    this.llApi = llApi;
    this.llBackup = llBackup;
    this.llDebug = llDebug;
    this.llDns = llDns;
    this.llHomeApi = llHomeApi;
    this.llHomeRec = llHomeRec;
    this.llMediaCodec = llMediaCodec;
    this.llParaseManager = llParaseManager;
    this.llParseWebVew = llParseWebVew;
    this.llPlay = llPlay;
    this.llRender = llRender;
    this.llScale = llScale;
    this.llSearchView = llSearchView;
    this.llSiteManager = llSiteManager;
    this.tvApi = tvApi;
    this.tvDebugOpen = tvDebugOpen;
    this.tvDns = tvDns;
    this.tvHomeApi = tvHomeApi;
    this.tvHomeRec = tvHomeRec;
    this.tvMediaCodec = tvMediaCodec;
    this.tvParseWebView = tvParseWebView;
    this.tvPlay = tvPlay;
    this.tvRenderType = tvRenderType;
    this.tvScaleType = tvScaleType;
    this.tvSearchView = tvSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, since no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's FrameLayout root; the root is then attached
    // manually when asked, so bind still receives that root.
    View root = inflater.inflate(R.layout.fragment_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order, rows first and then text views. With several views missing,
      // the earliest in this order is the one reported.
      id = R.id.llAbout;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llApi;
      LinearLayout llApi = rootView.findViewById(id);
      if (llApi == null) {
        break missingId;
      }

      id = R.id.llBackup;
      LinearLayout llBackup = rootView.findViewById(id);
      if (llBackup == null) {
        break missingId;
      }

      id = R.id.llDebug;
      LinearLayout llDebug = rootView.findViewById(id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.llDns;
      LinearLayout llDns = rootView.findViewById(id);
      if (llDns == null) {
        break missingId;
      }

      id = R.id.llHomeApi;
      LinearLayout llHomeApi = rootView.findViewById(id);
      if (llHomeApi == null) {
        break missingId;
      }

      id = R.id.llHomeRec;
      LinearLayout llHomeRec = rootView.findViewById(id);
      if (llHomeRec == null) {
        break missingId;
      }

      id = R.id.llMediaCodec;
      LinearLayout llMediaCodec = rootView.findViewById(id);
      if (llMediaCodec == null) {
        break missingId;
      }

      // This resource ID uses an underscore name while the local and field use camel case;
      // searching the code for the message text must use the underscore form.
      id = R.id.ll_parase_manager;
      LinearLayout llParaseManager = rootView.findViewById(id);
      if (llParaseManager == null) {
        break missingId;
      }

      id = R.id.llParseWebVew;
      LinearLayout llParseWebVew = rootView.findViewById(id);
      if (llParseWebVew == null) {
        break missingId;
      }

      id = R.id.llPlay;
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.llRender;
      LinearLayout llRender = rootView.findViewById(id);
      if (llRender == null) {
        break missingId;
      }

      id = R.id.llScale;
      LinearLayout llScale = rootView.findViewById(id);
      if (llScale == null) {
        break missingId;
      }

      id = R.id.llSearchView;
      LinearLayout llSearchView = rootView.findViewById(id);
      if (llSearchView == null) {
        break missingId;
      }

      // As with ll_parase_manager, the resource name here differs from the field name
      // llSiteManager.
      id = R.id.ll_site_manager;
      LinearLayout llSiteManager = rootView.findViewById(id);
      if (llSiteManager == null) {
        break missingId;
      }

      // From here on each result is typed TextView; a view with one of these IDs but a
      // non-TextView type throws ClassCastException at the assignment instead of the missing-ID
      // error.
      id = R.id.tvApi;
      TextView tvApi = rootView.findViewById(id);
      if (tvApi == null) {
        break missingId;
      }

      id = R.id.tvDebugOpen;
      TextView tvDebugOpen = rootView.findViewById(id);
      if (tvDebugOpen == null) {
        break missingId;
      }

      id = R.id.tvDns;
      TextView tvDns = rootView.findViewById(id);
      if (tvDns == null) {
        break missingId;
      }

      id = R.id.tvHomeApi;
      TextView tvHomeApi = rootView.findViewById(id);
      if (tvHomeApi == null) {
        break missingId;
      }

      id = R.id.tvHomeRec;
      TextView tvHomeRec = rootView.findViewById(id);
      if (tvHomeRec == null) {
        break missingId;
      }

      id = R.id.tvMediaCodec;
      TextView tvMediaCodec = rootView.findViewById(id);
      if (tvMediaCodec == null) {
        break missingId;
      }

      id = R.id.tvParseWebView;
      TextView tvParseWebView = rootView.findViewById(id);
      if (tvParseWebView == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvRenderType;
      TextView tvRenderType = rootView.findViewById(id);
      if (tvRenderType == null) {
        break missingId;
      }

      id = R.id.tvScaleType;
      TextView tvScaleType = rootView.findViewById(id);
      if (tvScaleType == null) {
        break missingId;
      }

      id = R.id.tvSearchView;
      TextView tvSearchView = rootView.findViewById(id);
      if (tvSearchView == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order one for one; the root must be a
      // FrameLayout or the cast throws.
      return new FragmentModelBinding((FrameLayout) rootView, llAbout, llApi, llBackup, llDebug,
          llDns, llHomeApi, llHomeRec, llMediaCodec, llParaseManager, llParseWebVew, llPlay,
          llRender, llScale, llSearchView, llSiteManager, tvApi, tvDebugOpen, tvDns, tvHomeApi,
          tvHomeRec, tvMediaCodec, tvParseWebView, tvPlay, tvRenderType, tvScaleType, tvSearchView);
    }
    // id holds the failed lookup. For example, if only tvPlay is missing, the 22 lookups before it
    // pass, the break leaves id equal to R.id.tvPlay, and the message ends in ":id/tvPlay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
