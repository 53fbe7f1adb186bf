package androidx.base;

import android.app.Activity;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selbenix.app.MyApplication;
import com.selbenix.app.bean.Type_Title;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.douban.bean.DoubanShortComment;
import com.selbenix.app.douban.bean.DoubanVideo;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.greendao.gen.VideosPluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.SearchVideosPlugin;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.plugin.bean.VideoInfoPlugin;
import com.selbenix.app.plugin.bean.VideosPlugin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Pages and data the app fetches over HTTP: plain pages, plugin files, and Douban's id, summary,
 * trailers and short comments of a video. Douban is reached like the other hosts fixed in the
 * code (see {@link ApiManager#fixedHosts}).
 */
public class c70 {
    private static final String DOUBAN = "https://movie.douban.com";

    private static String get(String url) throws Exception {
        try (Response response = ApiManager.fixedHostsClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }

    /** The page at url, fetched on subscription. */
    public static Observable<String> b(String url) {
        return Observable.fromCallable(() -> get(url));
    }

    /**
     * Downloads a plugin file and installs it, replacing an installed plugin of the same host. The
     * file is {"title","host","imgUrl","versionCode","isHome","searchVideosPlugin":{...},
     * "videoInfoPluginfo":{...},"videoHomePlugin":{...},"videosPlugins":[{...}]}, the parts in the
     * fields of their beans. The observer gets the installed plugin on the main thread.
     */
    public static void s(Fragment owner, String url, Observer<Plugin> observer) {
        b(url).map(c70::install)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static class PluginFile {
        String title;
        String host;
        String imgUrl;
        int versionCode = 1;
        boolean isHome;
        SearchVideosPlugin searchVideosPlugin;
        VideoInfoPlugin videoInfoPluginfo;
        VideoHomePlugin videoHomePlugin;
        List<VideosPlugin> videosPlugins;
    }

    private static Plugin install(String json) {
        PluginFile file = new Gson().fromJson(json, PluginFile.class);
        Plugin plugin = new Plugin().setTitle(file.title).setHost(file.host).setImgUrl(file.imgUrl)
                .setVersionCode(file.versionCode).setIsHome(file.isHome);
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        daoSession.runInTx(() -> {
            Plugin old = daoSession.getPluginDao().queryBuilder()
                    .where(PluginDao.Properties.Host.eq(file.host)).unique();
            if (old != null) {
                if (old.getSearchVideosPluginId() != null) {
                    daoSession.getSearchVideosPluginDao().deleteByKey(old.getSearchVideosPluginId());
                }
                if (old.getVideoInfoPluginId() != null) {
                    daoSession.getVideoInfoPluginDao().deleteByKey(old.getVideoInfoPluginId());
                }
                if (old.getVideoHomePluginId() != null) {
                    daoSession.getVideoHomePluginDao().deleteByKey(old.getVideoHomePluginId());
                }
                for (VideosPlugin videosPlugin : daoSession.getVideosPluginDao().queryBuilder()
                        .where(VideosPluginDao.Properties.VpId.eq(old.getId())).list()) {
                    daoSession.getVideosPluginDao().delete(videosPlugin);
                }
                daoSession.getPluginDao().delete(old);
            }
            if (file.searchVideosPlugin != null) {
                daoSession.getSearchVideosPluginDao().insert(file.searchVideosPlugin);
                plugin.setSearchVideosPlugin(file.searchVideosPlugin);
            }
            if (file.videoInfoPluginfo != null) {
                daoSession.getVideoInfoPluginDao().insert(file.videoInfoPluginfo);
                plugin.setVideoInfoPluginfo(file.videoInfoPluginfo);
            }
            if (file.videoHomePlugin != null) {
                daoSession.getVideoHomePluginDao().insert(file.videoHomePlugin);
                plugin.setVideoHomePlugin(file.videoHomePlugin);
            }
            daoSession.getPluginDao().insert(plugin);
            if (file.videosPlugins != null) {
                for (VideosPlugin videosPlugin : file.videosPlugins) {
                    daoSession.getVideosPluginDao().insert(videosPlugin.setVpId(plugin.getId()));
                }
            }
        });
        return plugin;
    }
    /**
     * The Douban id of the video with this title (the first suggestion Douban gives for it); ""
     * when there is none. Blocks: call it off the main thread.
     */
    public static String c(String title) {
        try {
            JSONArray suggestions = new JSONArray(get(DOUBAN + "/j/subject_suggest?q=" + URLEncoder.encode(title, "UTF-8")));
            return suggestions.length() > 0 ? suggestions.getJSONObject(0).optString("id") : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The Douban trailers of a video, as one row of the player list (a List of VodPlayer). */
    public static void d(Activity activity, String doubanID, Observer<Object> observer) {
        douban(b(DOUBAN + "/subject/" + doubanID + "/trailer").map(html -> {
            List<DoubanVideo> videos = new ArrayList<>();
            for (Element item : Jsoup.parse(html).select("ul.video-list li")) {
                Element link = item.selectFirst("a.pr-video");
                if (link != null) {
                    Element img = link.selectFirst("img");
                    videos.add(new DoubanVideo(link.absUrl("href"), item.select("p a").text(),
                            img == null ? "" : img.absUrl("src"), link.select("em").text()));
                }
            }
            List<VodPlayer> rows = new ArrayList<>();
            if (!videos.isEmpty()) {
                rows.add(new VodPlayer(null, null, new Type_Title().setTitle("预告片"), null, null, null, null, VodPlayer.RECOMMENDVOD_TITLE));
                rows.add(new VodPlayer(null, null, null, null, null, videos, null, VodPlayer.DOUBANVIDEO));
            }
            return rows;
        }), observer);
    }

    /** The Douban summary of a video (a String). */
    public static void e(Activity activity, String doubanID, Observer<Object> observer) {
        douban(b(DOUBAN + "/subject/" + doubanID + "/").map(html ->
                Jsoup.parse(html).select("span[property=v:summary]").text()), observer);
    }

    /** The Douban short comments of a video, one player-list row each (a List of VodPlayer). */
    public static void g(Activity activity, String doubanID, Observer<Object> observer) {
        douban(b(DOUBAN + "/subject/" + doubanID + "/comments?status=P").map(html -> {
            List<VodPlayer> rows = new ArrayList<>();
            for (Element item : Jsoup.parse(html).select("div.comment-item")) {
                Element avatar = item.selectFirst(".avatar img");
                Element author = item.selectFirst(".comment-info a");
                rows.add(new VodPlayer(null, null, null, null, null, null, new DoubanShortComment(
                        avatar == null ? "" : avatar.absUrl("src"),
                        author == null ? "" : author.text(),
                        item.select(".short").text(),
                        item.select(".votes").text(),
                        item.select(".comment-time").text()), VodPlayer.SHORTCOMMENT));
            }
            if (!rows.isEmpty()) {
                rows.add(0, new VodPlayer(null, null, new Type_Title().setTitle("短评"), null, null, null, null, VodPlayer.RECOMMENDVOD_TITLE));
            }
            return rows;
        }), observer);
    }

    private static void douban(Observable<?> page, Observer<Object> observer) {
        page.map(o -> (Object) o)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The plain url of a download link: thunder://, flashget:// and qqdl:// links carry it in
     * base64 (thunder's wrapped in AA...ZZ, flashget's in [FLASHGET]...[FLASHGET]); other links are
     * returned as they are.
     */
    public static String H(String url) {
        try {
            String lower = url.toLowerCase();
            if (lower.startsWith("thunder://")) {
                return op0.C().W(url);
            }
            if (lower.startsWith("flashget://")) {
                String body = url.substring("flashget://".length());
                int amp = body.indexOf('&');
                return decode(amp < 0 ? body : body.substring(0, amp)).replace("[FLASHGET]", "");
            }
            if (lower.startsWith("qqdl://")) {
                return decode(url.substring("qqdl://".length()));
            }
        } catch (IllegalArgumentException e) {
            // not base64: keep the link
        }
        return url;
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
