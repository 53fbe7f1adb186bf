package androidx.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbenix.app.MyApplication;
import com.selbenix.app.network.api.GuaApi;
import com.selbenix.app.network.api.MeijuniaoApi;
import com.selbenix.app.network.api.NemoApi;
import com.selbenix.app.network.api.XiaoXiaoApi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the Retrofit services. The app's own API (MeijuniaoApi) is reached at the base url the
 * splash resolved ({@link #init}), the others on hosts fixed in the code. Answers come as
 * {"ret":200,"data":...,"msg":""}, of which the service method gets data; any other ret fails
 * with {@link x70} carrying msg.
 */
public class ApiManager {
    public static final ApiManager INSTANCE = new ApiManager();

    /**
     * Where the hosts fixed in the code (GuaApi.HOST, XiaoXiaoApi.HOST, the Nemo host and its
     * parse url) are reached. Null, the default, keeps the code's own hosts; a base such as
     * http://127.0.0.1:8080 (also taken from the system property "selbenix.fixedHosts") sends
     * all their requests to that one server, path and query unchanged.
     */
    public static String fixedHosts = System.getProperty("selbenix.fixedHosts");

    private static final String NEMO_HOST = "api.icinephile.com";

    private static OkHttpClient fixedHostsClient;

    private Context context;
    private MeijuniaoApi meijuniaoApi;
    private GuaApi guaApi;
    private NemoApi nemoApi;
    private XiaoXiaoApi xiaoXiaoApi;

    public void init(Context context, String baseUrl) {
        this.context = context.getApplicationContext();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        meijuniaoApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientFactory.getHttpClient(this.context, ApiManager::withToken, null, true, false))
                .addConverterFactory(new DataConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MeijuniaoApi.class);
        guaApi = null;
        nemoApi = null;
        xiaoXiaoApi = null;
    }

    public MeijuniaoApi getMeijuniaoApi() {
        return meijuniaoApi;
    }

    public synchronized GuaApi getGuaApi() {
        if (guaApi == null) {
            guaApi = fixedHostRetrofit(GuaApi.HOST).create(GuaApi.class);
        }
        return guaApi;
    }

    public synchronized NemoApi getNemoApi() {
        if (nemoApi == null) {
            nemoApi = fixedHostRetrofit(NEMO_HOST).create(NemoApi.class);
        }
        return nemoApi;
    }

    public synchronized XiaoXiaoApi getXiaoXiaoApi() {
        if (xiaoXiaoApi == null) {
            xiaoXiaoApi = fixedHostRetrofit(XiaoXiaoApi.HOST).create(XiaoXiaoApi.class);
        }
        return xiaoXiaoApi;
    }

    /** Subscribes on the io scheduler and delivers on the given one. */
    public <T> ObservableTransformer<T, T> Io(Scheduler scheduler) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(scheduler);
    }

    /** The one client of the hosts fixed in the code: answers cached, requests sent on to fixedHosts when set. */
    static synchronized OkHttpClient fixedHostsClient() {
        if (fixedHostsClient == null) {
            fixedHostsClient = HttpClientFactory.getHttpClient(MyApplication.getContext(), ApiManager::toFixedHosts, null, true, true);
        }
        return fixedHostsClient;
    }

    private Retrofit fixedHostRetrofit(String host) {
        return new Retrofit.Builder()
                .baseUrl("https://" + host + "/")
                .client(fixedHostsClient())
                .addConverterFactory(new DataConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Sends the logged-in user's token (pref TOKEN_TOKEN_TOKEN) with every app API request. */
    static Response withToken(Interceptor.Chain chain) throws IOException {
        String token = (String) PreferenceUtils.get(INSTANCE.context, "TOKEN_TOKEN_TOKEN", "");
        Request request = chain.request();
        return chain.proceed(token.isEmpty() ? request : request.newBuilder().header("token", token).build());
    }

    static Response toFixedHosts(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = fixedHosts == null ? null : HttpUrl.parse(fixedHosts);
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** Unwraps the {"ret","data","msg"} answer. */
    private static class DataConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    if (!json.has("ret") || json.get("ret").getAsInt() != 200) {
                        throw new x70(json.has("msg") ? json.get("msg").getAsString() : "");
                    }
                    JsonElement data = json.get("data");
                    if (type == String.class) {
                        return data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    }
                    return gson.fromJson(data, type);
                } finally {
                    body.close();
                }
            };
        }
    }
}
