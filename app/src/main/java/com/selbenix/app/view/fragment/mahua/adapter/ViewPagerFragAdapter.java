/*
 * Adapts a list of (title, fragment) pairs to a ViewPager: page i gets the fragment and tab title
 * of the list's i-th pair. The fragment-state base class lets off-screen page fragments be
 * destroyed with their state saved.
 */
package com.selbenix.app.view.fragment.mahua.adapter;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerFragAdapter extends FragmentStatePagerAdapter {

    private final List<Pair<CharSequence, Fragment>> pages;

    public ViewPagerFragAdapter(@NonNull FragmentManager fm, List<Pair<CharSequence, Fragment>> data) {
        super(fm);
        this.pages = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager has no position to ask the two lookups
        // below for.
        return (pages == null ? 0 : pages.size());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).second;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }
}
