/*
 * Shows a grid of public plugins fetched from a remote API and lets the user act on each one. The
 * fetch starts in onCreate, before any view exists, and fills pluginDataList in place.
 * onCreateView then builds the RecyclerView and gives its adapter that same list field, so the
 * items appear whether the results arrive before or after the view. The loading flag is set when a
 * fetch starts and cleared when it completes or fails, and it keeps pull-to-refresh from starting
 * a second fetch. Item clicks change a plugin's status and redraw its row, and the button posts an
 * event to open the home fragment.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.base.c70;
import androidx.base.ApiManager;
import androidx.base.f80;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.base.x70;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.PluginAdapter;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.PluginData;
import com.selbenix.app.plugin.bean.PublicPlugin;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class PublicPluginsFragment extends BaseFragment{
    @BindView(R.id.plugin_reyclerView)
    public RecyclerView pluginReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public Unbinder unbinder;
    private PluginAdapter adapter;
    private List<PluginData> pluginDataList;
    /**
     * True while a fetch is in flight; handleRefresh reads it to refuse overlapping fetches.
     */
    private boolean loading;
    /**
     * The inflated layout is kept for the fragment's lifetime, so onCreateView can return it again
     * instead of inflating it anew.
     */
    private View rootView;
    @BindView(R.id.mainConstraintLayout)
    public ConstraintLayout mainConstraintLayout;
    @BindView(R.id.startHomeMainFragment)
    public Button startHomeMainFragment;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public PublicPluginsFragment() {
        super();
        this.pluginDataList = new ArrayList<>();
        this.loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started here rather than in onCreateView, so it runs once per fragment instance and not
        // on every view recreation.
        loadPublicPlugins();//加载远程插件
    }

    public static PublicPluginsFragment newInstance() {
        return new PublicPluginsFragment();
    }

    //加载远程插件
    private void loadPublicPlugins(){
        // Set before subscribing and cleared in onComplete or onError, so a refresh pulled during
        // the request is refused.
        loading = true;
        // The result is tied to this fragment's lifecycle through RxLife.as(this).
        ApiManager.INSTANCE.getMeijuniaoApi().getPlugins("App.Plugin.PublicsPlugin",MyApplication.versionCode)
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<PublicPlugin>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PublicPlugin> publicPlugins) {
                        // A null list leaves the current items untouched.
                        if(publicPlugins == null) return;
                        // The list is cleared and refilled in place rather than replaced, because
                        // the adapter was given this list object in initRecyclerView.
                        pluginDataList.clear();
                        for (PublicPlugin publicPlugin : publicPlugins) {
                            pluginDataList.add(new PluginData(null, publicPlugin, 2));
                        }
                        // With no plugins, the no_data layout becomes the adapter's empty view. If
                        // the view is not built yet, adapter is null and nothing is notified.
                        if(pluginDataList!=null && pluginDataList.size() == 0){
                            if(adapter!=null && pluginReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.no_data, pluginReyclerView);
                            }
                        }else if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //获取插件失败
                        e.printStackTrace();
                        if(getActivity()!=null) {
                            // Connection failures and both timeout types show a generic network
                            // error, and an x70 shows its own message. Any other error shows no
                            // Snackbar.
                            if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException) || (e instanceof TimeoutException)) {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                            } else if (e instanceof x70) {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }
                        // Cleared here as well, because in the Rx contract onComplete never
                        // follows onError.
                        loading = false;
                        // The list is untouched on error, so a failed first load shows the empty
                        // view, while a failed refresh keeps the earlier items on screen.
                        if (pluginDataList.size() == 0) {
                            if(adapter!=null && pluginReyclerView != null) {
                                adapter.setEmptyView(R.layout.no_data, pluginReyclerView);
                            }
                            return;
                        }

                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation. It is detached from its old parent,
        // since a View may have only one parent, and bound again without inflating again.
        if(rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null) {
                parent.removeView(rootView);
            }
            // Binding again is needed because onDestroyView unbinds, which nulls every bound
            // field. initToolbar and initRecyclerView are skipped because the cached views keep
            // their adapter and listeners.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_poblic_plugins, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initToolbar(toolbar);

        initRecyclerView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared, and this catch
        // keeps that from breaking view teardown.
        try{
            if (unbinder != null) {
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        // A row has 12 spans, and each item's span comes from getSpanSize9. For example, items
        // with span 4 fit three to a row, and an item with span 12 fills a row alone.
        pluginReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));//设置12个 1 的列
        adapter = new PluginAdapter(this,pluginDataList);
        pluginReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> getSpanSize9(gridLayoutManager, i));//设置跨度
        refreshLayout.setOnRefreshListener(this::handleRefresh);//设置下拉刷新

        adapter.setOnItemChildClickListener((adapter, view, i) -> handleItemChildClick(adapter,view,i));

        // Glide requests are paused while a fling settles and resumed when scrolling stops or the
        // user drags. Any exception from the Glide calls is ignored.
        pluginReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//设置滑动监听
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:{
                        try {
                            Glide.with(PublicPluginsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING:{
                        try {
                            Glide.with(PublicPluginsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        try {
                            Glide.with(PublicPluginsFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            }
        });
    }

    //设置跨度
    private int getSpanSize9(GridLayoutManager gridLayoutManager, int position) {
        // Expects position to be a valid index into pluginDataList.
        return pluginDataList.get(position).getSpanSize();
    }

    //下拉刷新
    private void handleRefresh(RefreshLayout refreshlayout) {
        // While a fetch is running, the pull ends as failed and a loading toast is shown instead
        // of sending a second request.
        if (loading) {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The indicator closes after 300 ms whatever the request does. The new fetch reports
            // through the Snackbar and adapter paths in loadPublicPlugins.
            refreshlayout.finishRefresh(300);
            loadPublicPlugins();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    //处理item子项的点击事件
    private void handleItemChildClick(BaseQuickAdapter adapter,View view, int position) {
        // Ignores a position of -1 or one past the end, items whose getItemType is not 2, and
        // items without a PublicPlugin.
        if (position == -1 || (pluginDataList.size() <= position) || pluginDataList.get(position).getItemType() != 2 || pluginDataList.get(position).getPublicPlugin() == null) return;
        int publicPluginStatus = pluginDataList.get(position).getPublicPlugin().getStatus();
        //获取最新的插件内容并安装
        if (publicPluginStatus == 0 || publicPluginStatus == 2) {
            // Captured so the callback can find the item again later, because a refresh may have
            // refilled the list by the time it runs.
            final PluginData clickedData = pluginDataList.get(position);
            c70.s(this, clickedData.getPublicPlugin().getContentUrl(), new Observer<Plugin>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Plugin plugin) {
                    // The error shows only when the plugin is null and an activity is attached. In
                    // every other case the item's status becomes 1 and its row is redrawn.
                    if (plugin == null && getActivity()!=null) {
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "插件异常", Snackbar.LENGTH_LONG).show();
                    } else {
                        clickedData.getPublicPlugin().setStatus(1);
                        // indexOf gives -1 when no element equals the captured item, which can
                        // happen after a refresh, and then no row is notified.
                        int index = pluginDataList.indexOf(clickedData);
                        if (index >= 0 && PublicPluginsFragment.this.adapter != null) {
                            PublicPluginsFragment.this.adapter.notifyItemChanged(index);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getActivity()!=null)
                        Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "安装插件异常", Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (publicPluginStatus == 3) {
            PublicPlugin publicPlugin = pluginDataList.get(position).getPublicPlugin();
            // The status is changed before f80.a receives the plugin, and the row at the clicked
            // position is then redrawn.
            publicPlugin.setStatus(1);
            f80.a(publicPlugin);
            if (this.adapter != null) {
                this.adapter.notifyItemChanged(position);
            }
        }
    }

    @OnClick(R.id.startHomeMainFragment)
    public void onViewClicked() {
        //切换到首页fragment
        EventBus.getDefault().post(new FragmentEvent(new HomeMainFragment()));
    }
}
