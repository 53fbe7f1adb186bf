/*
 * Shows a tabbed pager of four VIP video categories, each page a VipVideosFragment given a list id
 * and a title through its argument bundle. The layout is inflated only once per instance and kept
 * in rootView; later onCreateView calls detach and return the same view. ButterKnife binding must
 * come before setupTabs, because setupTabs uses the bound pager and tab views. The bindings are
 * released in onDestroy, not when the view is destroyed, so the kept view stays bound while the
 * fragment lives.
 */
package com.selbenix.app.view.fragment.xiaoxiao;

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
import com.selbenix.app.view.fragment.vip.VipVideosFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public class XiaoXiaoMainFragment extends  BaseFragment{
    /**
     * Built once in setupTabs from the tab list. Its page fragments are kept by this fragment's
     * child fragment manager.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Set from ButterKnife.bind on first inflation only. Unbinding it a second time would throw,
     * which is why onDestroy wraps the call.
     */
    public Unbinder unbinder;
    /**
     * Kept across onCreateView calls so the pager and its child pages are not rebuilt each time
     * the view is recreated.
     */
    private View rootView;


    public XiaoXiaoMainFragment() {
        // Required empty public constructor
    }

    /**
     * Adds a tab for the plugin's home page when it has one, titled with the plugin title. It then
     * adds one tab per non-null videos plugin, titled as the plugin title, a hyphen and the type
     * title. A null plugin adds no tabs.
     */
    private void addPluginTabs(Plugin plugin, FragmentPagerItems.Creator creator){
        if(plugin != null){
            VideoHomePlugin videoHomePlugin = plugin.getVideoHomePlugin();
            if(videoHomePlugin != null){
                // The argument key is a literal string, so any reader of this bundle must use
                // exactly the same spelling.
                creator.add(plugin.getTitle(), PluginHomeFragment.class, new Bundler().putSerializable("VIDEO_HOME_PLUGIN", videoHomePlugin).get());
            }

            for(VideosPlugin videosPlugin : plugin.getVideosPlugins()){
                if(videosPlugin != null) {
                    creator.add(plugin.getTitle() + "-" + videosPlugin.getTypeTitle(), VideosFragment.class,
                            new Bundler().putSerializable("VIDEO_PLUGIN", videosPlugin).get());

                }
            }

        }
    }

    private void setupTabs() {
        // Tabs appear in the order they are added to this creator.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());

        // The four VIP tabs pass list ids "3" to "6" in tab order. Each title is used both as the
        // tab label and as the titleKey argument.
        creator.add("VIP-电影", VipVideosFragment.class, new Bundler()
            .putString(VipVideosFragment.listIdKey, "3")
            .putString(VipVideosFragment.titleKey, "VIP-电影")
            .get());
        creator.add("VIP-剧集", VipVideosFragment.class, new Bundler()
                .putString(VipVideosFragment.listIdKey, "4")
                .putString(VipVideosFragment.titleKey, "VIP-剧集")
                .get());
        creator.add("VIP-动漫", VipVideosFragment.class, new Bundler()
                .putString(VipVideosFragment.listIdKey, "5")
                .putString(VipVideosFragment.titleKey, "VIP-动漫")
                .get());
        creator.add("VIP-综艺", VipVideosFragment.class, new Bundler()
                .putString(VipVideosFragment.listIdKey, "6")
                .putString(VipVideosFragment.titleKey, "VIP-综艺")
                .get());


        // The child fragment manager is used so the page fragments belong to this fragment rather
        // than to the activity.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads its titles from the pager's adapter, so the adapter has to be set
        // first.
        viewPagerTab.setViewPager(viewPager);
    }

    public static XiaoXiaoMainFragment newInstance() {
        return new XiaoXiaoMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // On reuse nothing is bound again and setupTabs is not re-run. The fields bound on first
        // inflation still hold, since unbinding happens only in onDestroy.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        else {
            // Passing false leaves attaching the view to the container.
            rootView = inflater.inflate(R.layout.fragment_xiao_xiao_main, container, false);
            // This must run before setupTabs, which dereferences viewPager and viewPagerTab.
            unbinder = ButterKnife.bind(this, rootView);
            setupTabs();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the bindings were already cleared, unbind throws IllegalStateException. That
        // exception is caught and printed here.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }catch (Exception e){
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
