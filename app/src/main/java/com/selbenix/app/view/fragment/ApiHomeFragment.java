/*
 * Shows a home feed of VodData rows in a 12-column grid, with pull-to-refresh and load-more.
 * onCreate registers with EventBus and starts the first home-videos request before any view
 * exists. onCreateView inflates and binds once, then initViews wires the adapter, span lookup,
 * click handlers, Glide scroll pausing and load-more. vodList is shared by the request observers,
 * adapter, span lookups and click handlers. The loading and loadEnded flags stop refresh and
 * load-more from starting while a request is outstanding. After one load-more page arrives or
 * fails, the feed is marked ended until the next refresh.
 */
package com.selbenix.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.base.ApiManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.bean.Special;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApiHomeFragment extends Fragment {

    @BindView(R.id.home_reyclerView)
    public RecyclerView homeReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private DataTypeVideoAdapter adapter;
    /**
     * Handed to the adapter in initViews. The observers append to it and then call
     * notifyDataSetChanged, and the span and click callbacks index into it by adapter position, so
     * every mutation must be followed by a notify.
     */
    private List<VodData> vodList = new ArrayList<>();
    /**
     * True while a request is outstanding; set by onCreate, onRefresh and loadMore, and cleared
     * only in the observers' onComplete or onError.
     */
    private boolean loading = false;
    /**
     * Set true once a load-more request finishes, whether it succeeds or fails. After that,
     * loadMore only calls loadMoreEnd until onRefresh or a finished home request resets it.
     */
    private boolean loadEnded = false;
    private View rootView;
    public Unbinder binding;

    /**
     * If the API client is not built yet, initialises it with the URL stored in Hawk under
     * "apiUrl". It then requests "App.Vod.HomeVideos", composes it through Io with results on the
     * main thread, and ties the subscription to this fragment's lifecycle through RxLife.
     */
    private void loadHomeVideos() {
        ApiManager meijuniaoApi = ApiManager.INSTANCE;
        if (meijuniaoApi.getMeijuniaoApi() == null) {
            if (Hawk.contains("apiUrl")) {
                String apiUrl = (String) Hawk.get("apiUrl");
                meijuniaoApi.init(getContext().getApplicationContext(), apiUrl);
            }
        }
        meijuniaoApi
                .getMeijuniaoApi()
                .getHomeVideos("App.Vod.HomeVideos")
                .compose(meijuniaoApi.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(
                        new Observer<List<VodData>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<VodData> vodDataList) {
                                // A null list adds nothing; onComplete still runs afterwards and
                                // resets the flags.
                                if (vodDataList == null) {
                                    return;
                                }
                                // When home ads are enabled, one ad row of item type 8 is inserted
                                // right after the first row of type 4. For example, types [1, 4,
                                // 2, 4] become [1, 4, 8, 2, 4]. The break stops the loop right
                                // after inserting, so the list growing mid-loop never shifts a
                                // later check. If no row has type 4, no ad is added.
                                if (MyApplication.app != null && MyApplication.app.getAdBean().isHome()) {
                                    for (int i = 0; i < vodDataList.size(); i++) {
                                        if (vodDataList.get(i).getItemType() == 4) {
                                            vodDataList.add(i + 1, new VodData(
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    MyApplication.app.getAdBean(),
                                                    null,
                                                     8));
                                            break;
                                        }
                                    }
                                }
                                // Appends rather than replaces; onRefresh clears the list before
                                // calling this method, so rows are not duplicated.
                                vodList.addAll(vodDataList);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    // Marks the current load-more round finished, so the adapter
                                    // can request the next one when the end is reached.
                                    adapter.loadMoreComplete();
                                    // The no-data view is shown only when nothing at all has
                                    // loaded, not when a request just returns an empty page on top
                                    // of existing rows.
                                    if (vodList.size() == 0 && homeReyclerView != null) {
                                        adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                // loadEnded stays false here, so a load-more request may follow
                                // the home page.
                                loading = false;
                                loadEnded = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (adapter != null) {
                                    if (vodList.size() == 0 && homeReyclerView != null) {
                                        adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                                    }
                                }
                                loading = false;
                                loadEnded = false;
                            }
                        });
    }

    /**
     * Requires the bound views, so it runs only from onCreateView after ButterKnife.bind. Both
     * span lookups return the row's own span out of 12 columns; a row with span 4 takes a third of
     * the width.
     */
    private void initViews() {
        refreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new DataTypeVideoAdapter(this, vodList, null);
        adapter.setSpanSizeLookup(this::getSpanSize3);
        // With 12 columns, spans of 12, 6, 4 and 3 give one, two, three and four items per row.
        GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(getContext(), 12);
        homeReyclerView.setLayoutManager(gridLayoutManager);
        homeReyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);

        adapter.setOnItemChildClickListener(this::onItemChildClick);

        adapter.setSpanSizeLookup(this::getHeaderSpanSize);

        // Glide image requests pause during a fling and resume when the list is idle or being
        // dragged. Exceptions from Glide.with are swallowed so a scroll event never crashes the
        // list.
        homeReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //静止
                        try {
                            Glide.with(ApiHomeFragment.this).resumeRequests();
                        } catch (Exception exception) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动
                        try {
                            Glide.with(ApiHomeFragment.this).resumeRequests();
                        } catch (Exception exception) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //惯性滚动
                        try {
                            Glide.with(ApiHomeFragment.this).pauseRequests();
                        } catch (Exception exception) {
                        }
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMore();
                    }
                }, homeReyclerView);
    }

    /**
     * loadEnded is reset first, so load-more works again even if this refresh is rejected. While a
     * request is outstanding, the refresh is finished as failed and a toast is shown. Otherwise
     * the list is cleared and notified before the new request, so the adapter never draws
     * positions that no longer exist. The refresh header closes after 1300 ms, whenever the data
     * arrives.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadEnded = false;
        if (!loading) {
            try {
                loading = true;
                refreshLayout.finishRefresh(1300);
                vodList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadHomeVideos();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            refreshLayout.finishRefresh(false);//传入false表示刷新失败
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * position must be a valid index into vodList; the value is the row's span out of the 12 grid
     * columns.
     */
    private int getSpanSize3(GridLayoutManager gridLayoutManager, int position) {
        return vodList.get(position).getSpanSize();
    }

    /**
     * Ignores -1 (no position) and positions past the end of the list. Only rows of type 2, 5, 6
     * or 7 react. A non-ad video opens PlayerActivity with its host and URL. An ad opens its URL
     * with ACTION_VIEW, but only when resolveActivity finds a handler, so startActivity is never
     * called with no target.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == -1) {
            return;
        }
        if (vodList != null && vodList.size() > position) {
            if (vodList.get(position).getItemType() == 2 || vodList.get(position).getItemType() == 5 || vodList.get(position).getItemType() == 6 || vodList.get(position).getItemType() == 7) {
                if (!vodList.get(position).getVideo().isAd()) {
                    PlayerActivity.launchPlayer(getContext(),vodList.get(position).getVideo().getHost(),vodList.get(position).getVideo().getUrl());
                } else {
                    Uri uri = Uri.parse(vodList.get(position).getVideo().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Uses the same position guards as onItemClick. The "all" controls on a type 1 title row post
     * a FragmentEvent carrying ApiVideosFragment for that title's type and expansion. The special
     * controls on a type 9 row post one with SpecialFragment. Other row types, or a null title or
     * special, do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == -1) {
            return;
        }
        if (vodList == null || vodList.size() <= position) {
            return;
        }
        switch (view.getId()) {
            case R.id.all_button:
            case R.id.all_img: {
                if (vodList.get(position).getItemType() == 1) {
                    Type_Title type_title = vodList.get(position).getType_title();
                    if (type_title != null) {
                        // The int type is turned into a String by concatenating it with an empty
                        // string.
                        EventBus.getDefault().post(new FragmentEvent(ApiVideosFragment.newInstance(type_title.getType() + "", type_title.getType_expansion())));
                    }
                }
            }
            break;
            case R.id.special_all_img:
            case R.id.special_all_button: {
                if (vodList.get(position).getItemType() == 9) {
                    Special special = vodList.get(position).getSpecial();
                    if (special != null) {
                        EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceBySpecial(special)));
                    }
                }
            }
            break;
        }
    }

    private int getHeaderSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return vodList.get(position).getSpanSize();
    }

    /**
     * While a request is outstanding, it only shows a toast and leaves the adapter's load-more
     * state unchanged. Once the feed has ended, it tells the adapter there is nothing more.
     * Otherwise it requests "App.Vod.Type_videos" and appends the rows; unlike the home request,
     * no ad row is inserted.
     */
    private void loadMore() {
        if (loadEnded || loading) {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }
        // No request is sent when the network is down or packet capture is active; only a toast is
        // shown, and the load more is marked failed.
        if (Utils.isProxySet() || Utils.isVpnConnected()) {
            Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
            adapter.loadMoreFail();
            return;
        }
        loading = true;
        ApiManager meijuniaoApi = ApiManager.INSTANCE;
        meijuniaoApi
                .getMeijuniaoApi()
                .getTypeVideos("App.Vod.Type_videos")
                .compose(meijuniaoApi.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(
                        new Observer<List<VodData>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<VodData> vodDataList) {
                                if (vodDataList == null) {
                                    return;
                                }
                                vodList.addAll(vodDataList);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    if (vodList.size() == 0 && homeReyclerView != null) {
                                        adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                loading = false;
                                // Only one page of type videos is fetched; setting loadEnded makes
                                // the next load-more call report the end.
                                loadEnded = true;
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                loading = false;
                                // A failure also ends the feed. The adapter shows the failure, and
                                // the next load-more call reports the end instead of retrying;
                                // only a refresh resets this.
                                loadEnded = true;
                                if (adapter != null) {
                                    if (vodList.size() == 0 && homeReyclerView != null) {
                                        adapter.setEmptyView(R.layout.no_data, homeReyclerView);
                                    }
                                }
                                if (adapter != null) {
                                    adapter.loadMoreFail();
                                }
                            }
                        });
    }

    public static ApiHomeFragment newInstance() {
        return new ApiHomeFragment();
    }

    /**
     * Any String posted on the default EventBus redraws every row on the main thread. The adapter
     * may still be null here, because registration happens in onCreate before the view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelAd(String random) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public String getPageName() {
        return ApiHomeFragment.this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription lasts as long
        // as the fragment instance, not its view.
        EventBus.getDefault().register(this);
        // loading is set before the first request, so a refresh or load-more triggered before it
        // finishes is rejected. Its results go into vodList even if the adapter does not exist
        // yet; the observers null-check the adapter.
        loading = true;
        loadHomeVideos();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the cached view is reused; it is first detached from its old parent,
        // because a view that still has a parent cannot be added to a new container.
        if (rootView != null) {
            //防止fragment显示后，由切换tab回到此fragment时
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_home, container, false);
        binding = ButterKnife.bind(this, rootView);
        // initViews runs only on first inflation, so listeners and the adapter are never attached
        // twice.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded by isRegistered, so it runs only while this fragment is still
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbind throws IllegalStateException when the bindings were already cleared; the catch
        // logs it instead of crashing teardown.
        try {
            if (binding != null) {
                binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        // Banner rotation in the adapter is paused while the page is not visible, and resumed in
        // onResume.
        if (vodList != null) {
            if (adapter != null) {
                adapter.pauseBanners();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        if (vodList != null) {
            if (adapter != null) {
                adapter.resumeBanners();
            }
        }
    }
}
