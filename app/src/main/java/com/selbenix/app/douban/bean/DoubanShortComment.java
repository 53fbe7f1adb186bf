package com.selbenix.app.douban.bean;

import java.io.Serializable;

/**
 * A Douban short comment: its writer's name and picture, the text, its count of likes and when
 * it was written.
 */
public class DoubanShortComment implements Serializable {
    private String userImg;
    private String userUame;
    private String comment;
    private String like;
    private String time;

    public DoubanShortComment(String userImg, String userUame, String comment, String like, String time) {
        this.userImg = userImg;
        this.userUame = userUame;
        this.comment = comment;
        this.like = like;
        this.time = time;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserUame() {
        return userUame;
    }

    public String getComment() {
        return comment;
    }

    public String getLike() {
        return like;
    }

    public String getTime() {
        return time;
    }
}
