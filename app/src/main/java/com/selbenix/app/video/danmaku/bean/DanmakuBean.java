/*
 * Holds the data for one danmaku: user id, play time, text, colour list, text size, image URL and
 * type. The getters for the text, image URL and colours never return null. A null or empty string
 * comes back as "", and a null colour list comes back as a new empty list. Each setter returns the
 * bean, so calls can be chained.
 */
package com.selbenix.app.video.danmaku.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DanmakuBean {
    private long danmaku_user_id; // 用户ID
    private long danmaku_player_time; // 弹幕播放时间
    private String danmaku_content; // 弹幕内容
    private List<String> danmaku_textColor; // 文字颜色
    private float danmaku_textSize; // 文字大小
    private String danmaku_imgUrl; // 图片地址
    /**
     * Defaults to 6 until setDanmaku_type sets another value.
     */
    private int danmaku_type = 6; // 显示位置

    public String getDanmaku_content() {
        // Both null and "" give ""; any other value is returned unchanged.
        return !TextUtils.isEmpty(danmaku_content) ? danmaku_content : "";
    }

    public String getDanmaku_imgUrl() {
        return !TextUtils.isEmpty(danmaku_imgUrl) ? danmaku_imgUrl : "";
    }

    public long getDanmaku_player_time() {
        return danmaku_player_time;
    }

    public List<String> getDanmaku_textColor() {
        // When no list is set, each call returns a new empty list, and adding to it does not store
        // anything in the bean.
        return danmaku_textColor == null ? new ArrayList<>() : danmaku_textColor;
    }

    public float getDanmaku_textSize() {
        return danmaku_textSize;
    }

    public int getDanmaku_type() {
        return danmaku_type;
    }

    public long getDanmaku_user_id() {
        return danmaku_user_id;
    }

    /**
     * Returns this so setters can be chained, for example new
     * DanmakuBean().setDanmaku_content(text).setDanmaku_player_time(t).
     */
    public DanmakuBean setDanmaku_content(String danmaku_content) {
        this.danmaku_content = danmaku_content;
        return this;
    }

    public DanmakuBean setDanmaku_imgUrl(String danmaku_imgUrl) {
        this.danmaku_imgUrl = danmaku_imgUrl;
        return this;
    }

    public DanmakuBean setDanmaku_player_time(long danmaku_player_time) {
        this.danmaku_player_time = danmaku_player_time;
        return this;
    }

    public DanmakuBean setDanmaku_textColor(List<String> danmaku_textColor) {
        // Stores the list reference as given; a null list is kept and only replaced with an empty
        // list by the getter.
        this.danmaku_textColor = danmaku_textColor;
        return this;
    }

    public DanmakuBean setDanmaku_textSize(float danmaku_textSize) {
        this.danmaku_textSize = danmaku_textSize;
        return this;
    }

    public DanmakuBean setDanmaku_type(int danmaku_type) {
        this.danmaku_type = danmaku_type;
        return this;
    }

    public DanmakuBean setDanmaku_user_id(long danmaku_user_id) {
        this.danmaku_user_id = danmaku_user_id;
        return this;
    }
}
