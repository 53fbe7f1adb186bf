/*
 * Feeds a view pager from a caller-supplied list of lazy fragments, one page per entry, with both
 * the page count and each page's content read from that list.
 */
package com.github.teltezo.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.github.teltezo.app.base.BaseLazyFragment;

import java.util.List;

/** Pages of fragments; only the shown page is resumed. */
public class SettingPageAdapter extends FragmentPagerAdapter {
    private final List<BaseLazyFragment> fragments;

    public SettingPageAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
        // The list is kept by reference, so getItem and getCount read whatever it holds at call
        // time.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
