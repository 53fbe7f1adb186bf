package com.androidnetworking.error;

import okhttp3.Response;

/** Stand-in for Fast Android Networking's error: the HTTP status (0 when no response came) and the response. */
public class ANError extends Exception {

    private final int errorCode;
    private final Response response;

    public ANError(Response response) {
        super("HTTP " + response.code());
        this.errorCode = response.code();
        this.response = response;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.response = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Response getResponse() {
        return response;
    }
}
