package androidx.base;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service for plain GETs of full addresses (the Douban hot lists). Douban answers are
 * kept in the http cache until midnight. The setting "douban_url" (scheme, host and port, e.g.
 * http://127.0.0.1:8080) sends the Douban requests to that server instead.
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
                    .addInterceptor(ApiClient::redirect);
            if (wn.a != null) {
                builder.cache(wn.a);
            }
            service = new Retrofit.Builder().baseUrl("https://movie.douban.com/")
                    .client(builder.build()).build().create(Service.class);
        }
        return service;
    }

    private static okhttp3.Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = HttpUrl.parse(Hawk.get("douban_url", ""));
        if (target != null && "movie.douban.com".equals(request.url().host())) {
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
