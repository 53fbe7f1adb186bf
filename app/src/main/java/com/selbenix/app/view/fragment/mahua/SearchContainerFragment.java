/*
 * Hosts search pages in a ViewPager under a TabLayout, and the search text given to newInstance
 * travels in the arguments bundle to one MahuaSearchVideosFragment page. onViewCreated finds both
 * widgets before setupTabs builds the pager, since setupTabs uses them.
 */
package com.selbenix.app.view.fragment.mahua;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selbenix.app.view.fragment.mahua.adapter.ViewPagerFragAdapter;
import com.google.android.material.tabs.TabLayout;
import com.selbenix.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchContainerFragment extends Fragment {

    public static final String ARG_SEARCH = "SEARCH";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerFragAdapter pagerAdapter;

    private void setupTabs() {
        // getArguments is used without a null check, so this fragment must be created through
        // newInstance.
        String search = getArguments().getString(ARG_SEARCH);
        List<Pair<CharSequence, Fragment>> fragments = new ArrayList<Pair<CharSequence, Fragment>>();
        // The pair's first element is the page title, "侠搜索".
        fragments.add(new Pair("侠搜索", MahuaSearchVideosFragment.newInstance(search)));
        TabLayout.Tab child = tabLayout.newTab();
        // setupWithViewPager rebuilds the tabs from the pager adapter and replaces this tab added
        // by hand.
        tabLayout.addTab(child);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ViewPagerFragAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public static SearchContainerFragment newInstance(String search) {
        SearchContainerFragment fragment = new SearchContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SEARCH, search);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SearchContainerFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.vp_content);
        setupTabs();
    }
}
