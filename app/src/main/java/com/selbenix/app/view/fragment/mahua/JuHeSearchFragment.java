/*
 * Runs one keyword search across every searchable configured source at once and merges the answers
 * into a weight-ordered result list, with one tab per source on the left. search normalizes the
 * keyword, clears all state and calls startSearch, which counts the source keys in pendingCount
 * and queues one SourceViewModel.search call per key on a thread pool. Answers arrive as EventBus
 * events on the main thread through refresh; handleSearchResult filters them by keyword, adds them
 * to allVideos, inserts a source tab, updates the adapter and decrements pendingCount. Opening a
 * result stops the pool and keeps its unstarted tasks, which onResume reruns on a new pool.
 */
package com.selbenix.app.view.fragment.mahua;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.ConfigStore;
import androidx.base.pl_2;
import androidx.base.qn;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.teltezo.app.bean.AbsXml;
import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.bean.Movie.Video;
import com.github.teltezo.app.bean.SearchTab;
import com.github.teltezo.app.bean.SourceBean;
import com.github.teltezo.app.ui.adapter.SearchAdapter;
import com.github.teltezo.app.ui.adapter.SearchSourceNameAdapter;
import com.github.teltezo.app.viewmodel.SourceViewModel;
import com.lzy.okgo.OkGo;
import com.selbenix.app.R;
import com.selbenix.app.view.activity.DetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JuHeSearchFragment extends Fragment {
    public static final String ARG_TITLE = "params_title";
    private View rootView;
    // Higher weight first
    public static final Comparator<Movie.Video> VIDEO_WEIGHT_ORDER = new Comparator<Movie.Video>() {
        @Override
        public int compare(Movie.Video lhs, Movie.Video rhs) {
            if (lhs == rhs)
                return 0;
            // Only the sign of the difference is used: lhs.weight 3 and rhs.weight 5 give 2, so 1,
            // which puts rhs first.
            int result = rhs.weight - lhs.weight;
            if (result > 0)
                return 1;
            if (result < 0)
                return -1;
            return 0;
        }
    };
    // Higher weight first
    public static final Comparator<SearchTab> TAB_WEIGHT_ORDER = new Comparator<SearchTab>() {
        @Override
        public int compare(SearchTab lhs, SearchTab rhs) {
            if (lhs == rhs)
                return 0;
            // Equal weights give 0, and Collections.sort is stable, so among tabs of equal weight
            // the one added earlier stays ahead.
            int result = rhs.weight - lhs.weight;
            if (result > 0)
                return 1;
            if (result < 0)
                return -1;
            return 0;
        }
    };
    /**
     * Title from the arguments, searched once the view exists.
     */
    private String initialTitle;
    /**
     * Normalized search text stored by search; handleSearchResult keeps only videos whose name
     * contains it, and each pool task reads it when it runs.
     */
    private String keyword = "";
    /**
     * Every kept video of the current search in weight order; this full list is what the result
     * list shows again when a tab is deselected.
     */
    private final ArrayList<Video> allVideos = new ArrayList<>();
    /**
     * Source names that already have a tab, so a second batch from the same source adds no tab.
     */
    private final ArrayList<String> sourceNames = new ArrayList<>();
    /**
     * Tabs kept sorted by weight, so a new tab's index in this list is also its position in
     * sourceNameAdapter.
     */
    private final ArrayList<SearchTab> tabs = new ArrayList<>();

    private RecyclerView leftList;
    private RecyclerView resultList;
    private SearchSourceNameAdapter sourceNameAdapter;
    private SearchAdapter resultAdapter;
    private SourceViewModel sourceViewModel;
    /**
     * Inflated once and returned again on later onCreateView calls, so the lists keep their
     * content when the view is recreated.
     */
    private View cachedView;
    /**
     * Tasks returned by shutdownNow when a result is opened; non-null only until onResume reruns
     * them.
     */
    private List<Runnable> pendingTasks = null;
    private ExecutorService executor = null;
    /**
     * Answers still expected; when it drops to zero the remaining tagged requests are cancelled.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Passed to SearchAdapter and tested in startSearch, where 1 keeps only sources whose getCili
     * is 1 or 2.
     */
    private int searchType = 0;

    public static JuHeSearchFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        // A null or empty title is not stored, and runInitialSearch then starts nothing.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(ARG_TITLE, title);
        }
        JuHeSearchFragment fragment = new JuHeSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            initialTitle = arguments.getString(ARG_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = cachedView;
        // A view can have only one parent, so the reused view is detached from its old container
        // before being returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            view = cachedView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_juhe_search, container, false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initLists registers on every view creation but unregistering happens only here, which is
        // why initLists checks isRegistered first.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unlike the item click, this discards the queued tasks instead of keeping them for
        // onResume.
        cancelSearch();
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart searches that were interrupted when a result was opened
        if (pendingTasks != null && pendingTasks.size() > 0) {
            // pendingCount is reset to the number of restarted tasks, so the search ends after
            // that many more answers.
            executor = Executors.newFixedThreadPool(5);
            pendingCount.set(pendingTasks.size());
            for (Runnable task : pendingTasks) {
                executor.execute(task);
            }
            // Clearing and nulling the list keeps a later onResume from running the same tasks
            // again.
            pendingTasks.clear();
            pendingTasks = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root_view);
        leftList = (RecyclerView) view.findViewById(R.id.rv_left);
        resultList = (RecyclerView) view.findViewById(R.id.rv_right);
        // initLists and initViewModel must run before runInitialSearch, because search uses both
        // adapters and the queued tasks call sourceViewModel.
        initLists();
        initViewModel();
        runInitialSearch();
    }

    private void runInitialSearch() {
        if (!TextUtils.isEmpty(initialTitle)) {
            search(initialTitle);
        }
    }

    private void search(String title) {
        // Drop spaces and season-one markers from the keyword
        String regex = title.replaceAll(" ", "");
        regex = regex.replaceAll("第一季", "");
        regex = regex.replaceAll("第1季", "");
        // Example: "Star Trek 第一季" becomes "StarTrek". Requests still tagged from an earlier
        // search are cancelled before the lists are emptied.
        cancelSearch();
        sourceNames.clear();
        tabs.clear();
        allVideos.clear();
        keyword = regex;
        // Hidden until the first batch arrives; handleSearchResult shows it again.
        resultList.setVisibility(View.GONE);
        resultAdapter.setNewData(new ArrayList<Video>());
        sourceNameAdapter.setNewData(new ArrayList<SearchTab>());
        startSearch();
    }

    private void initLists() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        leftList.setHasFixedSize(true);
        leftList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sourceNameAdapter = new SearchSourceNameAdapter();
        leftList.setAdapter(sourceNameAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        resultAdapter = new SearchAdapter(this.searchType);
        resultList.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                qn.a(view);
                Video video = (Video) resultAdapter.getData().get(position);
                if (video != null) {
                    try {
                        // shutdownNow returns the tasks that never started; keeping them lets
                        // onResume continue the search after DetailActivity closes.
                        if (executor != null) {
                            pendingTasks = executor.shutdownNow();
                            executor = null;
                        }
                    } catch (Throwable th) {
                    }
                    // DetailActivity receives only the video's id and sourceKey, under the extras
                    // "id" and "sourceKey".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", video.id);
                    bundle.putString("sourceKey", video.sourceKey);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, DetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
    }

    private void cancelSearch() {
        // Cancels every OkGo request carrying the tag "search"; the thread pool is not touched.
        OkGo.getInstance().cancelTag("search");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(pl_2 event) {
        AbsXml data;
        // Only events whose k is 6 are handled; l is cast to AbsXml, and if the cast or
        // handleResult throws, handleResult(null) still decrements pendingCount.
        if (event.k == 6) {
            Object obj = event.l;
            if (obj != null) {
                data = (AbsXml) obj;
            }
            try {
                handleResult(obj == null ? null : (AbsXml) obj);
            } catch (Exception e) {
                handleResult(null);
            }
        }
    }

    private void handleResult(AbsXml data) {
        handleSearchResult(data);
    }

    private void handleSearchResult(AbsXml data) {
        List<Video> addList;
        // A null or empty answer skips merging but still reaches the decrement below.
        if (!(data == null || data.movie == null || data.movie.videoList == null || data.movie.videoList.size() <= 0)) {
            addList = new ArrayList<>();
            for (Video video : data.movie.videoList) {
                // Plain substring match against the normalized keyword: keyword "StarTrek" does
                // not match the name "Star Trek". The weight is copied from the video's source
                // config.
                if (video.name.contains(keyword)) {
                    video.weight = ConfigStore.getInstance().getSource(video.sourceKey).weight;
                    addList.add(video);
                }
            }
            allVideos.addAll(addList);
            addSourceTab(addList);
            // The first batch replaces the adapter data and shows the list. For later batches
            // allVideos is re-sorted and each new video is inserted at its sorted index: weights
            // [5, 3] plus a new 4 sort to [5, 4, 3], so it goes in at 1. While a tab is selected,
            // new videos only go into allVideos.
            if (resultAdapter.getData().size() > 0) {
                if (!hasSelectedTab()) {
                    Collections.sort(allVideos, VIDEO_WEIGHT_ORDER);
                    for (int i = 0; i < addList.size(); i++) {
                        Video video = (Video) addList.get(i);
                        final int position = allVideos.indexOf(video);
                        (rootView).post(new Runnable() {
                            @Override
                            public void run() {
                                resultAdapter.addData(position, video);
                            }
                        });
                    }
                }
            } else {
                resultList.setVisibility(View.VISIBLE);
                resultAdapter.setNewData(addList);
            }
        }
        // When the last expected answer arrives, any requests still tagged "search" are cancelled.
        if (pendingCount.decrementAndGet() <= 0) {
            int size = resultAdapter.getData().size();
            cancelSearch();
        }
    }

    private void addSourceTab(List<Video> data) {
        if (leftList != null && resultList != null && data != null && !data.isEmpty()) {
            // The tab takes its name and weight from the first video's source, and selecting it
            // calls onTabSelected.
            String sourceName = ConfigStore.getInstance().getSource(((Video) data.get(0)).sourceKey).getName();
            if (!sourceNames.contains(sourceName)) {
                SearchTab tab = new SearchTab(((Video) data.get(0)).weight, sourceName, false,
                        selectedTab -> onTabSelected(selectedTab));
                sourceNames.add(sourceName);
                tabs.add(tab);
                Collections.sort(tabs, TAB_WEIGHT_ORDER);
                // Example: tab weights [9, 2] plus a new tab of weight 5 sort to [9, 5, 2], so it
                // is inserted into the adapter at 1.
                int index = tabs.indexOf(tab);
                sourceNameAdapter.addData(index, tab);
            }
        }
    }

    private boolean hasSelectedTab() {
        if (sourceNameAdapter != null) {
            // Reads the adapter's own tab list, where onTabSelected clears the other tabs'
            // selected flags.
            for (SearchTab tab : (List<SearchTab>) sourceNameAdapter.getData()) {
                if (tab.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onTabSelected(SearchTab tab) {
        // On selection the other tabs are cleared by tag, and only videos whose source name equals
        // tab.tag are shown. On deselection the full list comes back.
        if (tab.selected) {
            for (SearchTab temp : sourceNameAdapter.getData()) {
                if (!temp.tag.equals(tab.tag)) {
                    temp.selected = false;
                }
            }
            sourceNameAdapter.notifyDataSetChanged();
            List videoList = new ArrayList();
            for (Video video : allVideos) {
                if (ConfigStore.getInstance().getSource(video.sourceKey).getName().equals(tab.tag)) {
                    videoList.add(video);
                }
            }
            resultAdapter.setNewData(videoList);
        } else if (resultAdapter != null) {
            // A copy, so later addAll and sort calls on allVideos do not change the adapter's list
            // directly.
            resultAdapter.setNewData(new ArrayList<Video>(allVideos));
        }
    }

    private void startSearch() {
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            sourceNames.clear();
            tabs.clear();
            allVideos.clear();
            resultAdapter.setNewData(new ArrayList<Video>());
            sourceNameAdapter.setNewData(new ArrayList<SearchTab>());
            pendingCount.set(0);
        }
        executor = Executors.newFixedThreadPool(2);
        List<SourceBean> sites = ConfigStore.getInstance().getSourceList();
        if (searchType == 1) {
            sites = CollectionsKt.filter(sites, site -> site.getCili() == 1 || site.getCili() == 2);
        } else {
            sites = new ArrayList<>(sites);
        }
        final ArrayList<String> siteKeys = new ArrayList<>();
        // Every key is counted before any task is queued, so pendingCount already holds the full
        // total when the first answer arrives.
        for (SourceBean site : sites) {
            if (!site.isSearchable())
                continue;
            siteKeys.add(site.getKey());
            pendingCount.incrementAndGet();
        }
        for (final String key : siteKeys) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // keyword is read when the task runs, not when it was queued.
                    sourceViewModel.search(key, keyword);
                }
            });
        }
    }

    public JuHeSearchFragment() {

    }
}
