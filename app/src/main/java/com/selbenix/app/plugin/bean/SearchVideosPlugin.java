/*
 * Holds the search settings of one plugin: a search title, a URL and a script string, each
 * returned as "" when null or empty. A Long id identifies the record.
 */
package com.selbenix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchVideosPlugin implements Serializable {

    public static final long serialVersionUID = 42L;

    private Long id;
    private String searchTitle;
    private String url;
    private String videosJS;

    /**
     * No argument is checked; any of them may be null, and the getters cover null strings but not
     * the id.
     */
    public SearchVideosPlugin(Long id, String searchTitle, String url,
            String videosJS) {
        this.id = id;
        this.searchTitle = searchTitle;
        this.url = url;
        this.videosJS = videosJS;
    }


    public SearchVideosPlugin() {
    }


    public Long getId() {
        return this.id;
    }

    public String getSearchTitle() {
        return TextUtils.isEmpty(searchTitle)?"":searchTitle;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url)?"":url;
    }

    public String getVideosJS() {
        return TextUtils.isEmpty(videosJS)?"":videosJS;
    }

    /**
     * Unlike the other setters, setId returns void, so it cannot be chained.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public SearchVideosPlugin setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
        return this;
    }
    
    public SearchVideosPlugin setUrl(String url) {
        this.url = url;
        return this;
    }

    public SearchVideosPlugin setVideosJS(String videosJS) {
        this.videosJS = videosJS;
        return this;
    }


}
