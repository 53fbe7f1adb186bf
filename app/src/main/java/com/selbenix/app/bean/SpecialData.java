/*
 * Wraps one row of a multi-type list that shows a Special, a Vod or a Type_Title header, selected
 * by itemType. The constructor derives spanSize from itemType, but setSpanSize can override it
 * later. Two convenience getters read the header's title and image, so the caller does not have to
 * check for a null Type_Title.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpecialData implements MultiItemEntity {
    /**
     * Span values: SPECIAL, MAXVIDEO and TYPE take 12, MEDIUMVIDEO takes 6, VIDEO 4 and MINVIDEO
     * 3, so one MAXVIDEO row is as wide as four MINVIDEO items.
     */
    private static final int SPECIAL_SPAN = 12;
    public static final int SPECIAL = 1;

    private static final int VIDEO_SPAN = 4;
    public static final int VIDEO = 2;

    private static final int MAXVIDEO_SPAN = 12;
    public static final int MAXVIDEO = 3;

    private static final int MEDIUMVIDEO_SPAN = 6;
    public static final int MEDIUMVIDEO = 4;

    private static final int MINVIDEO_SPAN = 3;
    public static final int MINVIDEO = 5;

    private static final int TYPE_SPAN = 12;
    public static final int TYPE = 6;

    private int itemType;
    private int spanSize;

    private Special special;
    private Vod video;

    private Type_Title type_title;

    public SpecialData setType_title(Type_Title type_title) {
        this.type_title = type_title;
        return this;
    }

    public Type_Title getType_title() {
        return type_title;
    }

    public String getType_title_title() {
        // The null header is checked first; the inner isEmpty check then also maps an empty title
        // to "".
        return type_title==null?"":!TextUtils.isEmpty(type_title.getTitle())?type_title.getTitle():"";
    }

    public String getType_img() {
        return type_title==null?"":!TextUtils.isEmpty(type_title.getType_img())?type_title.getType_img():"";
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Special getSpecial() {
        return special;
    }

    public Vod getVideo() {
        return video;
    }

    public SpecialData setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public SpecialData setSpecial(Special special) {
        this.special = special;
        return this;
    }

    public SpecialData setVideo(Vod video) {
        this.video = video;
        return this;
    }

    public SpecialData(Special special, Vod video, Type_Title type_title, int itemType) {
        this.itemType = itemType;
        this.special = special;
        this.video = video;
        this.type_title = type_title;
        // Example: MEDIUMVIDEO (4) gives 6. TYPE (6) has no branch of its own and, like any
        // unknown value, reaches the else branch and gets SPECIAL_SPAN, 12, the same value as
        // TYPE_SPAN.
        if (itemType == SPECIAL){
            spanSize =SPECIAL_SPAN;
        }else if (itemType == VIDEO){
            spanSize =VIDEO_SPAN;
        }else if (itemType == MAXVIDEO){
            spanSize =MAXVIDEO_SPAN;
        }else if (itemType == MEDIUMVIDEO){
            spanSize =MEDIUMVIDEO_SPAN;
        }else if (itemType == MINVIDEO){
            spanSize =MINVIDEO_SPAN;
        }else {
            spanSize =SPECIAL_SPAN;
        }
    }


}
