/*
 * Shows a screen with an optional clickable banner and a vertical list of content categories. Each
 * category holds pairs of a search URL template and a tag label. init connects the list to its
 * adapter, reads a cached update record from Hawk to decide whether to show the banner, and then
 * fills the categories. The fragment stays registered with EventBus from init until onDestroy.
 * parseVideos turns a JSON search response into at most nine videos.
 */
package com.github.teltezo.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.base.no0;
import androidx.base.PushEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.bean.AppUpdate;
import com.github.teltezo.app.bean.HomeHotItem;
import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.ui.adapter.HomeHotItemAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseLazyFragment {

    private HomeHotItemAdapter hotAdapter;

    /**
     * The %s placeholder is meant for a tag label, but every pair below stores this template
     * unformatted as its first value, with the label as its second.
     */
    private static final String searchUrlTemplate = "https://movie.douban.com/j/search_subjects?type=movie&tag=%s&page_limit=50&page_start=0";

    /**
     * Each array becomes one category in loadHotItems, and the array order is the order the tags
     * reach the adapter.
     */
    private final Pair<String, String>[] movieTags = new Pair[]{
            new Pair(searchUrlTemplate, "热门"),
            new Pair(searchUrlTemplate, "最新"),
            new Pair(searchUrlTemplate, "豆瓣高分"),
            new Pair(searchUrlTemplate, "冷门佳片")
    };
    private final Pair<String, String>[] tvTags = new Pair[]{
            new Pair(searchUrlTemplate, "国产剧"),
            new Pair(searchUrlTemplate, "美剧"),
            new Pair(searchUrlTemplate, "韩剧"),
            new Pair(searchUrlTemplate, "日剧")
    };
    private final Pair<String, String>[] varietyTags = new Pair[]{
            new Pair(searchUrlTemplate, "综艺")
    };
    private final Pair<String, String>[] animeTags = new Pair[]{
            new Pair(searchUrlTemplate, "日本动画")
    };
    private final Pair<String, String>[] documentaryTags = new Pair[]{
            new Pair(searchUrlTemplate, "纪录片")
    };

    /**
     * This list is reused on every load. loadHotItems clears it first, so a second call replaces
     * the five categories instead of appending duplicates.
     */
    private final List<HomeHotItem> hotItems = new ArrayList<>();

    private ImageView bannerView;

    /**
     * Builds the five fixed categories from the tag arrays and passes this same list instance to
     * the adapter. hotAdapter must already exist, which is why init calls this only after creating
     * it.
     */
    private void loadHotItems(){
        hotItems.clear();
        hotItems.add(new HomeHotItem("电影", kotlin.collections.ArraysKt.toList(movieTags)));
        hotItems.add(new HomeHotItem("电视剧", kotlin.collections.ArraysKt.toList(tvTags)));
        hotItems.add(new HomeHotItem("综艺", kotlin.collections.ArraysKt.toList(varietyTags)));
        hotItems.add(new HomeHotItem("日本动画", kotlin.collections.ArraysKt.toList(animeTags)));
        hotItems.add(new HomeHotItem("纪录片", kotlin.collections.ArraysKt.toList(documentaryTags)));
        hotAdapter.setNewData(hotItems);
    }

    /**
     * Reads the subjects array of the response and copies title, rate and cover into each video's
     * name, note and pic.
     */
    private ArrayList<Movie.Video> parseVideos(String api) {
        ArrayList<Movie.Video> rsp = new ArrayList<>();
        // Any failure is swallowed, such as malformed JSON, a missing subjects array, a non-object
        // element or a missing field. Videos added before the failure are kept.
        try {
            Gson gsonMovie = new Gson();
            JsonObject jsonInfo = gsonMovie.fromJson(api, JsonObject.class);
            JsonArray jsonArray = jsonInfo.getAsJsonArray("subjects");
            for (JsonElement item : jsonArray) {
                JsonObject object = (JsonObject) item;
                Movie.Video video = new Movie.Video();
                video.name = object.get("title").getAsString();
                video.note = object.get("rate").getAsString();
                video.pic = object.get("cover").getAsString();
                rsp.add(video);
            }
        } catch (Throwable th) {
        }

        // Keep at most the first nine results
        ArrayList<Movie.Video> list = new ArrayList<>();
        // A list shorter than nine comes back as is. A list of exactly nine goes through the loop
        // below unchanged.
        if (rsp.size() < 9) {
            return rsp;
        }
        // With 12 parsed videos, indices 0 to 8 are copied and the loop breaks at i = 9, so nine
        // are returned.
        for (int i = 0 ; i < rsp.size() ; i ++){
            if (i<=8) list.add(rsp.get(i));
            else break;
        }
        return list;
    }

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user;
    }

    @Override
    public void init() {
        // This registration is paired with the unregister in onDestroy. server is the method that
        // receives PushEvent posts while the fragment is registered.
        EventBus.getDefault().register(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.tvHotList);
        bannerView = (ImageView) findViewById(R.id.iv_banner);
        rv.setHasFixedSize(true);
        // The adapter is created and assigned here so that loadHotItems, called at the end of
        // init, has something to fill.
        rv.setAdapter(hotAdapter = new HomeHotItemAdapter(getActivity()));
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The banner is shown only when the cached record has both a non-empty image and a
        // non-empty link. Otherwise the banner keeps the visibility set by its layout.
        if (Hawk.contains("app_update")) {
            AppUpdate appUpdate = Hawk.get("app_update");
            if (appUpdate.home_banner_img != null && appUpdate.home_banner_url != null
                    && !TextUtils.isEmpty(appUpdate.home_banner_img)  && !TextUtils.isEmpty(appUpdate.home_banner_url)){
                bannerView.setVisibility(View.VISIBLE);
                no0.k().u(appUpdate.home_banner_img)
                        .C(R.color.color_FFFFFF)
                        .g(R.drawable.img_loading_placeholder)
                        .o(bannerView);
                // The listener captures the cached record and opens its link with a view intent,
                // so the system picks the app that handles that URI.
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(appUpdate.home_banner_url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    }
                });
            }
        }
        loadHotItems();
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each posted PushEvent. It reads the event type into a local
     * and does nothing more with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void server(PushEvent event) {
        int tag = event.type;
    }
}
