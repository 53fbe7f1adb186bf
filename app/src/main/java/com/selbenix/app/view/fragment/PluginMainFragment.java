/*
 * Shows one plugin as a row of swipeable tabs. newInstance stores the plugin in the arguments as a
 * Serializable. onCreate reads it back and gives it a database session. onCreateView inflates or
 * reuses the root view and binds the pager and the tab strip. setupTabs builds the pages only
 * after the enter animation has ended, and it relies on the plugin field that onCreate has already
 * set.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.base.DaoManager;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbenix.app.R;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public class PluginMainFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the plugin and onCreate reads it back.
     */
    private static final String ARG_PLUGIN = "PLUGIN";
    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    public Unbinder unbinder;
    private View rootView;
    private Plugin plugin;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param plugin the plugin whose pages are shown.
     * @return A new instance of fragment PluginMainFragment.
     */
    public static PluginMainFragment newInstance(Plugin plugin) {
        PluginMainFragment fragment = new PluginMainFragment();
        Bundle args = new Bundle();

        args.putSerializable(ARG_PLUGIN, plugin);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            plugin = (Plugin) getArguments().getSerializable(ARG_PLUGIN);
            // A missing plugin leaves the field null and skips the session setup.
            if (plugin == null) return;

            // Attaching the greenDAO session lets the relation getters called in setupTabs load
            // the home plugin and the videos plugins from the database.
            plugin.__setDaoSession(DaoManager.getInstance().getDaoSession());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A retained root view can have only one parent, so it is detached from its old parent
        // before being returned. It is bound again because onDestroyView released the previous
        // binding.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_plugin_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return attachToSwipeBack(rootView);
    }

    private void setupTabs() {
        final FragmentPagerItems.Creator adapter = FragmentPagerItems.with(getContext());
        final VideoHomePlugin videoHomePlugin = plugin.getVideoHomePlugin();
        if (videoHomePlugin != null) {
            // The home page comes first, titled with the plugin's own title. Each non-null videos
            // plugin then adds a page in list order, so a home plugin plus two videos plugins
            // gives three tabs.
            adapter.add(plugin.getTitle(), PluginHomeFragment.class, new Bundler().putSerializable("VIDEO_HOME_PLUGIN", videoHomePlugin).get());
        }
        for (final VideosPlugin videosPlugin : plugin.getVideosPlugins()) {
            if (videosPlugin != null) {
                adapter.add(videosPlugin.getTypeTitle(), VideosFragment.class, new Bundler().putSerializable("VIDEO_PLUGIN", videosPlugin).get());
            }
        }

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), adapter.create());

        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads its tabs from the pager, so the pager needs its adapter before this
        // call.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                // unbind throws if the bindings were already cleared, and the catch logs that
                // instead of crashing.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The tabs are built here rather than in onCreateView, so the page fragments are created
        // only after the enter animation has finished.
        setupTabs();
    }
}
