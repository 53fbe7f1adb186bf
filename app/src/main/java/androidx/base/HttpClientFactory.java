package androidx.base;

import android.content.Context;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp clients.
 */
public class HttpClientFactory {

    /**
     * A client with the app's timeouts; the interceptor and cookie jar are added when given. With
     * useCache, answers go through the app's response cache (wn.a), where Douban's are kept until
     * midnight.
     */
    public static OkHttpClient getHttpClient(Context context, Interceptor interceptor, CookieJar cookieJar,
                                             boolean followRedirects, boolean useCache) {
        OkHttpClient.Builder builder = HttpClientProvider.getClient(15L).newBuilder()
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        if (useCache) {
            builder.cache(wn.a).addNetworkInterceptor(new DoubanCacheInterceptor());
        }
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        return builder.build();
    }
}
