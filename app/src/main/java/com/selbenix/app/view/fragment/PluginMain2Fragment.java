/*
 * Builds a tabbed pager from a video plugin. loadPlugin fetches the plugin when the device is
 * online, and uses a stored plugin row when offline or when the fetch fails. buildTabs then turns
 * the plugin into a home tab and one tab per category. The view is inflated once and reused on
 * later onCreateView calls.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.base.c70;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.utils.NetworkUtils;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PluginMain2Fragment extends BaseFragment {

    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    public Unbinder unbinder;
    /**
     * Last plugin loaded. buildTabs also overwrites it with its argument.
     */
    private Plugin plugin;
    private static final String PLUGIN_KEY= "PLUGIN";
    private View rootView;
    private FragmentPagerItemAdapter pagerAdapter;


    /**
     * Called only on the first onCreateView, so the tabs are built once per fragment instance.
     */
    private void loadPlugin(){
        if(NetworkUtils.isNetConnected(getContext())){
            c70.s(null, "https://api.plugins.example/plugins/micaitu.json", new Observer<Plugin>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // The fetched plugin is only stored here; the tabs are built in onComplete.
                @Override
                public void onNext(Plugin loaded) {
                    plugin =loaded;
                }

                @Override
                public void onError(Throwable e) {
                    // On failure, the stored row whose host matches the fixed host is used
                    // instead. unique() gives null when no row matches, and buildTabs then does
                    // nothing.
                    plugin = MyApplication.pluginDao
                        .queryBuilder()
                        .where(PluginDao.Properties.Host.eq("https://m.micaitu.net"))
                        .build().unique();
                    buildTabs(plugin);
                }

                @Override
                public void onComplete() {
                    buildTabs(plugin);
                }
            });
        }else{
            plugin = MyApplication.pluginDao
                    .queryBuilder()
                    .where(PluginDao.Properties.Host.eq("https://m.micaitu.net"))
                    .build().unique();
            buildTabs(plugin);
        }
    }

    private void buildTabs(Plugin plugin) {
        this.plugin=plugin;

        // Returns without tabs when no plugin was found or the views are already unbound, since
        // the callbacks can arrive after onDestroyView.
        if(this.plugin==null || viewPager==null)return;

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());

        //构造分类首页
        VideoHomePlugin videoHomePlugin = this.plugin.getVideoHomePlugin();
        if(videoHomePlugin != null){
            // The home tab comes first and receives its plugin in PluginHomeFragment's own
            // argument key.
            creator.add("VIP", PluginHomeFragment.class, new Bundler().putSerializable(PluginHomeFragment.VIDEO_HOME_PLUGIN_KEY,videoHomePlugin).get());
        }
        //构造分类Tab
        for(VideosPlugin videosPlugin : this.plugin.getVideosPlugins()){
            if(videosPlugin != null){
                // Each category tab is labelled VIP-, followed by its type title, and passes its
                // plugin to VideosFragment under VIDEO_PLUGIN.
                creator.add("VIP" + "-" + videosPlugin.getTypeTitle(), VideosFragment.class, new Bundler().putSerializable("VIDEO_PLUGIN",videosPlugin).get());
            }
        }
        // The child fragment manager makes the page fragments children of this fragment.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),creator.create());

        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
    }

    public static PluginMain2Fragment newInstance() {
        PluginMain2Fragment fragment = new PluginMain2Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {//防止多次创建
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unbinds and nulls the fields, so a reused view must be bound again.
            // loadPlugin is not rerun, and the pager keeps its existing adapter.
            unbinder = ButterKnife.bind(this,rootView);
        }else{
            rootView = inflater.inflate(R.layout.fragment_plugin_main_2, container, false);
            unbinder = ButterKnife.bind(this,rootView);
            loadPlugin();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            if(unbinder!=null)unbinder.unbind();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.search_imageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_imageView:
                return;
        }
    }
}
