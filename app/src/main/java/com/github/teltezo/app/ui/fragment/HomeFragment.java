/*
 * Builds a home tab from its "type" argument. It shows a five-column grid of the home source's
 * list answer, fetched once on a plain thread and posted back to the main thread. Below the grid
 * is a one-page pager holding the tab's lower page. Both the search box and a grid item open
 * SearchActivity, and an item passes its name as the title.
 */
package com.github.teltezo.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.base.ConfigStore;
import androidx.base.HttpClientProvider;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.bean.SourceBean;
import com.github.teltezo.app.databinding.FragmentHomeBinding;
import com.github.teltezo.app.ui.activity.SearchActivity;
import com.github.teltezo.app.ui.adapter.GridAdapter;
import com.github.teltezo.app.ui.adapter.SettingPageAdapter;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A home tab: the search entry, the home source's latest videos (api?ac=list) and below them the hot lists (type 0) or the magnet-link search (type 1). Picking a video
 * searches the sources for its name.
 */
public class HomeFragment extends BaseLazyFragment {
    private final GridAdapter adapter = new GridAdapter();
    /**
     * The fetch finishes on a worker thread; posting through this main-looper handler keeps
     * adapter changes on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HomeFragment newInstance(int type) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    public void init() {
        FragmentHomeBinding binding = FragmentHomeBinding.bind(requireView());
        binding.tvSearch.setOnClickListener(v -> startActivity(new Intent(mContext, SearchActivity.class)));
        binding.mGridView.setLayoutManager(new V7GridLayoutManager(mContext, 5));
        binding.mGridView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("title", adapter.getItem(position).name);
            startActivity(intent);
        });
        // Any type other than 0 gets the magnet-link page.
        BaseLazyFragment page = requireArguments().getInt("type") == 0 ? UserFragment.newInstance() : MagnetLinkFragment.newInstance();
        binding.mViewPager.setAdapter(new SettingPageAdapter(getChildFragmentManager(), Collections.singletonList(page)));
        SourceBean home = ConfigStore.getInstance().getHomeSourceBean();
        // If the home source has no api, the grid is hidden and nothing is fetched.
        if (TextUtils.isEmpty(home.getApi())) {
            binding.mGridView.setVisibility(View.GONE);
        } else {
            new Thread(() -> loadHome(home)).start();
        }
    }

    private void loadHome(SourceBean home) {
        String url = home.apiUrl("ac=list");
        // Uses a client with a 15 second timeout. Try-with-resources closes the response even when
        // reading or parsing fails.
        try (Response response = HttpClientProvider.getClient(15L).newCall(new Request.Builder().url(url).build()).execute()) {
            // parseVideos throws on an answer that is not an object with a list array. That case
            // and any network error fall through to the catch.
            List<Movie.Video> videos = SearchFragment.parseVideos(response.body().string(), home.getKey());
            handler.post(() -> adapter.setNewData(videos));
        } catch (Exception ignored) {
            // the grid stays empty
        }
    }
}
