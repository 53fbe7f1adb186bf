package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.base.ApiManager;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import androidx.base.c70;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.WebPluginAdapter;
import com.selbenix.app.bean.WebPlugin;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class HomePluginFragment extends BaseFragment {
    public Unbinder unbinder;
    @BindView(R.id.plugin_reyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    private View cachedView;
    private WebPluginAdapter adapter;

    private void fetchPlugins() {
        // Refuse to load while a proxy or VPN could be intercepting traffic
        if (Utils.isProxySet() || Utils.isVpnConnected()) {
            Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiManager.INSTANCE
                .getMeijuniaoApi()
                .getMixedPlugins("App.Plugin.MixedPlugin", MyApplication.versionCode + "")
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<WebPlugin.WebPluginResponse>() {


                    @Override
                    public void onNext(WebPlugin.WebPluginResponse webPluginResponse) {
                        adapter.setNewData(webPluginResponse.getWebPlugins());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                });
    }

    public static HomePluginFragment newInstance() {
        HomePluginFragment fragment = new HomePluginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
        } else {
            cachedView = inflater.inflate(R.layout.fragment_home_plugin, container, false);
            unbinder = ButterKnife.bind(this, cachedView);
            initViews();
        }

        return cachedView;
    }

    private void initViews() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                fetchPlugins();
            }
        });
        adapter = new WebPluginAdapter();
        adapter.setOnItemClickListener((adapter, v1, position) -> {
            WebPlugin webPlugin = (WebPlugin) adapter.getItem(position);
            if (webPlugin.getType() != null && webPlugin.getType().equalsIgnoreCase("2")) {
                EventBus.getDefault().post(new FragmentEvent(HomePluginWebShowFragment.newInstance(webPlugin.getContentUrl())));
            } else if (webPlugin.getType() != null && webPlugin.getType().equalsIgnoreCase("1")) {
                Plugin plugin = MyApplication.pluginDao
                        .queryBuilder()
                        .where(PluginDao.Properties.Host.eq(webPlugin.getHost()))
                        .build()
                        .unique();
                // Install when missing locally or when the remote version is newer
                if (plugin == null || webPlugin.getVersionCode().compareToIgnoreCase(String.valueOf(plugin.getVersionCode())) > 0) {
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage("安装中...").show();
                    Observer<Plugin> pluginObserver = new Observer<Plugin>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Plugin value) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new FragmentEvent(PluginMainFragment.newInstance(value)));
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    c70.s(null, webPlugin.getContentUrl(), pluginObserver);
                } else {
                    EventBus.getDefault().post(new FragmentEvent(PluginMainFragment.newInstance(plugin)));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        fetchPlugins();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
