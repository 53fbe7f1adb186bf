/*
 * Holds a plugin's script strings for one video's details, players, downloads, related videos and
 * analysis, under a Long id.
 */
package com.selbenix.app.plugin.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoInfoPlugin implements Serializable {

    public static final long serialVersionUID = 42L;

    private Long id;
    /**
     * 影片详细数据
     */
    private String videoInfoJS;

    private String playersJS;

    private String downloadsJS;

    private String videolikeJS;

    private String analysisJS;

    public VideoInfoPlugin(Long id, String videoInfoJS, String playersJS, String downloadsJS, String videolikeJS,
            String analysisJS) {
        this.id = id;
        this.videoInfoJS = videoInfoJS;
        this.playersJS = playersJS;
        this.downloadsJS = downloadsJS;
        this.videolikeJS = videolikeJS;
        this.analysisJS = analysisJS;
    }

    public VideoInfoPlugin() {
    }

    /**
     * getAnalysisJS, getVideoInfoJS and getVideolikeJS turn null or empty values into a fallback,
     * while getDownloadsJS and getPlayersJS return the raw field, which may be null.
     */
    public String getAnalysisJS() {
        return TextUtils.isEmpty(analysisJS)?"":analysisJS;
    }

    public String getDownloadsJS() {
        return this.downloadsJS;
    }

    public Long getId() {
        return this.id;
    }

    public String getPlayersJS() {
        return this.playersJS;
    }

    public String getVideoInfoJS() {
        return TextUtils.isEmpty(videoInfoJS)?"":videoInfoJS;
    }

    /**
     * Instead of "", a null or empty field yields a fixed script string passing an empty JSON
     * object, so callers always receive something to run.
     */
    public String getVideolikeJS() {
        return TextUtils.isEmpty(videolikeJS)?"feifeivideo.videosLike('{}')":videolikeJS;
    }

    public VideoInfoPlugin setAnalysisJS(String analysisJS) {
        this.analysisJS = analysisJS;
        return this;
    }

    public VideoInfoPlugin setDownloadsJS(String downloadsJS) {
        this.downloadsJS = downloadsJS;
        return this;
    }

    /**
     * setId returns void, unlike the chainable setters around it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public VideoInfoPlugin setPlayersJS(String playersJS) {
        this.playersJS = playersJS;
        return this;
    }


    public VideoInfoPlugin setVideoInfoJS(String videoInfoJS) {
        this.videoInfoJS = videoInfoJS;
        return this;
    }

    public VideoInfoPlugin setVideolikeJS(String videolikeJS) {
        this.videolikeJS = videolikeJS;
        return this;
    }

}
