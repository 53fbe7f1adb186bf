/*
 * Shows a pager with two tabs, "发现" and "播放器", each backed by its own fragment class. onCreateView
 * inflates the layout once and binds the two views with ButterKnife. setupTabs then builds a
 * FragmentPagerItemAdapter on the child fragment manager and links the SmartTabLayout to the
 * ViewPager. The root view is cached, so tabs are built only once per fragment instance. onDestroy
 * releases the view bindings, and onResume/onPause report page start and end to MobclickAgent.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

public class ApiHomeFindFragment extends SupportFragment {

    /**
     * Filled in setupTabs with tab titles and the fragment class for each page, in display order:
     * index 0 is "发现", index 1 is "播放器".
     */
    private FragmentPagerItems.Creator tabBuilder;
    private FragmentPagerItemAdapter pagerAdapter;

    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    private View rootView;
    public Unbinder binding;

    /**
     * Must run after ButterKnife.bind, because viewPager and viewPagerTab are null until then;
     * onCreateView keeps that order.
     */
    private void setupTabs() {
        tabBuilder = FragmentPagerItems.with(getContext());
        tabBuilder.add("发现", HomeMenuFindFragment.class);
        tabBuilder.add("播放器", HomeMenuPlayFragment.class);
        //第一个参数是Fragment的FragmentManager，不是Activity的FragmentManager
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), tabBuilder.create());
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set before the
        // pager is handed to the tab layout.
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
    }

    public static ApiHomeFindFragment newInstance() {
        return new ApiHomeFindFragment();
    }

    /**
     * Uses the runtime class name, so onPageStart and onPageEnd always receive the same key for
     * one instance.
     */
    public String getPageName() {
        return ApiHomeFindFragment.this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the cached view is reused; it is first detached from its old parent,
        // because a view that still has a parent cannot be added to a new container.
        if (rootView != null) {
            //防止fragment显示后，由切换tab回到此fragment时
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_api_home_find, container, false);
        binding = ButterKnife.bind(this, rootView);
        setupTabs();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException when the bindings were already cleared, so any
        // exception here is logged instead of crashing teardown.
        try {
            if (binding != null) {
                binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
