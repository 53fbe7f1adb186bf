/*
 * Shows a tab strip over a ViewPager with four tabs, each a VipVideosFragment page that receives a
 * list id string in its arguments. The view is inflated and bound once, then reused by later
 * onCreateView calls. Bindings are released only in onDestroy, so the bound fields stay valid
 * while the cached view is reattached. addPluginTabs adds plugin-driven tabs to a creator supplied
 * by the caller.
 */
package com.selbenix.app.view.fragment.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selbenix.app.R;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.selbenix.app.view.fragment.BaseFragment;
import com.selbenix.app.view.fragment.PluginHomeFragment;
import com.selbenix.app.view.fragment.VideosFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public class VipMainFragment extends BaseFragment {


    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Built once per fragment instance in addVipTabs, because the cached-view path skips that
     * call.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    private View rootView;

    public Unbinder unbinder;


    private void addVipTabs() {
        // 创建各分类标签页
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        // Each tab gets its own Bundle mapping VipVideosFragment.listIdKey to a string id, running
        // from "3" for the first tab to "6" for the fourth.
        creator.add("电影", VipVideosFragment.class, new Bundler().putString(VipVideosFragment.listIdKey, "3").get());
        creator.add("剧集", VipVideosFragment.class, new Bundler().putString(VipVideosFragment.listIdKey, "4").get());
        creator.add("动漫", VipVideosFragment.class, new Bundler().putString(VipVideosFragment.listIdKey, "5").get());
        creator.add("综艺", VipVideosFragment.class, new Bundler().putString(VipVideosFragment.listIdKey, "6").get());

        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());

        // 设置FragmentPagerItemAdapter, ViewPagerTab等
        viewPager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Adds nothing for a null plugin. Otherwise it adds a PluginHomeFragment tab titled with the
     * plugin title when a home plugin exists, then one VideosFragment tab for each non-null videos
     * plugin, titled "title-typeTitle": plugin "A" with type "Movies" gives "A-Movies". These tabs
     * appear only once the creator is passed to an adapter.
     */
    private void addPluginTabs(Plugin plugin, FragmentPagerItems.Creator creator) {
        if (plugin != null) {
            VideoHomePlugin videoHomePlugin = plugin.getVideoHomePlugin();
            if (videoHomePlugin != null) {
                creator.add(plugin.getTitle(), PluginHomeFragment.class, new Bundler().putSerializable("VIDEO_HOME_PLUGIN", videoHomePlugin).get());
            }
            for (VideosPlugin videosPlugin : plugin.getVideosPlugins()) {
                if (videosPlugin != null) {
                    creator.add(plugin.getTitle() + "-" + videosPlugin.getTypeTitle(), VideosFragment.class, new Bundler().putSerializable("VIDEO_PLUGIN", videosPlugin).get());
                }
            }
        }
    }

    public static VipMainFragment newInstance() {
        return new VipMainFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // No rebind is needed on this path, because the bindings from the first inflation stay
            // live until onDestroy.
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_xiao_xiao_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        addVipTabs();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding's unbind throws if the bindings were already cleared; the catch keeps that
        // from escaping onDestroy.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.search_imageView)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_imageView:
                break;
        }
    }

}
