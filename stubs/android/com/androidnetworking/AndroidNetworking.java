/*
 * Every request made here goes through one shared OkHttpClient, whose dispatcher cancel(tag)
 * searches by request tag.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Stand-in for Fast Android Networking's entry point, on OkHttp: builds requests and cancels them by tag. */
public class AndroidNetworking {

    public static final OkHttpClient client = new OkHttpClient();

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
