/*
 * Shows one special as a pull-to-refresh grid: a header row for the special, then, when it has
 * videos, a title row followed by one row per video. The row list specialDataList is filled in one
 * of two ways: in onCreate from a Special passed in the arguments, or by loadSpecial from the API
 * using the id. The adapter built in initViews renders that same list object, so each change to it
 * is followed by notifyDataSetChanged. The loading flag is set by loadSpecial and cleared when its
 * request completes or fails, and refreshData checks it so reloads do not overlap. Tapping a video
 * row either opens the in-app player or hands an ad URL to another app.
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
import androidx.appcompat.widget.Toolbar;
import androidx.base.ApiManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.base.x70;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.R;
import com.selbenix.app.adapter.SpecialVideoAdapter;
import com.selbenix.app.bean.Special;
import com.selbenix.app.bean.SpecialData;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.view.activity.PlayerActivity;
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

public class SpecialFragment extends BaseFragment {

    /**
     * Argument keys: newInstanceById writes specialIdKey, newInstanceBySpecial writes specialKey,
     * and onCreate reads both.
     */
    private static final String specialIdKey = "SPECIAL_ID";
    private static final String specialKey = "SPECIAL";
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.special_RecyclerView)
    public RecyclerView specialRecyclerView;
    /**
     * Replaced on every onCreateView bind and released in onDestroyView, which sets the bound view
     * fields back to null.
     */
    public Unbinder unbinder;
    /**
     * Kept after the view is destroyed so a later onCreateView returns the same inflated tree,
     * with its adapter and rows, instead of inflating again.
     */
    private View rootView;
    private SpecialVideoAdapter adapter;
    /**
     * Row list shared with the adapter; list index equals adapter position, which spanSizeAt and
     * handleItemClick rely on.
     */
    private List<SpecialData> specialDataList = new ArrayList<>();
    private Special special;
    /**
     * Stays 0 when the arguments carry neither key, because getLong is given 0 as its default.
     */
    private long specialId;
    /**
     * True from the start of loadSpecial until onComplete or onError; refreshData refuses to
     * reload while it is set.
     */
    private boolean loading = false;

    public SpecialFragment() {
    }

    /**
     * Requests the special with the given id, delivers the result on the main thread, and ties the
     * subscription to this fragment's lifecycle through RxLife. Rows are appended to
     * specialDataList, so callers clear it first when replacing content.
     */
    private void loadSpecial(long specialId) {
        loading = true;
        ApiManager.INSTANCE.getMeijuniaoApi().getSpecial("App.Special.GetSpecial", specialId)
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .as(RxLife.as(this))
                .subscribe(new Observer<Special>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Special special) {
                        // A null emission leaves the list unchanged; loading is still cleared by
                        // onComplete.
                        if (special == null) {
                            return;
                        }
                        // The last argument is the item type: 1 marks the header row holding the
                        // special, 6 the title row and 2 a video row; handleItemClick tests this
                        // value.
                        specialDataList.add(new SpecialData(special, null, null, 1));
                        // The title row is added only when there is at least one video, so a
                        // special with no videos shows just its header.
                        if (null != special.getVodList() && special.getVodList().size() > 0) {
                            specialDataList.add(new SpecialData(null, null, new Type_Title().setTitle("影片"), 6));
                            for (Vod vod : special.getVodList()) {
                                specialDataList.add(new SpecialData(null, vod, null, 2));
                            }
                        }
                        // The request may finish before initViews creates the adapter or after
                        // unbind nulls the view; in the first case the adapter later reads the
                        // already filled list when it is created.
                        if (adapter != null && specialRecyclerView != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls onError instead of onComplete, so the loading flag has to
                        // be cleared here as well.
                        e.printStackTrace();
                        loading = false;
                        // With no attached activity there is no window to anchor a Snackbar, so
                        // only the stack trace is kept.
                        if (getActivity() == null) {
                            return;
                        }
                        // Connection and timeout failures show a fixed message, an x70 shows its
                        // own message, and any other error is only printed.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                        } else if (e instanceof x70) {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }




    /**
     * Wires the list, its 12-column grid, the refresh and click handlers, and image-load pausing;
     * the bound view fields must already be set, so it runs only after ButterKnife.bind.
     */
    private void initViews() {
        adapter = new SpecialVideoAdapter(this, specialDataList);
        // Each row takes the number of the 12 columns that spanSizeAt returns; for example, a span
        // of 12 fills a line alone, while a span of 4 fits three rows side by side.
        specialRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        specialRecyclerView.setAdapter(adapter);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> spanSizeAt(gridLayoutManager, position));

        refreshLayout.setOnRefreshListener(refreshlayout -> refreshData(refreshlayout));

        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

        // Image loading is paused while the list settles after a fling and resumed when it is idle
        // or dragged by a finger; any exception from Glide is caught and dropped.
        specialRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止
                        try {
                            Glide.with(SpecialFragment.this).resumeRequests();//重新加载
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //手指滑动
                        try {
                            Glide.with(SpecialFragment.this).resumeRequests();//重新加载
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //惯性滑动
                        try {
                            Glide.with(SpecialFragment.this).pauseRequests();//暂停
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        });
    }

    /**
     * Uses the adapter position directly as a list index, so rows must stay in the same order as
     * specialDataList.
     */
    private int spanSizeAt(GridLayoutManager gridLayoutManager, int position) {
        return specialDataList.get(position).getSpanSize();
    }

    /**
     * Pull-to-refresh handler: when no request is running, it empties the rows and reloads the
     * same special by id; otherwise it ends the gesture and shows a loading toast.
     */
    private void refreshData(RefreshLayout refreshlayout) {
        if (!loading) {
            try {
                // Closes the refresh indicator after a 1000 ms delay; the reload itself continues
                // independently of the indicator.
                refreshlayout.finishRefresh(1000);
                // Clearing is needed because loadSpecial appends; without it the header and videos
                // would appear twice.
                specialDataList.clear();
                if (adapter != null && specialRecyclerView != null) {
                    this.adapter.notifyDataSetChanged();
                }
                loadSpecial(specialId);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Ends the refresh gesture marked as failed, leaving the running request untouched.
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Types 2 through 5 are treated as video rows carrying getVideo(); header and title rows
     * ignore taps. A non-ad video opens PlayerActivity with its host and url, and an ad URL is
     * offered to any app that can view it.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a stale or out-of-range position, for example a tap arriving just after
        // the list was cleared by a refresh.
        if (position != RecyclerView.NO_POSITION && specialDataList != null && specialDataList.size() > position) {
            if (specialDataList.get(position).getItemType() == 2 || specialDataList.get(position).getItemType() == 3 || specialDataList.get(position).getItemType() == 4 || specialDataList.get(position).getItemType() == 5) {
                if (!specialDataList.get(position).getVideo().isAd()) {
                    PlayerActivity.launchPlayer(getContext(), specialDataList.get(position).getVideo().getHost(), specialDataList.get(position).getVideo().getUrl());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(specialDataList.get(position).getVideo().getUrl()));
                    // Starting the intent only when some activity resolves it avoids
                    // ActivityNotFoundException for URLs no installed app can open.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Creates the fragment with only an id, so onCreate will fetch the special from the API.
     */
    public static SpecialFragment newInstanceById(long specialId) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle args = new Bundle();
        args.putLong(specialIdKey, specialId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Creates the fragment with a whole Special, so onCreate builds the rows without a network
     * request.
     */
    public static SpecialFragment newInstanceBySpecial(Special special) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle args = new Bundle();
        args.putSerializable(specialKey, special);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            specialId = getArguments().getLong(specialIdKey, 0);
            special = (Special) getArguments().getSerializable(specialKey);
            // A passed Special takes precedence over the id key; its own id is stored so that a
            // pull-to-refresh refetches the same special.
            if (special != null) {
                specialId=special.getSpecial_id();
                specialDataList.add(new SpecialData(special, null, null, 1));
                if (null != special.getVodList() && special.getVodList().size() > 0) {
                    specialDataList.add(new SpecialData(null, null, new Type_Title().setTitle("影片"), 6));
                    for (Vod vod : special.getVodList()) {
                        specialDataList.add(new SpecialData(null, vod, null, 2));
                    }
                }
            } else {
                // The request starts before any view exists; its rows are picked up once initViews
                // creates the adapter over this list.
                loadSpecial(specialId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeat call the kept view is detached from its old parent first, since a view can
        // have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is required because onDestroyView unbound, which set the bound view fields
            // to null.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_special, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initToolbar(toolbar);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only the ButterKnife bindings are released; rootView and the row list are kept for the
        // next onCreateView.
        super.onDestroyView();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
