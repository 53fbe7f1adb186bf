package androidx.base;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service for plain GETs of full addresses (the Douban hot lists). Douban answers are
 * kept in the http cache until midnight. Douban is reached like the other hosts fixed in the code
 * (see {@link ApiManager#fixedHosts}).
 */
public class ApiClient {

    public interface Service {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    private static Service service;

    public static synchronized Service getService() {
        if (service == null) {
            OkHttpClient.Builder builder = HttpClientProvider.getClient(15L).newBuilder()
                    .addInterceptor(new DoubanCacheInterceptor())
                    .addInterceptor(ApiManager::toFixedHosts);
            if (wn.a != null) {
                builder.cache(wn.a);
            }
            // callbacks on the main thread, as Retrofit's Android platform gives them (on a plain JVM they come on OkHttp's threads)
            service = new Retrofit.Builder().baseUrl("https://movie.douban.com/")
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .client(builder.build()).build().create(Service.class);
        }
        return service;
    }
}
