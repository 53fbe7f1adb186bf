package androidx.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** OkHttp clients sharing one connection pool and dispatcher, with the given timeout in seconds. */
public class HttpClientProvider {
    private static final OkHttpClient base = new OkHttpClient();

    public static OkHttpClient getClient(long timeout) {
        return base.newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }
}
