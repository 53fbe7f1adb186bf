/*
 * Shows search results for one keyword as swipeable tabs. The first tab is titled with the app
 * name and backed by ApiSearchVideoFragment, followed by one SearchVideoFragment tab per
 * SearchVideosPlugin row stored in the database. Each tab's fragment is created from a Bundle
 * carrying the keyword under SEARCH_ARG, and plugin tabs also carry their plugin object. The tabs
 * are built only in onEnterAnimationEnd, after the view and its bound fields exist.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.plugin.bean.SearchVideosPlugin;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public class SearchPagerFragment extends BaseFragment {
    public static final String SEARCH_ARG = "SEARCH";
    public Unbinder unbinder;

    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    private View rootView;
    private String searchKeyword;
    private FragmentPagerItemAdapter pagerAdapter;

    private void setupTabs() {
        FragmentPagerItems.Creator adapter = FragmentPagerItems.with(getContext());
        adapter.add(getString(R.string.app_name), ApiSearchVideoFragment.class, new Bundler().putString(SEARCH_ARG, searchKeyword).get());

        // Loads every stored plugin in query order; with none stored, only the first tab is shown.
        for (SearchVideosPlugin i : MyApplication.searchVideosPluginDao.queryBuilder().list()) {
            // Each plugin tab carries the plugin itself as a Serializable extra under
            // "SEARCH_VIDEOS_PLUGIN", next to the keyword.
            adapter.add(i.getSearchTitle(), SearchVideoFragment.class,
                    new Bundler()
                            .putString(SEARCH_ARG, searchKeyword)
                            .putSerializable("SEARCH_VIDEOS_PLUGIN", i)
                            .get());
        }

        // The child FragmentManager makes the tab fragments belong to this fragment.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), adapter.create());

        viewPager.setAdapter(pagerAdapter);
        // The tab strip is linked after the adapter is set, so it can read the page titles.
        viewPagerTab.setViewPager(viewPager);
    }


    public static SearchPagerFragment newInstance(String keyword) {
        SearchPagerFragment fragment = new SearchPagerFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_ARG,keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // No default is given here, so searchKeyword stays null if the argument is missing.
            searchKeyword = getArguments().getString(SEARCH_ARG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same cached-view reuse: detach it from its old parent and rebind the fields that
        // onDestroyView cleared.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_search_pager, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // On first inflation the result of attachToSwipeBack is returned; the cached path above
        // returns rootView itself.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Each call builds a fresh adapter over the current plugin list and sets it on the
        // ViewPager.
        setupTabs();
    }
}
