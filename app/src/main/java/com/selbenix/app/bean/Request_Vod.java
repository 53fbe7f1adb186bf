/*
 * Holds one request record: an id, a content text, a message, a numeric status and two timestamps,
 * with fluent setters that return the same instance. Text getters turn null or empty into an empty
 * string. The Long getters return raw values that may be null.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

public class Request_Vod {
    public static final long serialVersionUID = 42L;

    private Long request_id;
    private String request_content;
    private String request_message;
    /**
     * Starts at 0 for the no-argument constructor; the six-argument constructor replaces it with
     * whatever is passed, including null.
     */
    private Long request_status=0L;
    private Long request_addtime;
    private Long request_updatetime;

    public Request_Vod(Long request_id, String request_content, String request_message, Long request_status, Long request_addtime, Long request_updatetime) {
        this.request_id = request_id;
        this.request_content = request_content;
        this.request_message = request_message;
        this.request_status = request_status;
        this.request_addtime = request_addtime;
        this.request_updatetime = request_updatetime;
    }

    /**
     * Leaves every field null except request_status, which stays 0.
     */
    public Request_Vod(){

    }

    public Long getRequest_addtime() {
        return request_addtime;
    }

    public String getRequest_content() {
        return TextUtils.isEmpty(request_content)?"":request_content;
    }

    public Long getRequest_id() {
        return request_id;
    }

    public String getRequest_message() {
        return TextUtils.isEmpty(request_message)?"":request_message;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it must allow for a null set through the
     * constructor or setter.
     */
    public Long getRequest_status() {
        return request_status;
    }

    public Long getRequest_updatetime() {
        return request_updatetime;
    }

    /**
     * Each setter returns this, so a record can be filled in one chained expression.
     */
    public Request_Vod setRequest_addtime(Long request_addtime) {
        this.request_addtime = request_addtime;
        return this;
    }

    public Request_Vod setRequest_content(String request_content) {
        this.request_content = request_content;
        return this;
    }

    public Request_Vod setRequest_id(Long request_id) {
        this.request_id = request_id;
        return this;
    }

    public Request_Vod setRequest_message(String request_message) {
        this.request_message = request_message;
        return this;
    }

    public Request_Vod setRequest_status(Long request_status) {
        this.request_status = request_status;
        return this;
    }

    public Request_Vod setRequest_updatetime(Long request_updatetime) {
        this.request_updatetime = request_updatetime;
        return this;
    }
}
