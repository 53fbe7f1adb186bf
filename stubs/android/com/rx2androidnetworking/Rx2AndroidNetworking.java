package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;

import io.reactivex.Observable;

/** Stand-in for Fast Android Networking's RxJava 2 entry point: a GET whose body comes as an Observable. */
public class Rx2AndroidNetworking {

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    /**
     * Only build is offered here; the library's builder also takes headers, query parameters and a
     * tag before build.
     */
    public static class GetRequestBuilder {
        private final ANRequest.GetRequestBuilder builder;

        GetRequestBuilder(String url) {
            builder = new ANRequest.GetRequestBuilder(url);
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(builder.build());
        }
    }

    public static class Rx2ANRequest {
        private final ANRequest request;

        Rx2ANRequest(ANRequest request) {
            this.request = request;
        }

        public Observable<String> getStringObservable() {
            return Observable.fromCallable(() -> {
                ANResponse<String> r = request.executeForString();
                if (!r.isSuccess()) throw r.getError();
                return r.getResult();
            });
        }
    }
}
