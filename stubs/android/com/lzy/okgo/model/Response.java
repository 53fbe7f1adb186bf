package com.lzy.okgo.model;

/** Stand-in for the OkGo HTTP library's response: the converted body (null on error). */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
