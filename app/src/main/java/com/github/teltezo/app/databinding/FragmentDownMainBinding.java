/*
 * Holds the views of the fragment_down_main layout, rooted in a CoordinatorLayout: a TabLayout, a
 * ViewPager and a Toolbar. bind resolves the three children by id in that order and only then
 * builds the binding through the private constructor. That constructor maps the parameters
 * mainSmartTabLayout and mainViewPager onto the fields smartTabLayout and viewPager. The inflate
 * overloads inflate the layout and delegate to bind.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.teltezo.app.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDownMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDownMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout mainSmartTabLayout, @NonNull ViewPager mainViewPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.smartTabLayout = mainSmartTabLayout;
    this.viewPager = mainViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so root is the CoordinatorLayout, not parent; attaching
    // is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_down_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if main_SmartTabLayout and main_ViewPager resolve but toolbar does not, id
    // holds R.id.toolbar at the break and the exception names it.
    missingId: {
      id = R.id.main_SmartTabLayout;
      TabLayout smartTabLayout = rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.main_ViewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; otherwise ClassCastException
      // is thrown.
      return new FragmentDownMainBinding((CoordinatorLayout) rootView, smartTabLayout, viewPager,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
