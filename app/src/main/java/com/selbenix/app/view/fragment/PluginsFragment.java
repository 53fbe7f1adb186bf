/*
 * Lists the installed plugins from the local database in pages of forty and lets the user open,
 * refresh or uninstall them. loadDB fills pluginDataList, the same list the adapter displays.
 * onCreate loads the first page before any view exists, and initRecyclerView wires up the grid,
 * pull-to-refresh, the click handlers and load-more. A refresh starts eight remote requests
 * through fetchRemotePlugins and reloads page one once all of them have ended. The page, loading
 * and endReached fields are shared by these paths so that loads do not overlap and paging stops at
 * the end.
 */
package com.selbenix.app.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.base.c70;
import androidx.base.DaoManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.PluginAdapter;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.greendao.gen.VideosPluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.PluginData;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.selbenix.app.view.fragment.xiaoxiao.XiaoXiaoMainFragment;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PluginsFragment extends BaseFragment {

    @BindView(R.id.mainConstraintLayout)
    public ConstraintLayout mainConstraintLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.plugin_reyclerView)
    public RecyclerView pluginReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public Unbinder unbinder;

    private View rootView;
    private PluginAdapter adapter;
    private List<PluginData> pluginDataList = new ArrayList<>();

    /**
     * One-based number of the last page read; loadDB turns it into a row offset.
     */
    private int page = 1;
    private int pageSize = 40;
    /**
     * True while loadDB runs and for the whole time fetchRemotePlugins is waiting. Refresh and
     * load-more refuse to start while it is set.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back shorter than pageSize, and cleared by a refresh.
     */
    private boolean endReached = false;

    private void loadDB(int p) {
        loading = true;
        // Page p starts at row pageSize*(p-1), so page 3 with 40 per page reads offset 80, which
        // is rows 81 to 120.
        int pageIndex = p - 1;
        List<Plugin> plugins = MyApplication.pluginDao.queryBuilder().limit(pageSize).offset(pageSize * pageIndex).list();
        // The first page replaces the list instead of appending to it, so a reload shows no stale
        // rows.
        if (pageIndex == 0) {
            pluginDataList.clear();
            // adapter is null when this runs from onCreate, before onCreateView has built it. The
            // list still fills, and the adapter is later created on that same list.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        for (Plugin plugin : plugins) {
            pluginDataList.add(new PluginData(plugin, null, 1));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        // An empty first page shows the no-plugin layout instead of marking the end. Otherwise a
        // short page ends paging: with 45 plugins, page 1 returns 40 rows and page 2 returns 5, so
        // page 2 marks the end. With exactly 40 plugins, the end is found only when page 2 returns
        // none.
        if (pageIndex == 0 && pluginDataList.size() == 0) {
            if (adapter != null && pluginReyclerView != null) {
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.no_plugin, pluginReyclerView);
            }
        } else if (plugins.size() < pageSize) {
            if (adapter != null) adapter.loadMoreEnd();
            endReached = true;
        }
        loading = false;
    }

    private void initRecyclerView() {
        adapter = new PluginAdapter(this, pluginDataList);
        // Twelve-column grid; each item's width in columns comes from its PluginData through the
        // span lookup below.
        pluginReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        pluginReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> pluginDataList.get(position).getSpanSize());
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (!loading) {
                try {
                    // Closes the refresh indicator after 300 ms and restarts paging. The list
                    // itself is reloaded later, once all remote requests have ended.
                    refreshlayout.finishRefresh(300);
                    endReached = false;
                    fetchRemotePlugins();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A refresh started during a load is ended as failed and does nothing else.
                refreshlayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Skips clicks on a position that is out of range, whose item type is not 1, or that
            // has no plugin.
            if (position != -1 && pluginDataList.size() > position && pluginDataList.get(position).getItemType() == 1 && pluginDataList.get(position).getPlugin() != null) {
                // Plugins whose host contains this string open a dedicated main fragment, and
                // every other plugin opens PluginMainFragment with itself. Either fragment is sent
                // as a FragmentEvent on the default EventBus rather than being started here.
                if (pluginDataList.get(position).getPlugin().getHost().contains("android.xiaoxiaoapps.com")) {
                    EventBus.getDefault().post(new FragmentEvent(XiaoXiaoMainFragment.newInstance()));
                } else {
                    EventBus.getDefault().post(new FragmentEvent(PluginMainFragment.newInstance(pluginDataList.get(position).getPlugin())));
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position != -1 && pluginDataList.size() > position && pluginDataList.get(position).getItemType() == 1 && pluginDataList.get(position).getPlugin() != null) {
                // A click on a child view inside the row asks for confirmation before
                // uninstalling.
                showUninstallDialog(pluginDataList.get(position).getPlugin(), position);
            }
        });
        adapter.setOnLoadMoreListener(this::loadMore, pluginReyclerView);
        // Glide image requests pause while a fling is settling and resume when scrolling is idle
        // or being dragged. Any exception from Glide is ignored, so scrolling never fails because
        // of it.
        pluginReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(PluginsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(PluginsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(PluginsFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
        // If onCreate found no plugins, the empty view could not be set then because the adapter
        // did not yet exist, so it is set here.
        if (pluginDataList.size() == 0 && adapter != null && pluginReyclerView != null) {
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(R.layout.no_plugin, pluginReyclerView);
        }
    }

    private void loadMore() {
        // While a load is running the user is told to wait; once the end has been reached, the
        // adapter is told there are no more pages. Otherwise page is incremented before loadDB
        // reads it.
        if (endReached || loading) {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            loadDB(page += 1);
        }
    }

    private void fetchRemotePlugins() {
        loading = true;
        // Holds one count per request below, in an array so the anonymous observer can decrement
        // it. The count must match the eight calls, or the reload would run too early or never.
        final int[] pending = {8};
        Observer<Plugin> obs = new Observer<Plugin>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Plugin plugin) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request counts as finished, so a single failure does not block the
                // reload.
                onComplete();
            }

            @Override
            public void onComplete() {
                // the list is read once every file is in, under the ids the install gave
                if (--pending[0] == 0) {
                    // Resetting to page 1 also clears the list and the loading flag that was set
                    // when the fetch started.
                    loadDB((page = 1));
                }
            }
        };
        // Every call passes the same observer, so each request counts down the shared counter.
        c70.s(null, "https://plugin-host.example/plugin_temp/agedm_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/aiaike_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/aimeiju_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/hanjutv_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/sryy_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/yhdm_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/liaocao_v1.json", obs);
        c70.s(null, "https://plugin-host.example/plugin_temp/haitaoyy_v1.json", obs);
    }

    private void showUninstallDialog(Plugin plugin, int position) {
        // The cancel button has no listener and only closes the dialog. The OK button uninstalls
        // the plugin using the position captured when the dialog opened.
        new AlertDialog.Builder(getContext())
                .setIcon(R.drawable.ic_info)
                .setTitle("卸载插件")
                .setMessage("是否卸载" + plugin.getTitle() + "插件")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> uninstallPlugin(plugin, position, dialog, which))
                .show();
    }

    private void uninstallPlugin(final Plugin plugin, final int position, DialogInterface dialog, int which) {
        // Attaches the session so the relation getters below can load the related plugins from the
        // database.
        plugin.__setDaoSession(DaoManager.getInstance().getDaoSession());

        // Related rows are deleted before the plugin: the search, home and info sub-plugins if
        // present, then every videos plugin whose VpId equals the plugin id.
        if (plugin.getSearchVideosPlugin() != null) {
            MyApplication.searchVideosPluginDao.delete(plugin.getSearchVideosPlugin());
        }
        if (plugin.getVideoHomePlugin() != null) {
            MyApplication.videoHomePluginDao.delete(plugin.getVideoHomePlugin());
        }
        if (plugin.getVideoInfoPluginfo() != null) {
            MyApplication.videoInfoPluginDao.delete(plugin.getVideoInfoPluginfo());
        }
        List<VideosPlugin> videosPluginList = MyApplication.videosPluginDao.queryBuilder()
                .where(VideosPluginDao.Properties.VpId.eq(plugin.getId())).build().list();
        for (VideosPlugin videosPlugin : videosPluginList) {
            MyApplication.videosPluginDao.delete(videosPlugin);
        }
        MyApplication.pluginDao.delete(plugin);
        // Removes the row by the position captured when the dialog was opened.
        pluginDataList.remove(position);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment PluginsFragment.
     */
    public static PluginsFragment newInstance() {
        return new PluginsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the first page before any view exists; loadDB skips its adapter calls because the
        // adapter is still null.
        loadDB(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A retained root view is detached from its old parent, bound again and returned, without
        // rebuilding the toolbar or the list.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_plugins, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initToolbar(toolbar);
        initRecyclerView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                // unbind throws if the bindings were already cleared, and the catch only logs it.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
