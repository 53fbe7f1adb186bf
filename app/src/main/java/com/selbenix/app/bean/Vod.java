/*
 * Serializable record for one video entry, holding mostly string fields plus flags for checking,
 * collection, ads and the isMHMovie marker. Every string getter returns a non-null value, turning
 * null or empty into "" so callers can bind text without null checks, and getImgUrl falls back to
 * the max image URL. Every setter except setIsCollection returns this, so several can be chained
 * in one expression. The Long fields Id and saveCollectionTime are returned as stored, so they may
 * be null.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Vod implements Serializable {

    /**
     * Written into each serialized Vod; data saved under one value can only be read back while
     * this stays 42 and the class stays compatible.
     */
    public static final long serialVersionUID = 42L;
    private Long Id;
    private String url;
    private String host;
    private String title;
    private String remarks;
    private String total;
    private String info;
    private String imgUrl;
    private String maxImgUrl;
    private String viewing_times;
    private String content;
    private String score;
    private Long saveCollectionTime;
    /**
     * isAd and isMHMovie start false and the full constructor leaves them alone, so only setAd and
     * setMHMovie change them.
     */
    private boolean isAd = false;
    private boolean isMHMovie = false;
    private String subtitle;
    private String doubanID;
    private boolean check;
    private boolean showCheck;
    private boolean isCollection=false;

    /**
     * check and showCheck are independent flags that both start false; setting one never changes
     * the other.
     */
    public boolean isCheck() {
        return check;
    }

    public Vod setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public boolean isShowCheck() {
        return showCheck;
    }


    public Vod setShowCheck(boolean couldCheck) {
        this.showCheck = couldCheck;
        return this;
    }

    public String getDoubanID() {
        return TextUtils.isEmpty(doubanID) ? "" : doubanID;
    }

    public Vod setDoubanID(String doubanID) {
        this.doubanID = doubanID;
        return this;
    }

    public String getScore() {
        return !TextUtils.isEmpty(score) ? score : "";
    }

    public Vod setScore(String score) {
        this.score = score;
        return this;
    }

    public Vod() {
    }

    /**
     * Fills twelve fields; total, info, subtitle, doubanID, check, showCheck, isAd and isMHMovie
     * keep their defaults (null or false) until their setters run.
     */
    public Vod(Long id, String url, String host, String title, String remarks, String imgUrl, String maxImgUrl, String viewing_times, String content, String score, boolean isCollection, Long saveCollectionTime) {
        this.Id = id;
        this.url = url;
        this.host = host;
        this.title = title;
        this.remarks = remarks;
        this.imgUrl = imgUrl;
        this.maxImgUrl = maxImgUrl;
        this.viewing_times = viewing_times;
        this.content = content;
        this.score = score;
        this.isCollection=isCollection;
        this.saveCollectionTime=saveCollectionTime;
    }

    public Long getSaveCollectionTime() {
        return saveCollectionTime;
    }

    public Vod setSaveCollectionTime(Long saveCollectionTime) {
        this.saveCollectionTime = saveCollectionTime;
        return this;
    }

    public boolean getIsCollection() {
        return this.isCollection;
    }

    /**
     * Writes the same isCollection field as setCollection, but returns nothing, so it cannot be
     * chained.
     */
    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public Vod setCollection(boolean collection) {
        isCollection = collection;
        return this;
    }

    public String getTotal() {
        return TextUtils.isEmpty(total) ? "" : total;
    }

    // at most the first 10 characters
    public String getSubtitle() {
        // Example: a 14-character subtitle yields its first 10 characters, a 6-character one comes
        // back whole, and null or empty gives "".
        return !TextUtils.isEmpty(subtitle) ? subtitle.substring(0, subtitle.length()>10?10:subtitle.length()) : "";
    }

    public Vod setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public Vod setTotal(String total) {
        this.total = total;
        return this;
    }

    public String getInfo() {
        return TextUtils.isEmpty(info) ? "" : info;
    }

    public Vod setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getContent() {
        return !TextUtils.isEmpty(content) ? content : "";
    }

    public Vod setContent(String content) {
        this.content = content;
        return this;
    }

    public Vod setId(Long id) {
        Id = id;
        return this;
    }


    public Vod setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getHost() {
        return !TextUtils.isEmpty(host) ? host : "";
    }

    public Vod setHost(String host) {
        this.host = host;
        return this;
    }

    public Vod setViewing_times(String viewing_times) {
        this.viewing_times = viewing_times;
        return this;
    }


    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public Vod setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getRemarks() {
        return !TextUtils.isEmpty(remarks) ? remarks : "";
    }

    public Vod setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public String getImgUrl() {
        // When imgUrl is null or empty this returns getMaxImgUrl(), which is itself "" when
        // maxImgUrl is also empty, so the result is never null.
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : getMaxImgUrl();
    }

    public Vod setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getMaxImgUrl() {
        return !TextUtils.isEmpty(maxImgUrl) ? maxImgUrl : "";
    }

    public Vod setMaxImgUrl(String maxImgUrl) {
        this.maxImgUrl = maxImgUrl;
        return this;
    }


    public String getViewing_times() {
        return !TextUtils.isEmpty(viewing_times) ? viewing_times : "";
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url) ? url : "";
    }


    /**
     * Unlike the string getters, no fallback is applied: an unset id comes back null, so unboxing
     * it to a long would throw.
     */
    public Long getId() {
        return Id;
    }

    public boolean isAd() {
        return isAd;
    }

    public Vod setAd(boolean ad) {
        isAd = ad;
        return this;
    }

    public boolean isMHMovie() {
        return isMHMovie;
    }

    public Vod setMHMovie(boolean MHMovie) {
        isMHMovie = MHMovie;
        return this;
    }

}
