package com.selbenix.app.douban.bean;

import java.io.Serializable;

/**
 * A Douban trailer or clip of a video: its page url, title, cover and length, and whether it is
 * the one being played.
 */
public class DoubanVideo implements Serializable {
    private String url;
    private String title;
    private String imgUrl;
    private String length;
    private boolean click;

    public DoubanVideo(String url, String title, String imgUrl, String length) {
        this.url = url;
        this.title = title;
        this.imgUrl = imgUrl;
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLength() {
        return length;
    }

    public boolean isClick() {
        return click;
    }

    public DoubanVideo setClick(boolean click) {
        this.click = click;
        return this;
    }
}
