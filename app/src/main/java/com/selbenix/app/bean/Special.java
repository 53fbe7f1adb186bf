/*
 * Holds one Special record as a Serializable bean: id and type, title, alternate name, content
 * text, two image URLs, a score, hit and vote counters, an add time and a list of Vod items.
 * Setters return the same instance for chaining. String getters return an empty string in place of
 * null or empty, and getLogImg falls back to the main image URL.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Special implements Serializable {
    /**
     * Fixed version id for Java serialization, so serialized instances still load after compatible
     * field changes.
     */
    public static final long serialVersionUID = 42L;


    /**
     * Primitive fields default to 0 and 0.0, so a new instance reports zero counts and score
     * rather than null.
     */
    private  long special_id;
    private  String title;
    private  String ename;
    private  String content;
    private  String imgUrl;
    private String logImg;
    private  double score;
    private  long type;
    private  long hits;
    private  long hits_day;
    private  long hits_week;
    private  long hits_month;
    private  long stars;
    private  long up;
    private  long down;
    /**
     * Starts as an empty ArrayList, so getVodList returns a non-null list until setVodList is
     * called.
     */
    private List<Vod> vodList = new ArrayList<>();
    private long addTime;

    public Special setSpecial_id(long special_id) {
        this.special_id = special_id;
        return this;
    }

    public Special setLogImg(String logImg) {
        this.logImg = logImg;
        return this;
    }

    public String getLogImg() {
        // Example: logImg null and imgUrl "a.jpg" gives "a.jpg". If both are null the result is
        // "", since getImgUrl itself falls back to an empty string.
        return   TextUtils.isEmpty(logImg)?getImgUrl():logImg;
    }

    public long getAddTime() {
        return addTime;
    }

    public Special setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }

    public String getContent() {
        return TextUtils.isEmpty(content)?"":content;
    }

    public long getDown() {
        return down;
    }

    public String getEname() {
        return TextUtils.isEmpty(ename)?"":ename;
    }

    public long getHits() {
        return hits;
    }

    public long getHits_day() {
        return hits_day;
    }

    public long getHits_month() {
        return hits_month;
    }

    public long getHits_week() {
        return hits_week;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl)?"":imgUrl;
    }

    public double getScore() {
        return score;
    }

    public long getSpecial_id() {
        return special_id;
    }

    public long getStars() {
        return stars;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public long getType() {
        return type;
    }

    public long getUp() {
        return up;
    }

    public List<Vod> getVodList() {
        // Returns the stored list itself, so a caller that adds items changes this object's data.
        return vodList;
    }

    public Special setContent(String content) {
        this.content = content;
        return this;
    }

    public Special setDown(long down) {
        this.down = down;
        return this;
    }

    public Special setEname(String ename) {
        this.ename = ename;
        return this;
    }

    public Special setHits(long hits) {
        this.hits = hits;
        return this;
    }

    public Special setHits_day(long hits_day) {
        this.hits_day = hits_day;
        return this;
    }

    public Special setHits_month(long hits_month) {
        this.hits_month = hits_month;
        return this;
    }

    public Special setHits_week(long hits_week) {
        this.hits_week = hits_week;
        return this;
    }

    public Special setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Special setScore(double score) {
        this.score = score;
        return this;
    }

    public Special setStars(long stars) {
        this.stars = stars;
        return this;
    }

    public Special setTitle(String title) {
        this.title = title;
        return this;
    }

    public Special setType(long type) {
        this.type = type;
        return this;
    }

    public Special setUp(long up) {
        this.up = up;
        return this;
    }

    public Special setVodList(List<Vod> vodList) {
        // Stores the given reference without copying. Passing null makes getVodList return null,
        // and later changes to the caller's list show up here.
        this.vodList = vodList;
        return this;
    }

    /**
     * Leaves every field at its default; the chained setters fill the instance.
     */
    public Special() {
    }
}
