/*
 * Describes one video-list category of a plugin. It holds a type title, a URL, a script string for
 * the videos, a list of filter scripts and a list of URL rewrite rules, plus its own id and vpId.
 */
package com.selbenix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class VideosPlugin implements Serializable {

    public static final long serialVersionUID = 42L;

    private Long id;
    /**
     * vpId is a plain Long with no lookup here; nothing in this class resolves or checks it.
     */
    private Long vpId;  //所属插件Id
    private String typeTitle;
    private String url;
    //主过滤列表JS
    private List<String> filtersJS;
    private String videosJS;
    /**
     * 各种根据当前url，重定向到新的url结构
     */
    private List<String> rewriteUrl;

    /**
     * Stores both list references directly, so the caller's lists and this object share contents.
     */
    public VideosPlugin(Long id, Long vpId, String typeTitle, String url,
            List<String> filtersJS, String videosJS, List<String> rewriteUrl) {
        this.id = id;
        this.vpId = vpId;
        this.typeTitle = typeTitle;
        this.url = url;
        this.filtersJS = filtersJS;
        this.videosJS = videosJS;
        this.rewriteUrl = rewriteUrl;
    }

    public VideosPlugin() {
    }

    /**
     * getFiltersJS and getRewriteUrl return the stored lists as they are, which may be null; only
     * the string getters coerce null or empty values to "".
     */
    public List<String> getFiltersJS() {
        return this.filtersJS;
    }

    public Long getId() {
        return this.id;
    }

    public List<String> getRewriteUrl() {
        return this.rewriteUrl;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, with typeTitle null, getTypeTitle()
     * returns "".
     */
    public String getTypeTitle() {
        return TextUtils.isEmpty(typeTitle)?"":typeTitle;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url)?"":url;
    }

    public String getVideosJS() {
        return TextUtils.isEmpty(videosJS)?"":videosJS;
    }

    public Long getVpId() {
        return this.vpId;
    }

    public VideosPlugin setFiltersJS(List<String> filtersJS) {
        this.filtersJS = filtersJS;
        return this;
    }
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * setRewriteUrl and setId return void, so they cannot sit in a chain of the other setters,
     * which return this.
     */
    public void setRewriteUrl(List<String> rewriteUrl) {
        this.rewriteUrl = rewriteUrl;
    }

    public VideosPlugin setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
        return this;
    }


    public VideosPlugin setUrl(String url) {
        this.url = url;
        return this;
    }


    public VideosPlugin setVideosJS(String videosJS) {
        this.videosJS = videosJS;
        return this;
    }

    public VideosPlugin setVpId(Long vpId) {
        this.vpId = vpId;
        return this;
    }

}
