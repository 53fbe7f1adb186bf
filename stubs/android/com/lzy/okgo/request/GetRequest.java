package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/** Stand-in for the OkGo HTTP library's GET request: runs on OkHttp, answers on the main thread (non-2xx is an error). */
public class GetRequest {

    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <T> void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().client.newCall(new Request.Builder().url(url).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onError gets only a null body in this stub, while OkGo's error Response also
                // carries the exception and the raw call.
                main.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    main.post(() -> callback.onError(new Response<>(null)));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    main.post(() -> callback.onSuccess(new Response<>(body)));
                } catch (Throwable t) {
                    main.post(() -> callback.onError(new Response<>(null)));
                }
            }
        });
    }
}
