package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Stand-in for the OkGo HTTP library's callback: converts the OkHttp response off the main thread, reports on it. */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
