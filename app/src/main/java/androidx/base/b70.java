package androidx.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.selbenix.app.MyApplication;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds an API base url that answers. The API urls are tried in order with the splash's probe
 * ("?service=App.App.Info" answering data "hello world"); when none answers, each OSS url is read
 * in order for a fresh list {"ossurl":[..],"apiurl":[..]} whose API urls are tried the same way.
 * The url found is remembered (Hawk "successUrl", and a list that gave it as pref "saveUrl") so the
 * next start tries it first. The callback runs on the main thread: b with the url found, or a with
 * the download page of the latest version (Hawk "downLoadUrl", "" when unknown).
 */
public class b70 {
    /** The probe url that last answered. */
    public static String a;

    private final List<String> ossUrls;
    private final List<String> apiUrls;
    private final c callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .callTimeout(5, TimeUnit.SECONDS)
            .dns(new w70(5))
            .build();

    public interface c {
        void a(String url);

        void b(String url);
    }

    public b70(List<String> ossUrls, List<String> apiUrls, c callback) {
        this.ossUrls = ossUrls;
        this.apiUrls = apiUrls;
        this.callback = callback;
    }

    public void j() {
        new Thread(() -> {
            String api = firstAnswering(apiUrls);
            for (int i = 0; api == null && i < ossUrls.size(); i++) {
                String lists = readLists(ossUrls.get(i));
                if (lists != null) {
                    api = firstAnswering(toList(lists));
                    if (api != null) {
                        PreferenceUtils.put(MyApplication.getContext(), "saveUrl", lists);
                    }
                }
            }
            if (api != null) {
                Hawk.put("successUrl", api);
                String found = api;
                handler.post(() -> callback.b(found));
            } else {
                String downloadUrl = Hawk.get("downLoadUrl", "");
                handler.post(() -> callback.a(downloadUrl));
            }
        }).start();
    }

    private String firstAnswering(List<String> urls) {
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String probe = url + "?service=App.App.Info";
            try (Response response = client.newCall(new Request.Builder().url(probe).build()).execute()) {
                if (response.code() == 200
                        && new JSONObject(response.body().string()).optString("data").equalsIgnoreCase("hello world")) {
                    a = probe;
                    return url;
                }
            } catch (Exception e) {
                // not answering: try the next one
            }
        }
        return null;
    }

    /** The OSS file's text when it is a JSON object, else null. */
    private String readLists(String ossUrl) {
        if (TextUtils.isEmpty(ossUrl)) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(ossUrl).build()).execute()) {
            if (response.code() != 200) {
                return null;
            }
            String body = response.body().string();
            new JSONObject(body);
            return body;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String> toList(String lists) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(lists).optJSONArray("apiurl");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            // checked in readLists
        }
        return list;
    }
}
