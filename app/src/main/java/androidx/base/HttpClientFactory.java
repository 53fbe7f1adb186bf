package androidx.base;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp clients.
 */
public class HttpClientFactory {

    private static Cache cache;

    /**
     * A client with the app's timeouts; the interceptor and cookie jar are added when given. With
     * useCache, answers go through the app's response cache, where Douban's are kept until
     * midnight.
     */
    public static OkHttpClient getHttpClient(Context context, Interceptor interceptor, CookieJar cookieJar,
                                             boolean followRedirects, boolean useCache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        if (useCache) {
            builder.cache(getCache(context)).addNetworkInterceptor(new DoubanCacheInterceptor());
        }
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        return builder.build();
    }

    private static synchronized Cache getCache(Context context) {
        if (cache == null) {
            cache = new Cache(new File(context.getApplicationContext().getCacheDir(), "http"), 50L * 1024 * 1024);
        }
        return cache;
    }
}
