/*
 * Hosts a tabbed ViewPager of video lists. On the first view creation it inflates the layout,
 * binds the pager, tab strip and search icon through ButterKnife, and fills the pager with eight
 * fixed tabs, each a NemoVideosFragment given a different list id argument. The inflated root view
 * is kept in a field and returned again on later view creations, so the tabs are built only once
 * per fragment instance. A helper can also turn a Plugin into tabs, and the bindings are released
 * when the fragment is destroyed.
 */
package com.selbenix.app.view.fragment.nemo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selbenix.app.R;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.selbenix.app.view.fragment.PluginHomeFragment;
import com.selbenix.app.view.fragment.VideosFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public class NemoMainFragment extends Fragment {
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;

    public Unbinder unbinder;
    private View rootView;
    private FragmentPagerItemAdapter pagerAdapter;

    public static NemoMainFragment newInstance() {
        return new NemoMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the kept view may still be attached to the container it was last added
        // to, so it is detached first and is not added while it already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_nemo_main, container, false);
            // Binding must happen before setupTabs, which uses the viewPager and viewPagerTab
            // fields it fills.
            unbinder = ButterKnife.bind(this, rootView);
            setupTabs();
        }
        return rootView;
    }

    private void setupTabs() {
        // Each tab is added with its title, the page fragment class and an arguments bundle;
        // NemoVideosFragment reads listIdKey from those arguments in its onCreate, falling back to
        // "1" when the key is absent.
        FragmentPagerItems.Creator tabs = FragmentPagerItems.with(getContext());
        tabs.add("VIP-剧集", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "1")
                .get());
        tabs.add("VIP-电影", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "2")
                .get());
        tabs.add("VIP-美剧", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "10")
                .get());
        tabs.add("VIP-韩剧", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "38")
                .get());
        tabs.add("VIP-日剧", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "37")
                .get());
        tabs.add("VIP-综艺", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "3")
                .get());
        tabs.add("VIP-动漫", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "4")
                .get());
        tabs.add("VIP-纪录片", NemoVideosFragment.class, new Bundler()
                .putString(NemoVideosFragment.listIdKey, "44")
                .get());

        // The child fragment manager is used because the page fragments live inside this fragment.
        pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),
                tabs.create()
        );
        viewPager.setAdapter(pagerAdapter);
        // Linked after the adapter is set, so the tab strip can build one tab per page from the
        // adapter's titles.
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Adds a tab for the plugin's video home when it has one, then one VideosFragment tab per
     * non-null videos plugin, titled plugin title, "-", type title. Each page gets its plugin
     * object as a serializable argument, and a null plugin adds nothing.
     */
    private void addPluginTabs(Plugin plugin, FragmentPagerItems.Creator tabs) {
        if (plugin != null) {
            VideoHomePlugin videoHomePlugin = plugin.getVideoHomePlugin();
            if (videoHomePlugin != null) {
                tabs.add(plugin.getTitle(), PluginHomeFragment.class, new Bundler()
                        .putSerializable("VIDEO_HOME_PLUGIN", videoHomePlugin)
                        .get());
            }
            for (VideosPlugin videosPlugin : plugin.getVideosPlugins()) {
                if (videosPlugin != null) {
                    tabs.add(plugin.getTitle() + "-" + videosPlugin.getTypeTitle(), VideosFragment.class, new Bundler()
                            .putSerializable("VIDEO_PLUGIN", videosPlugin)
                            .get());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here rather than in onDestroyView matches the kept root view, which outlives
        // each view creation; a failure such as a second unbind is caught and logged.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.search_imageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_imageView:
                break;
        }
    }
}
