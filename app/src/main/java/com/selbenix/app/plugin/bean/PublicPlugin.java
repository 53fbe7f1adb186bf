/*
 * Describes a plugin entry with title, host, image URL, content URL, version and status. Its
 * string getters turn null or empty values into "", and its setters return this for chaining.
 */
package com.selbenix.app.plugin.bean;

import android.text.TextUtils;

public class PublicPlugin {

    private String title;
    private String host;
    private String imgUrl;
    /**
     * versionCode defaults to 1 and status to 0 until a setter changes them.
     */
    private int versionCode = 1;

    private int status = 0;

    private String contentUrl;

    public String getContentUrl() {
        // TextUtils.isEmpty covers both null and "". For example, after setContentUrl(null),
        // getContentUrl() returns "".
        return TextUtils.isEmpty(contentUrl)?"":contentUrl;
    }

    public String getHost() {
        return TextUtils.isEmpty(host)?"":host;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl)?"":imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public PublicPlugin setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public PublicPlugin setHost(String host) {
        this.host = host;
        return this;
    }

    public PublicPlugin setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public PublicPlugin setStatus(int status) {
        this.status = status;
        return this;
    }

    public PublicPlugin setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublicPlugin setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }
}
