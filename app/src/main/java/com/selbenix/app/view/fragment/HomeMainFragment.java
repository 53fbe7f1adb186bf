/*
 * Hosts the app's four main tabs: a bottom navigation bar plus a view pager whose pages are four
 * child fragments. Both lists are built in the same order, so a selected tab index is also a page
 * index. Views are bound by ButterKnife when the view is first created, and the tabs and pages are
 * built only after the enter animation ends. From creation until destruction, the fragment also
 * listens on the default EventBus for FragmentEvent posts and starts the fragment each one
 * carries.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.base.rg;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.selbenix.app.R;
import com.selbenix.app.adapter.ViewPagerAdapter;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.view.fragment.share.ShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainFragment extends BaseFragment {

    @BindView(R.id.bottom_navigation)
    public AHBottomNavigation bottomNavigation;
    @BindView(R.id.view_pager)
    public AHBottomNavigationViewPager viewPager;

    private View rootView;
    public Unbinder unbinder;

    /**
     * Tab items and tabFragments must stay in matching order, because a tab's position is passed
     * directly to the pager as a page index.
     */
    private ArrayList<rg> tabItems = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so Event receives posts for the
        // fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置Item
     */
    private void setupTabs() {
        rg homeTab = new rg(R.string.home_bn, R.drawable.ic_home, R.color.txt_color_black);
        rg classifyTab = new rg(R.string.find, R.drawable.ic_douban, R.color.txt_color_black);
        rg shareTab = new rg("分享", R.drawable.ic_main_share, R.color.txt_color_black);
        rg mineTab = new rg(R.string.me_bn, R.drawable.ic_me, R.color.txt_color_black);
        tabItems.add(homeTab);
        tabItems.add(classifyTab);
        tabItems.add(shareTab);
        tabItems.add(mineTab);
//        添加 item 到 bottomNavigation
        bottomNavigation.addItems(tabItems);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setAccentColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(getContext(), R.color.txt_color_black2));
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(getContext(), R.color.setting_interval_color));
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> onTabSelected(position, wasSelected));

        tabFragments.add(ApiHomeMainFragment.newInstance());  //追加Fragment池
        tabFragments.add(ApiHomeFindFragment.newInstance());
        tabFragments.add(ShareFragment.newInstance());
        tabFragments.add(UserSettingFragmentTwo.newInstance());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
        // With four tabs the limit is 3, so every page other than the current one is kept alive
        // and switching tabs does not recreate any of them.
        viewPager.setOffscreenPageLimit(tabItems.size() - 1);
    }


    private boolean onTabSelected(int position, boolean wasSelected) {
        // Passing false switches pages without a smooth scroll. Returning true lets the bar show
        // the tab as selected.
        viewPager.setCurrentItem(position, false);
        return true;
    }

    //跳转fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FragmentEvent fragmentEvent) {
        try {
            // Null events, and events without a fragment, are ignored. Any exception from start is
            // printed instead of escaping the subscriber.
            if (fragmentEvent != null && fragmentEvent.getBaseFragment() != null) {
                start(fragmentEvent.getBaseFragment());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建布局
     */

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // On later calls the already-inflated view is reused without binding again. It is first
        // detached from its old parent, because a view can belong to only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Tabs and pages are built only after the enter animation has finished.
        setupTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The two cleanup steps are guarded separately, so a failing unbind still lets the
            // EventBus unregistration run.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
