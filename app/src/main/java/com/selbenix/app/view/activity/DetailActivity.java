/*
 * A single detail request runs on a background thread and fills the shared video object and two
 * local lists. The results are then published on the UI thread, where the loaded flag gates
 * collecting. Titles and urls are added in lockstep, so one list position indexes both. Any
 * failure in the request or the parsing shows a toast and leaves the episode list empty.
 */
package com.selbenix.app.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.base.ConfigStore;
import androidx.base.HttpClientProvider;
import androidx.base.il;
import androidx.base.zk;

import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.bean.SourceBean;
import com.github.teltezo.app.ui.fragment.SearchFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbenix.app.R;
import com.selbenix.app.view.dialog.DetailContentDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Detail of a video of the configured sources (extras "id" and "sourceKey"): the source's api is
 * asked for ac=detail&ids=id, and the name and the episodes of each play source are shown. Tapping
 * an episode plays it and keeps the video in the history, the collect button keeps it in the
 * collection (both in il); the name opens the full description.
 */
public class DetailActivity extends BaseActivity {
    private final Movie.Video video = new Movie.Video();
    /**
     * Index i here and in episodeUrls describe the same episode. The adapter reads this list
     * directly, so it changes only on the UI thread, followed by notifyDataSetChanged.
     */
    private final List<String> episodeTitles = new ArrayList<>();
    private final List<String> episodeUrls = new ArrayList<>();
    private TextView nameView;
    private ArrayAdapter<String> adapter;
    /**
     * Set on the UI thread only after a successful load; until then the collect button only shows
     * a toast.
     */
    private boolean loaded;

    @Override
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // A missing id extra leaves id null, and URLEncoder.encode then throws inside load, where
        // it is caught as a failed load.
        video.id = getIntent().getStringExtra("id");
        video.sourceKey = getIntent().getStringExtra("sourceKey");
        nameView = findViewById(R.id.detail_name);
        nameView.setOnClickListener(v -> {
            DetailContentDialog dialog = new DetailContentDialog();
            dialog.setVideo(video);
            dialog.show(getSupportFragmentManager(), "detail");
        });
        findViewById(R.id.detail_collect).setOnClickListener(v -> {
            if (!loaded) {
                Toast.makeText(this, "正在加载详情", Toast.LENGTH_SHORT).show();
                return;
            }
            il.c().e().save(stored());
            Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodeTitles);
        ListView episodes = findViewById(R.id.detail_episodes);
        episodes.setAdapter(adapter);
        episodes.setOnItemClickListener((parent, view, position, id) -> play(position));
        SourceBean source = ConfigStore.getInstance().getSource(video.sourceKey);
        // The network call runs on a plain thread because it cannot run on the main thread.
        new Thread(() -> load(source)).start();
    }

    private void load(SourceBean source) {
        try {
            String url = source.apiUrl("ac=detail&ids=" + URLEncoder.encode(video.id, "UTF-8"));
            // Try-with-resources closes the response whether parsing succeeds or throws.
            try (Response response = HttpClientProvider.getClient(15L).newCall(new Request.Builder().url(url).build()).execute()) {
                // Only the first element of list is used; a missing or empty list throws and ends
                // in the catch below.
                JsonObject item = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
                video.name = SearchFragment.text(item, "vod_name");
                video.pic = SearchFragment.text(item, "vod_pic");
                video.note = SearchFragment.text(item, "vod_remarks");
                video.area = SearchFragment.text(item, "vod_area");
                video.lang = SearchFragment.text(item, "vod_lang");
                video.type = SearchFragment.text(item, "type_name");
                video.actor = SearchFragment.text(item, "vod_actor");
                video.director = SearchFragment.text(item, "vod_director");
                video.des = SearchFragment.text(item, "vod_content");
                // Only an all-digit vod_year is parsed; an empty value or one with other
                // characters gives 0.
                video.year = SearchFragment.text(item, "vod_year").matches("\\d+") ? Integer.parseInt(SearchFragment.text(item, "vod_year")) : 0;
                // vod_play_from "a$$$b" names the play sources; vod_play_url holds for each one
                // its episodes "title$url#title$url"
                String[] from = SearchFragment.text(item, "vod_play_from").split("\\$\\$\\$");
                String[] groups = SearchFragment.text(item, "vod_play_url").split("\\$\\$\\$");
                List<String> titles = new ArrayList<>(), urls = new ArrayList<>();
                // For example, from "a$$$b" and urls "E1$u1#E2$u2$$$E1$v1" give titles "a E1", "a
                // E2" and "b E1" with urls u1, u2 and v1. Entries without a $ are dropped, groups
                // beyond the names get no prefix, and the split limit of 2 keeps a url containing
                // $ whole.
                for (int i = 0; i < groups.length; i++) {
                    for (String episode : groups[i].split("#")) {
                        String[] parts = episode.split("\\$", 2);
                        if (parts.length == 2) {
                            titles.add((i < from.length ? from[i] + " " : "") + parts[0]);
                            urls.add(parts[1]);
                        }
                    }
                }
                // Lists built off the main thread are handed over here, so the adapter's backing
                // list is touched only on the UI thread.
                runOnUiThread(() -> {
                    loaded = true;
                    nameView.setText(video.name);
                    episodeTitles.addAll(titles);
                    episodeUrls.addAll(urls);
                    adapter.notifyDataSetChanged();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network, JSON and missing-field errors all end here; episodes stay empty and loaded
            // stays false.
            runOnUiThread(() -> Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Builds a fresh record holding the id, source key, name and picture; collecting and playing
     * both store one.
     */
    private zk stored() {
        zk item = new zk();
        item.vodId = video.id;
        item.sourceKey = video.sourceKey;
        item.name = video.name;
        item.pic = video.pic;
        return item;
    }

    private void play(int position) {
        // Stored through il.c().f() before the player starts, while the collect button stores
        // through il.c().e().
        il.c().f().save(stored());
        // The episode url is passed twice, and the title joins the video name with the episode
        // title, such as "Name a E1".
        DownloadPlayerActivity.startPlayer(this, episodeUrls.get(position), video.name + " " + episodeTitles.get(position), episodeUrls.get(position));
    }
}
