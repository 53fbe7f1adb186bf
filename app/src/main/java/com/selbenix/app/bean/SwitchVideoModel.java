/*
 * Holds one selectable video source: a display name, URL, tag, selected flag and HTTP headers.
 * Each call to getHeaders adjusts the stored header map before returning it, so the caller
 * receives that stored map, already changed.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchVideoModel {
    private String name;
    private String url;
    private String tag;
    private boolean isClick;
    private HashMap<String, String> headers;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public SwitchVideoModel(String name, String url, String tag) {
        this.name = name;
        this.url = url;
        this.tag = tag;
    }

    public boolean isClick() {
        return isClick;
    }

    public SwitchVideoModel setClick(boolean click) {
        isClick = click;
        return this;
    }

    public HashMap<String, String> getHeaders() {
        // A null or empty map is replaced by a fresh empty HashMap on each such call, with no
        // User-Agent added.
        if ( headers!=null&&headers.size()>0){
            // Keys with the fixed prefix are collected first and removed after the loop, because
            // removing from a HashMap while iterating its entrySet would throw
            // ConcurrentModificationException.
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entityEntry : headers.entrySet()) {
                if (entityEntry.getKey().startsWith("meijuniao_player")){
                    list.add(entityEntry.getKey());
                }
            }
            for (String s : list) {
                headers.remove(s);
            }
            if (!headers.containsKey("User-Agent")){
                // Adds the platform's http.agent property only when no User-Agent key is present.
                // If that property is unset, the value stored is null.
                headers.put("User-Agent", System.getProperty("http.agent"));
            }
        }else {
            headers = new HashMap<>();
        }
        return headers;
    }

    public SwitchVideoModel setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public String getName() {
        return TextUtils.isEmpty(name)?"":name;
    }

    public String getTag() {
        return TextUtils.isEmpty(tag)?"":tag;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url)?"":url;
    }

    public SwitchVideoModel setName(String name) {
        this.name = name;
        return this;
    }

    public SwitchVideoModel setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public SwitchVideoModel setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Returns the raw name, which may be null, unlike getName.
        return name;
    }
}
