/*
 * Holds one playback record as a mutable bean: page and video URLs, titles, image, host, duration,
 * current position and record time, plus two selection flags, a source, a player id string and a
 * type code. Setters return the same instance so calls can be chained. Most string getters return
 * an empty string in place of null or empty. getSource and getPlayerID return raw values.
 * getRecordPosition turns position and duration into a percentage string.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import java.text.NumberFormat;

public class Player {
    private  Long id;
    private  String url;
    private  String title;
    /**
     * Starts at 0 for the no-argument constructor; the full constructor overwrites it.
     */
    private  int click=0;
    private  String imgUrl;
    private  String vodUrl;
    private  String host;
    private  String vodTitle;
    private  Long duration;
    private  Long currentPosition;
    private  Long recordTime;
    private boolean check;
    private boolean showCheck;
    private String source;
    private String playerID;
    /**
     * Stays 0 unless the full constructor or setSnifferType supplies a value.
     */
    private int snifferType = 0;

    /**
     * Fills every stored field except check, showCheck, source and playerID, which keep their
     * defaults of false and null.
     */
    public Player(Long id, String url, String title, int click, String imgUrl, String vodUrl, String host, String vodTitle, Long duration, Long currentPosition, Long recordTime, int snifferType) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.click = click;
        this.imgUrl = imgUrl;
        this.vodUrl = vodUrl;
        this.host = host;
        this.vodTitle = vodTitle;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.recordTime = recordTime;
        this.snifferType = snifferType;
    }
    public Player(){
    }

    public int getClick() {
        return click;
    }

    public Long getCurrentPosition() {
        return currentPosition;
    }

    public Long getDuration() {
        return duration;
    }
    public String getHost() {
        // TextUtils.isEmpty is true for both null and zero length, so callers get "" instead of
        // null here.
        return !TextUtils.isEmpty(host) ? host : "";
    }
    public Long getId() {
        return id;
    }
    public String getImgUrl() {
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : "";
    }

    /**
     * Unlike the string getters around it, returns the raw value, which may be null.
     */
    public String getPlayerID() {
        return playerID;
    }

    //获取当前播放进度百分比
    public String getRecordPosition(){
        // If either value is 0 the method returns "0" at once, which also keeps a zero duration
        // out of the division.
        if (getCurrentPosition()!=0&&getDuration()!=0){
            // NumberFormat.getInstance uses the default locale, so decimal and grouping separators
            // follow the device settings; no percent sign is added.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            // Example: position 30000 and duration 120000 give 0.25 times 100, so "25"; position 1
            // and duration 3 give about 33.333, shown as "33.33" after the two-digit cap. A
            // position past the duration gives a value above 100, since nothing clamps it.
            float v = ((float) getCurrentPosition() / (float) getDuration()) * 100;
            String result = numberFormat.format(v);
            return result;
        }else {
            return "0";
        }
    }

    public Long getRecordTime() {
        return recordTime;
    }
    public int getSnifferType() {
        return snifferType;
    }
    public String getSource() {
        return source;
    }
    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }
    public String getUrl() {
        return !TextUtils.isEmpty(url) ? url : "";
    }
    public String getVodTitle() {
        return !TextUtils.isEmpty(vodTitle) ? vodTitle : "";
    }
    public String getVodUrl() {
        return !TextUtils.isEmpty(vodUrl) ? vodUrl : "";
    }
    public boolean isCheck() {
        return check;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    /**
     * Setters return this, so a record can be built in one expression such as new
     * Player().setUrl(u).setTitle(t).
     */
    public Player setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public Player setClick(int click) {
        this.click = click;
        return this;
    }

    public Player setCurrentPosition(Long currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public Player setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public Player setHost(String host) {
        this.host = host;
        return this;
    }

    public Player setId(Long id) {
        this.id = id;
        return this;
    }

    public Player setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Player setPlayerID(String playerID) {
        this.playerID = playerID;
        return this;
    }

    public Player setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
        return this;
    }

    public Player setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        return this;
    }

    public Player setSnifferType(int snifferType) {
        this.snifferType = snifferType;
        return this;
    }

    public Player setSource(String source) {
        this.source = source;
        return this;
    }

    public Player setTitle(String title) {
        this.title = title;
        return this;
    }

    public Player setUrl(String url) {
        this.url = url;
        return this;
    }

    public Player setVodTitle(String vodTitle) {
        this.vodTitle = vodTitle;
        return this;
    }

    public Player setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
        return this;
    }

    @Override
    public String toString() {
        // Prints raw fields, so null strings appear as null rather than the empty strings the
        // getters return.
        return "Player{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", click=" + click +
                ", imgUrl='" + imgUrl + '\'' +
                ", vodUrl='" + vodUrl + '\'' +
                ", host='" + host + '\'' +
                ", vodTitle='" + vodTitle + '\'' +
                ", duration=" + duration +
                ", currentPosition=" + currentPosition +
                ", recordTime=" + recordTime +
                ", check=" + check +
                ", showCheck=" + showCheck +
                ", source='" + source + '\'' +
                ", playerID='" + playerID + '\'' +
                ", snifferType=" + snifferType +
                '}';
    }
}
