package androidx.base;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a play link into the address to play: a parse interface answers JSON with "url";
 * any other link answers with the address it ends at after redirects. a() makes the client.
 */
public class u90 {
    private static OkHttpClient client;

    public static void a() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    /** Emits the resolved address (a String); fails when the link does not answer 200. */
    public static Observable<Object> b(String url) {
        return Observable.fromCallable(() -> {
            a();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.code() != 200) {
                    throw new IOException("HTTP " + response.code());
                }
                String type = response.header("Content-Type", "");
                if (type.contains("json")) {
                    return new JSONObject(response.body().string()).getString("url");
                }
                return response.request().url().toString();
            }
        });
    }
}
