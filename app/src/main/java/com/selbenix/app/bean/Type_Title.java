/*
 * Holds one typed header: a title, an int type, a tag, an expansion string and an image URL, with
 * setters that return the same instance for chaining.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

public class Type_Title {
    private String title;
    private int type = 0;
    /**
     * These string fields default to empty strings, and each string getter also maps null or empty
     * to "", so even after setTag(null) callers get "" rather than null. Only title starts as
     * null.
     */
    private  String tag = "";
    private String type_expansion="";
    private String type_img="";

    public String getTag() {
        return TextUtils.isEmpty(tag) ? "" : tag;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public int getType() {
        return type;
    }

    public String getType_expansion() {
        return TextUtils.isEmpty(type_expansion) ? "" : type_expansion;
    }

    public String getType_img() {
        return TextUtils.isEmpty(type_img) ? "" : type_img;
    }

    public Type_Title setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Type_Title setTitle(String title) {
        this.title = title;
        return this;
    }

    public Type_Title setType(int type) {
        this.type = type;
        return this;
    }

    public Type_Title setType_expansion(String type_expansion) {
        this.type_expansion = type_expansion;
        return this;
    }

    public Type_Title setType_img(String type_img) {
        this.type_img = type_img;
        return this;
    }

}
