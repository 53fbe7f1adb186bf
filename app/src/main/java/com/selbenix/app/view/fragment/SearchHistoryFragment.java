/*
 * Shows the search screen's starting list: up to 20 saved past searches under a header, then hot
 * keywords fetched from the server under a second header. All rows sit in one flat list of
 * SearchKesData. A row's item type (1 history header, 2 history entry, 3 hot header, 4 hot
 * keyword) decides how clicks are handled, and its own span size sets its width in a 12-column
 * grid. onCreate fills the list and onCreateView builds the adapter over that same list, so rows
 * added later only need notifyDataSetChanged. Tapping a keyword hands it to the callback set
 * through setSearchCallback, and the history header's delete icon wipes both the history rows and
 * the stored table.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.ApiManager;
import androidx.base.i60;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.SearchKeyAdapter;
import com.selbenix.app.bean.SearchKesData;
import com.selbenix.app.bean.SearchKey;
import com.selbenix.app.greendao.gen.SearchKeyDao;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

public class SearchHistoryFragment extends Fragment {
    public Unbinder unbinder;

    @BindView(R.id.search_history_reyclerView)
    public RecyclerView searchHistoryReyclerView;

    private View rootView;

    /**
     * Server hot keywords; each response is appended here and then copied into items as type 4
     * rows.
     */
    private List<String> hotKeys = new ArrayList();
    /**
     * Backing list shared by reference with the adapter; mutate it in place and call
     * notifyDataSetChanged rather than replacing it.
     */
    private List<SearchKesData> items = new ArrayList();
    private SearchKeyAdapter adapter;

    /**
     * Receives the chosen keyword; when it is null, a tap only hides the keyboard.
     */
    private i60 searchCallback;

    /**
     * Called only on the first inflation in onCreateView, so the adapter lives as long as the
     * cached rootView.
     */
    private void initAdapter() {
        adapter = new SearchKeyAdapter(items);

        // The grid has 12 spans in total and each row claims its own count through getSpanSize, so
        // a row reporting 12 fills a line and one reporting 4 takes a third of it.
        searchHistoryReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        searchHistoryReyclerView.setAdapter(adapter);

        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * Reads the span count stored on the row itself; the position must be a valid index into
     * items.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return items.get(position).getSpanSize();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against position -1 and an empty list before indexing.
        if (position != -1 && items != null && items.size() > 0) {
            // type 4: hot search keyword
            if (items.get(position).getItemType() == 4) {
                if (searchCallback != null) {
                    // Hands the hot keyword to the callback, which in SearchMainFragment fills the
                    // search field and opens the results.
                    searchCallback.a(items.get(position).getSearchKey());
                } else if (getActivity() != null) {
                    SupportHelper.hideSoftInput(getActivity().getWindow().getDecorView());
                }
            }
        }
    }

    /**
     * Child clicks come from specific views inside a row; the view id separates a tap on a history
     * tag from a tap on the delete icon.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position != -1 && items != null && items.size() > 0) {
            // type 1: history header, type 2: history entry
            if (items.get(position).getItemType() == 2 && view.getId() == R.id.tag_TextView) {
                if (searchCallback != null) {
                    // History rows carry a SearchKey, whose key is the text that was searched
                    // before.
                    searchCallback.a(items.get(position).getSearchHistory().getKey());
                } else if (getActivity() != null) {
                    SupportHelper.hideSoftInput(getActivity().getWindow().getDecorView());
                }
            } else if (items.get(position).getItemType() == 1 && view.getId() == R.id.search_delete_img) {
                // Walks backwards so that removing an element does not shift indices still to be
                // visited; hot rows (types 3 and 4) are kept.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getItemType() == 2 || items.get(i).getItemType() == 1) {
                        items.remove(i);
                    }
                }
                this.adapter.notifyDataSetChanged();
                // Clears the persisted table too, so the next onCreate finds no history and adds
                // no header.
                MyApplication.searchKeyDao.deleteAll();
            }
        }
    }

    /**
     * The empty Bundle matters: onCreate loads data only when getArguments() is non-null.
     */
    public static SearchHistoryFragment newInstance() {
        Bundle args = new Bundle();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSearchCallback(i60 searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Newest first by Time, capped at 20 rows; the header row is added only when at least
            // one row comes back.
            List<SearchKey> search = MyApplication.searchKeyDao.queryBuilder().orderDesc(SearchKeyDao.Properties.Time).limit(20).build().list();
            if (search != null && search.size() > 0) {
                items.add(new SearchKesData("观看历史", null, null, null, 1));
                for (SearchKey i : search) {
                    items.add(new SearchKesData(null, i, null, null, 2));
                }
            }

            // When a proxy or VPN is detected, a toast is shown and the hot-keyword request is
            // skipped, so only history rows appear.
            if (Utils.isProxySet() || Utils.isVpnConnected()) {
                Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
            } else {
                // ApiManager's transformer runs the request off the main thread and delivers
                // results on it, and RxLife ties the subscription to this fragment's lifecycle.
                ApiManager.INSTANCE
                        .getMeijuniaoApi()
                        .getHotKey("App.Vod.SearchHot", MyApplication.versionCode)
                        .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                        .as(RxLife.as(this))
                        .subscribe(new Observer<List<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<String> vodHots) {
                                if (vodHots == null) return;
                                hotKeys.addAll(vodHots);

                                // Adds the hot header and one type 4 row per keyword after the
                                // history rows; an empty response adds nothing.
                                if (hotKeys != null && hotKeys.size() > 0) {
                                    items.add(new SearchKesData(null, null, "热门搜索", null, 3));
                                    for (String i : hotKeys) {
                                        items.add(new SearchKesData(null, null, null, i, 4));
                                    }
                                }
                                // The adapter is still null if the response arrives before
                                // onCreateView; the rows are then shown when initAdapter wraps
                                // items.
                                if (adapter != null) adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged, and the list keeps its history rows.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view built earlier. It is first detached from its old parent, since a view
        // can have only one parent, and then rebound because onDestroyView unbound the fields.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_search_history, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initAdapter();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                // The catch covers a second unbind, which the binding rejects with
                // IllegalStateException.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
