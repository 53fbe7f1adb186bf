/*
 * Builds OkHttp requests from a URL, headers and tag, then runs them on the shared
 * AndroidNetworking client. executeForOkHttpResponse blocks and turns a status of 400 or more or
 * an IOException into an error; executeForString builds on it and reads the body as text.
 * startDownload is asynchronous: it creates dirPath, streams the body into fileName there, and
 * posts completion or error to the main looper. GetRequestBuilder builds requests with no target
 * file, so only DownloadBuilder's requests suit startDownload.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's request, on OkHttp: blocking GETs (a status of 400 and up
 * is an error) and downloads to a file, reported on the main thread.
 */
public class ANRequest {

    private final Request request;
    private final String dirPath;
    private final String fileName;

    ANRequest(Request request, String dirPath, String fileName) {
        this.request = request;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public ANResponse<Response> executeForOkHttpResponse() {
        try {
            Response response = AndroidNetworking.client.newCall(request).execute();
            if (response.code() >= 400) {
                return new ANResponse<>(null, new ANError(response), response);
            }
            return new ANResponse<>(response, null, response);
        } catch (IOException e) {
            return new ANResponse<>(null, new ANError(e), null);
        }
    }

    public ANResponse<String> executeForString() {
        ANResponse<Response> r = executeForOkHttpResponse();
        if (!r.isSuccess()) {
            return new ANResponse<>(null, r.getError(), r.getOkHttpResponse());
        }
        try {
            return new ANResponse<>(r.getResult().body().string(), null, r.getOkHttpResponse());
        } catch (IOException e) {
            return new ANResponse<>(null, new ANError(e), r.getOkHttpResponse());
        }
    }

    public void startDownload(DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() >= 400) {
                    response.close();
                    main.post(() -> listener.onError(new ANError(response)));
                    return;
                }
                File dir = new File(dirPath);
                dir.mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    main.post(() -> listener.onError(new ANError(e)));
                    return;
                }
                main.post(listener::onDownloadComplete);
            }
        });
    }

    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        final Request.Builder request;

        Builder(String url) {
            request = new Request.Builder().url(url);
        }

        public B addHeaders(String name, String value) {
            request.addHeader(name, value);
            return (B) this;
        }

        public B addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }
            return (B) this;
        }

        public B setTag(Object tag) {
            request.tag(tag);
            return (B) this;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(request.build(), null, null);
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public ANRequest build() {
            return new ANRequest(request.build(), dirPath, fileName);
        }
    }
}
