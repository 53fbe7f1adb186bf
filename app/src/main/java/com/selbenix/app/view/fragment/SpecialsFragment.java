/*
 * Lists specials page by page in a pull-to-refresh list with load-more paging, and opens one
 * special by posting a FragmentEvent. The fields page, endReached and loading are shared by
 * refreshData, loadMore and the loadSpecials callbacks. Refresh resets to page 1, load-more
 * advances the page before requesting, and the callbacks roll the page back when a later page
 * comes back empty or fails. The first page is requested in onCreate, and specials is the same
 * list object the adapter renders.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.base.ApiManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.R;
import com.selbenix.app.adapter.SpecialAdapter;
import com.selbenix.app.bean.Special;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialsFragment extends Fragment {
    @BindView(R.id.specials_reyclerView)
    public RecyclerView specialsReyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public Unbinder unbinder;
    private View rootView;
    /**
     * Specials shown in the list, in server order across all loaded pages; the adapter holds this
     * same object.
     */
    private List<Special> specials = new ArrayList<>();
    private SpecialAdapter adapter;
    /**
     * Page number of the latest request, starting at 1; loadMore raises it before calling
     * loadSpecials, and failures or empty later pages lower it again.
     */
    private int page = 1;
    /**
     * Requested page size; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 24;
    private boolean loading = false;
    /**
     * Set when a page comes back shorter than pageSize and cleared by refreshData; while set,
     * loadMore requests nothing.
     */
    private boolean endReached = false;

    public SpecialsFragment() {
    }

    /**
     * Fetches the current page and merges it into specials on the main thread. Page 1 replaces the
     * list, and every later page is appended; the adapter's load-more state is updated to match.
     */
    private void loadSpecials() {
        ApiManager.INSTANCE.getMeijuniaoApi().getSpecials("App.Special.GetSpecials", page, pageSize)
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<List<Special>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Special> specialList) {
                        // Page 1 is a full reload, so old rows are dropped before the new ones are
                        // added.
                        if (page == 1) {
                            specials.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // An empty first page shows the no-data layout; an empty later page means
                        // the previous page was the last.
                        if (null == specialList || specialList.size() == 0) {
                            if (page == 1 && adapter != null && specialsReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.no_data, specialsReyclerView);
                            }
                            // Example: if page 3 comes back empty, page is set back to 2 so the
                            // next load-more asks for 3 again, and load-more is ended.
                            if (page > 1) {
                                page--;
                                if (adapter != null) {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            specials.addAll(specialList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                            // Example: with pageSize 24, a reply of 10 items marks the end, so
                            // loadMore stops requesting further pages.
                            if (specialList.size() < pageSize && adapter != null) {
                                endReached = true;
                                adapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The failed page is taken back so that a retry asks for the same page;
                        // page 1 stays at 1.
                        if (page != 1) {
                            page--;
                        }
                        loading = false;
                        // The no-data layout is shown only when the first page failed and nothing
                        // is listed yet.
                        if (page == 1 && specials.size() == 0 && adapter != null && specialsReyclerView != null) {
                            adapter.setEmptyView(R.layout.no_data, specialsReyclerView);

                        }
                        if (adapter != null) {
                            // Puts the load-more footer into its failed state so the user can
                            // retry.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * Wires the list, refresh and load-more handlers, item clicks and image-load pausing; it needs
     * the bound view fields, so it runs after ButterKnife.bind.
     */
    private void initViews() {
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshData(refreshlayout));
        adapter = new SpecialAdapter(this, specials);
        specialsReyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        specialsReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        // The adapter calls loadMore when the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(() -> loadMore(), specialsReyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));
        // Image loading is paused while the list settles after a fling and resumed when it is idle
        // or dragged; exceptions from Glide are caught and dropped.
        specialsReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止
                        try {
                            Glide.with(SpecialsFragment.this).resumeRequests();//重新加载
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //手指滑动
                        try {
                            Glide.with(SpecialsFragment.this).resumeRequests();//重新加载
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //惯性滑动
                        try {
                            Glide.with(SpecialsFragment.this).pauseRequests();//暂停
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        });
    }

    /**
     * When no request is running, it resets paging to page 1 and reloads; otherwise it ends the
     * gesture as failed and shows a loading toast.
     */
    private void refreshData(RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                // Closes the refresh indicator after 1000 ms, independently of when the request
                // finishes.
                refreshlayout.finishRefresh(1000);
                endReached = false;
                page = 1;
                loading = true;
                loadSpecials();
            } catch (Exception e) {
                loading = false;
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the next page only when neither the end has been reached nor a request is running. A
     * busy state shows a toast, and a reached end just closes the load-more footer.
     */
    private void loadMore() {
        if (!endReached && !loading) {
            loading = true;
            page++;
            loadSpecials();
        } else if (loading) {
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Posts a FragmentEvent carrying a new SpecialFragment built from the tapped special's id,
     * after checking the position is valid and the entry is not null.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position != RecyclerView.NO_POSITION && specials != null && specials.size() > position) {
            Special special = specials.get(position);
            if (special != null) {
                EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceById(special.getSpecial_id())));
            }
        }
    }

    public static SpecialsFragment newInstance() {
        SpecialsFragment fragment = new SpecialsFragment();
        return fragment;
    }

    /**
     * Page name reported to MobclickAgent: the fully qualified class name.
     */
    public String getPageName() {
        return this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the fragment is created, before its view exists;
        // the rows appear once initViews builds the adapter over the same list.
        loadSpecials();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A kept view is reused after being detached from its old parent, and then bound again
        // because onDestroyView cleared the bindings.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_specials, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings only; rootView, the list and the paging state are kept
        // for the next onCreateView.
        super.onDestroyView();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four ids are bound to this method, but only download_button and plugin_button match a
     * case; each posts a FragmentEvent with a new fragment.
     */
    @OnClick({R.id.search_text, R.id.download_button, R.id.search_imageView, R.id.plugin_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download_button:
                EventBus.getDefault().post(new FragmentEvent(DownLoadDoorFragment.newInstance()));
                break;
            case R.id.plugin_button:
                EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is reported as one page
        // view.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
