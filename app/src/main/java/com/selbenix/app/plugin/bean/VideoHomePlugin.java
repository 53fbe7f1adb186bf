/*
 * Holds a plugin's home-page settings: a URL, a banner script string and a list of video script
 * strings.
 */
package com.selbenix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class VideoHomePlugin implements Serializable {

    public static final long serialVersionUID = 42L;

    private Long id;
    private String url;
    private String bannerHomeJS;
    private List<String> videosJS;

    public VideoHomePlugin(Long id, String url, String bannerHomeJS,
            List<String> videosJS) {
        this.id = id;
        this.url = url;
        this.bannerHomeJS = bannerHomeJS;
        this.videosJS = videosJS;
    }

    public VideoHomePlugin() {
    }

    /**
     * Null or empty strings come back as "".
     */
    public String getBannerHomeJS() {
        return TextUtils.isEmpty(bannerHomeJS)?"":bannerHomeJS;
    }

    public Long getId() {
        return this.id;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url)?"":url;
    }

    /**
     * The list is returned as stored, with no "" or empty-list fallback, so it may be null when
     * never set; callers must check.
     */
    public List<String> getVideosJS() {
        return this.videosJS;
    }

    public VideoHomePlugin setBannerHomeJS(String bannerHomeJS) {
        this.bannerHomeJS = bannerHomeJS;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VideoHomePlugin setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * Stores the caller's list reference itself, so later changes by the caller show through
     * getVideosJS.
     */
    public VideoHomePlugin setVideosJS(List<String> videosJS) {
        this.videosJS = videosJS;
        return this;
    }


}
