/*
 * Loads the config and turns it into a source list, the live groups and the address of a source
 * file, and fetches that file into the cache folder. loadConfig picks the JSON to use, and a
 * worker thread reads or fetches it. parseConfig then replaces the lists under this object's lock,
 * and the getters read whatever the last parse left. loadSource runs on its own thread and hands
 * the finished file to ApiConfig before it reports success.
 */
package androidx.base;

import android.app.Activity;
import android.text.TextUtils;

import com.github.teltezo.app.base.CatVod;
import com.github.teltezo.app.bean.LiveChannelGroup;
import com.github.teltezo.app.bean.LiveChannelItem;
import com.github.teltezo.app.bean.SourceBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The config: a JSON object with "sites" (sources: key, name, api, searchable, cili, weight),
 * "parses", "lives" (groups: group, password, channels[{name}]) and an optional "spider" (the
 * address of a source file to fetch after the config). It is read from "custom_json" when the user
 * edited it, else fetched from the given address or Hawk "api_url" and kept in the cache folder,
 * which useCache reads instead of fetching. Callbacks run on a worker thread.
 */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    /**
     * The JSON of the last parse that got to its end; it stays empty until one does, and a failed
     * parse leaves the previous one in place.
     */
    private String configJson = "";
    /**
     * The config's "spider" address, or empty when the config has none.
     */
    private String pendingSource = "";
    private final List<SourceBean> sourceList = new ArrayList<>();
    private final List<LiveChannelGroup> liveGroups = new ArrayList<>();

    public interface Callback {
        void success();

        void retry();

        void onError(String msg);
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public void loadConfig(String apiUrl, boolean useCache, Callback callback, Activity activity) {
        String custom = Hawk.get("custom_json", "");
        String url = TextUtils.isEmpty(apiUrl) ? Hawk.get("api_url", "") : apiUrl;
        // The one error given on the caller's thread, before any worker starts; every other
        // callback comes from the worker.
        if (TextUtils.isEmpty(custom) && TextUtils.isEmpty(url)) {
            // no config is set: "-1" lets the caller go on without one
            callback.onError("-1");
            return;
        }
        new Thread(() -> {
            // An edited config wins: with custom_json set, the url is neither fetched nor written
            // to the cache.
            String json = custom;
            if (TextUtils.isEmpty(json)) {
                File cache = new File(CatVod.getInstance().getCacheDir(), "config_" + un.f(url));
                try {
                    // With useCache and a cached copy, no request is made. Otherwise the fetched
                    // text overwrites the cache, and a failed write reports an error even though
                    // the text arrived.
                    if (useCache && cache.exists()) {
                        json = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
                    } else {
                        json = fetch(url);
                        Files.write(cache.toPath(), json.getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    callback.onError("配置加载失败：" + e.getMessage());
                    return;
                }
            }
            // Malformed JSON, a root that is not an object, or a bad site or group throws a
            // RuntimeException here, which is reported with its own prefix.
            try {
                parseConfig(json);
            } catch (RuntimeException e) {
                callback.onError("配置解析失败：" + e.getMessage());
                return;
            }
            callback.success();
        }).start();
    }

    public void loadSource(boolean useCache, String url, Callback callback) {
        new Thread(() -> {
            // Uses the same cache folder as the config, with a "source_" name for this url, so a
            // later call with useCache reuses the file.
            File file = new File(CatVod.getInstance().getCacheDir(), "source_" + un.f(url));
            if (!(useCache && file.exists())) {
                Request request = new Request.Builder().url(url).build();
                // The resources are closed before the catch runs, so the partly written file can
                // be deleted there. This also covers the empty file that was opened before an HTTP
                // error was found.
                try (Response response = HttpClientProvider.getClient(15L).newCall(request).execute();
                     InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    file.delete();
                    callback.onError(e.getMessage());
                    return;
                }
            }
            // Set only once the file is whole; ApiConfig.clear deletes this same file.
            ApiConfig.getInstance().setSourceFile(file);
            callback.success();
        }).start();
    }

    private String fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientProvider.getClient(15L).newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private synchronized void parseConfig(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // Sites are read into a local list first, so a bad site throws before the current list is
        // touched.
        List<SourceBean> sites = new ArrayList<>();
        if (root.has("sites")) {
            Gson gson = new Gson();
            for (JsonElement site : root.getAsJsonArray("sites")) {
                sites.add(gson.fromJson(site, SourceBean.class));
            }
        }
        sourceList.clear();
        sourceList.addAll(sites);
        // the home source stays the chosen one while the config has it, else becomes the first
        if (TextUtils.isEmpty(getSource(Hawk.get("home_api", "")).getKey()) && !sites.isEmpty()) {
            Hawk.put("home_api", sites.get(0).getKey());
        }
        // A failure from here on keeps the new sites but leaves configJson and pendingSource as
        // they were.
        parseLiveGroups(root.has("lives") ? root.getAsJsonArray("lives") : new JsonArray());
        pendingSource = root.has("spider") ? root.get("spider").getAsString() : "";
        configJson = json;
    }

    public synchronized void parseLiveGroups(JsonArray groups) {
        liveGroups.clear();
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            ArrayList<LiveChannelItem> channels = new ArrayList<>();
            if (group.has("channels")) {
                for (JsonElement channel : group.getAsJsonArray("channels")) {
                    // A channel's id is its position in its group. Each channel needs "name", or
                    // this line throws.
                    channels.add(new LiveChannelItem(channels.size(), channel.getAsJsonObject().get("name").getAsString()));
                }
            }
            String password = group.has("password") ? group.get("password").getAsString() : "";
            // A group's id is its position in the list, so the third group gets 2. "group" is
            // required, and a missing password becomes empty.
            liveGroups.add(new LiveChannelGroup(liveGroups.size(), group.get("group").getAsString(), password, channels));
        }
    }

    public String getConfigJson() {
        return configJson;
    }

    public String getPendingSource() {
        return pendingSource;
    }

    public synchronized List<SourceBean> getSourceList() {
        // Returns a copy, so callers can iterate over it while a new config replaces the list.
        return new ArrayList<>(sourceList);
    }

    /**
     * Unlike the source list, this is the list itself, which the next parse clears and refills.
     */
    public List<LiveChannelGroup> getLiveGroups() {
        return liveGroups;
    }

    /** The source with this key; an empty one when there is none. */
    public synchronized SourceBean getSource(String key) {
        // When keys repeat, the first source with the key wins.
        for (SourceBean source : sourceList) {
            if (source.getKey().equals(key)) {
                return source;
            }
        }
        return new SourceBean();
    }

    /** The home source, Hawk "home_api"; an empty one before a config is loaded. */
    public SourceBean getHomeSourceBean() {
        return getSource(Hawk.get("home_api", ""));
    }
}
