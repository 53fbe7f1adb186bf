/*
 * Holds one filter option with title, url, type and value strings plus a click flag. The string
 * getters never return null, and the setters return this for chaining.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

public class Filter {
    private String title, url, type, value;
    private boolean isClick = false;

    public String getTitle() {
        // isEmpty covers both null and "", so an unset title reads as "", the same as in the other
        // three string getters.
        return !TextUtils.isEmpty(title)?title:"";
    }

    public String getType() {
        return !TextUtils.isEmpty(type)?type:"";
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url)?url:"";
    }

    public String getValue() {
        return !TextUtils.isEmpty(value)?value:"";
    }

    public boolean isClick() {
        return isClick;
    }

    public Filter setClick(boolean click) {
        isClick = click;
        return this;
    }

    public Filter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Filter setType(String type) {
        this.type = type;
        return this;
    }

    public Filter setUrl(String url) {
        this.url = url;
        return this;
    }

    public Filter setValue(String value) {
        this.value = value;
        return this;
    }
}
