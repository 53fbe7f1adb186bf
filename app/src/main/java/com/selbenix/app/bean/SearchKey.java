/*
 * Holds one saved search keyword with a Long id and a Long time. getKey returns an empty string
 * for a null or empty key. Unlike the other setters, setId returns nothing and so cannot be
 * chained.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

public class SearchKey{
    public static final long serialVersionUID = 42L;
    private Long Id;
    private String key;
    private Long time;


    public SearchKey(Long id, String key, Long time) {
        this.Id = id;
        this.key = key;
        this.time = time;
    }
    public SearchKey(){}


    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public String getKey() {
        return !TextUtils.isEmpty(key) ? key : "";
    }

    public Long getTime() {
        return time;
    }

    public SearchKey setKey(String key) {
        this.key = key;
        return this;
    }

    public SearchKey setTime(Long time) {
        this.time = time;
        return this;
    }
}
