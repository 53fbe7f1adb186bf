/*
 * Runs one search at a time over a three-thread pool, with one task per chosen source. Each task
 * fetches and parses on a worker thread and appends its videos on the main thread. Starting a new
 * search, or destroying the view, shuts down the old pool. Results are added only while their pool
 * is still the current one. parseVideos and text are static and are shared with other screens that
 * read the same list answer.
 */
package com.github.teltezo.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.base.ConfigStore;
import androidx.base.HttpClientProvider;
import androidx.base.KeyboardUtils2;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.bean.SourceBean;
import com.github.teltezo.app.ui.adapter.GridAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.selbenix.app.view.activity.DetailActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Searches the config's sources for a keyword: type 0 every searchable source, type 1 the
 * magnet-link sources (cili 1 or 2). Each source is asked at api?ac=videolist&wd=keyword; results
 * are shown as they arrive. A title given is searched at once.
 */
public class SearchFragment extends BaseLazyFragment {
    private final GridAdapter adapter = new GridAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private EditText etSearch;
    private int type;

    public static SearchFragment newInstance(int type, String title) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        type = requireArguments().getInt("type");
        etSearch = findViewById(R.id.etSearch);
        TvRecyclerView gridView = findViewById(R.id.mGridView);
        gridView.setLayoutManager(new V7GridLayoutManager(mContext, 5));
        gridView.setAdapter(adapter);
        // Only items with an id open DetailActivity, passing the id and the item's source key;
        // items parsed without a vod_id do nothing.
        adapter.setOnItemClickListener((a, v, position) -> {
            Movie.Video video = adapter.getItem(position);
            if (!TextUtils.isEmpty(video.id)) {
                startActivity(new Intent(mContext, DetailActivity.class).putExtra("id", video.id).putExtra("sourceKey", video.sourceKey));
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(v -> {
            KeyboardUtils2.hideKeyboard(v);
            search(etSearch.getText().toString().trim());
        });
        String title = requireArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            etSearch.setText(title);
            search(title);
        }
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) return;
        // shutdownNow interrupts running fetches and drops queued ones, so an old search stops
        // using threads.
        if (executor != null) executor.shutdownNow();
        executor = Executors.newFixedThreadPool(3);
        // Clears the grid before any new result arrives.
        adapter.setNewData(new ArrayList<>());
        for (SourceBean site : ConfigStore.getInstance().getSourceList()) {
            // Type 1 picks sources by cili value alone and ignores isSearchable; every other type
            // uses isSearchable.
            boolean wanted = type == 1 ? site.getCili() == 1 || site.getCili() == 2 : site.isSearchable();
            if (!wanted) continue;
            // Each task keeps its own pool reference. The identity check on the main thread then
            // drops answers from a search that a newer one has replaced, including answers posted
            // after shutdownNow.
            ExecutorService current = executor;
            current.execute(() -> {
                List<Movie.Video> videos = searchSite(site, keyword);
                handler.post(() -> {
                    // Empty answers are skipped, and results are appended in arrival order, not
                    // source order.
                    if (current == executor && !videos.isEmpty()) {
                        adapter.getData().addAll(videos);
                        adapter.notifyDataSetChanged();
                    }
                });
            });
        }
    }

    private List<Movie.Video> searchSite(SourceBean site, String keyword) {
        try {
            // The keyword is URL-encoded as UTF-8, so spaces and non-ASCII text survive in the
            // query: "a b" becomes "a+b".
            String url = site.apiUrl("ac=videolist&wd=" + URLEncoder.encode(keyword, "UTF-8"));
            try (Response response = HttpClientProvider.getClient(15L).newCall(new Request.Builder().url(url).build()).execute()) {
                return parseVideos(response.body().string(), site.getKey());
            }
        } catch (Exception ignored) {
            // a source that fails or answers nonsense adds nothing
        }
        return new ArrayList<>();
    }

    /** A source's list answer, {"list":[{vod_id, vod_name, vod_pic, vod_remarks}, ...]}, as its videos. */
    public static List<Movie.Video> parseVideos(String json, String sourceKey) {
        List<Movie.Video> videos = new ArrayList<>();
        // Throws if the answer is not a JSON object or has no list array, since getAsJsonArray
        // then gives null. Each element must also be an object.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject();
            Movie.Video video = new Movie.Video();
            video.id = text(item, "vod_id");
            video.name = text(item, "vod_name");
            video.pic = text(item, "vod_pic");
            video.note = text(item, "vod_remarks");
            video.sourceKey = sourceKey;
            videos.add(video);
        }
        return videos;
    }

    public static String text(JsonObject item, String key) {
        // Missing keys and JSON nulls become "", and numbers come back as text, so a numeric
        // vod_id of 12 gives "12".
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    @Override
    public void onDestroyView() {
        // Stops the current pool's fetches together with the view.
        if (executor != null) executor.shutdownNow();
        super.onDestroyView();
    }
}
