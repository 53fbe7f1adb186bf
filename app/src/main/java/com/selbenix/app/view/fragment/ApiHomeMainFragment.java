/*
 * Requests the category list once, when the view is first built, and turns the reply into pager
 * pages. setupTabs lays out a fixed first page, one page per category and a fixed last page, then
 * hands them to the pager and its tab strip. A failed request still reaches setupTabs, with an
 * empty list. The inflated view, pager and tab strip are kept in fields, so later onCreateView
 * calls return the same view and do not send the request again.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.base.ApiManager;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rxjava.rxlife.RxLife;
import com.selbenix.app.R;
import com.selbenix.app.bean.Main_type;
import com.selbenix.app.view.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The home tab: "推荐" (ApiHomeFragment), one ApiTypeHomeFragment per category from
 * App.Vod.MainTypes, and "专题" (SpecialsFragment), with a search button. When the categories do
 * not load, the tab shows the other two pages.
 */
public class ApiHomeMainFragment extends SupportFragment {

    /**
     * Kept for the fragment's whole life so that a rebuilt view reuses the pages already loaded
     * instead of loading them again.
     */
    private View rootView;
    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;

    public static ApiHomeMainFragment newInstance() {
        return new ApiHomeMainFragment();
    }

    /**
     * The reply reaches the main thread through the scheduler passed to ApiManager.Io, and
     * RxLife.as ties the subscription to this fragment's lifecycle.
     */
    private void loadTypes() {
        ApiManager api = ApiManager.INSTANCE;
        api.getMeijuniaoApi().getMainTypes("App.Vod.MainTypes")
                .compose(api.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<Main_type>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Main_type> types) {
                        setupTabs(types);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An empty list still builds the pager, so the tab shows its two fixed
                        // pages instead of staying blank.
                        setupTabs(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each category page gets its id and name as arguments. With two categories the pager has four
     * pages, in the order 推荐, first category, second category, 专题. The adapter uses the child
     * fragment manager because the pages live inside this fragment.
     */
    private void setupTabs(List<Main_type> types) {
        FragmentPagerItems.Creator tabs = FragmentPagerItems.with(getContext());
        tabs.add("推荐", ApiHomeFragment.class);
        for (Main_type type : types) {
            tabs.add(type.getList_name(), ApiTypeHomeFragment.class, new Bundler()
                    .putString(ApiTypeHomeFragment.LIST_ID_KEY, type.getList_id())
                    .putString(ApiTypeHomeFragment.TITLE_KEY, type.getList_name()).get());
        }
        tabs.add("专题", SpecialsFragment.class);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager(), tabs.create()));
        // This runs after setAdapter so the tab strip can read the page titles from the adapter.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to its old container. A view can have only one
        // parent, so it is detached before it is returned to be added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_home_main, container, false);
        viewPagerTab = rootView.findViewById(R.id.viewpagertab);
        viewPager = rootView.findViewById(R.id.viewpager);
        rootView.findViewById(R.id.search_imageView).setOnClickListener(v -> SearchActivity.launch(getActivity()));
        loadTypes();
        return rootView;
    }
}
