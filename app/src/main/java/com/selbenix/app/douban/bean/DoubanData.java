/*
 * Wraps either a heading string or a Vod so one list can mix both kinds of row. The constructor
 * used fixes the item type for good, and the other kind's field stays null.
 */
package com.selbenix.app.douban.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selbenix.app.bean.Vod;

/**
 * One row of a Douban list: a section title (type 1) or a movie (type 2).
 */
public class DoubanData implements MultiItemEntity {
    public static final int TITLE = 1;
    public static final int MOVIE = 2;

    private final int itemType;
    private String title;
    private Vod doubanMovie;

    public DoubanData(String title) {
        this.itemType = TITLE;
        this.title = title;
    }

    public DoubanData(Vod doubanMovie) {
        this.itemType = MOVIE;
        this.doubanMovie = doubanMovie;
    }

    public String getTitle() {
        return title;
    }

    public Vod getDoubanMovie() {
        return doubanMovie;
    }

    /**
     * The multi-type adapter reads this to pick the layout for each row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
