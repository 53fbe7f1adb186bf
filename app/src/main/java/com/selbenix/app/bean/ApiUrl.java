/*
 * Holds two lists of URL strings, apiurl and ossurl, with chainable setters; both lists are stored
 * and returned as passed and stay null until set.
 */
package com.selbenix.app.bean;

import java.util.List;

public class ApiUrl {
    private List<String> apiurl;
    private List<String> ossurl;

    public List<String> getApiurl() {
        return apiurl;
    }

    public List<String> getOssurl() {
        return ossurl;
    }

    public ApiUrl setApiurl(List<String> apiurl) {
        this.apiurl = apiurl;
        return this;
    }

    public ApiUrl setOssurl(List<String> ossurl) {
        this.ossurl = ossurl;
        return this;
    }
}
