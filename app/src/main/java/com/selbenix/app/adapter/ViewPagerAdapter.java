/*
 * Serves a fixed list of fragments to a ViewPager by position and remembers the fragment the pager
 * last made primary, so callers can ask for it through getCurrentFragment.
 */
package com.selbenix.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list leave getCount and getItem unchanged.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }


    private Fragment currentFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // currentFragment stays null until the pager first calls setPrimaryItem.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
