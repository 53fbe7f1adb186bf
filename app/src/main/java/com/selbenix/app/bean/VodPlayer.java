/*
 * Row model for a multi-type list: each instance carries an itemType and the payload that kind of
 * row needs, such as a Vod, a Play, a type title, recommended Vods, an ad, DoubanVideo items or a
 * DoubanShortComment. The constructor stores every argument as given, without copying the lists,
 * and fixes spanSize from itemType. Adapter, view and layout-manager fields are transient and come
 * back null after deserialization. sourceVod and vodSourceChoose are set only through their
 * setters, and toString lists every field, including the transient ones.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selbenix.app.adapter.DoubanVideoAdapter;
import com.selbenix.app.adapter.VideoAdapter;
import com.selbenix.app.douban.bean.DoubanShortComment;
import com.selbenix.app.douban.bean.DoubanVideo;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodPlayer implements MultiItemEntity, Serializable {

    /**
     * None of these references are copied; each holds whatever the constructor or a setter was
     * given, including null.
     */
    private Vod vod;
    private Play play;
    private Type_Title type_title;
    private AdBean adBean;
    private List<DoubanVideo> doubanVideos;
    private DoubanShortComment doubanShortComment;
    private List<Vod> recommendVideos;
    /**
     * Starts false; its setter returns void, unlike the chaining setters around it.
     */
    private boolean vodSourceChoose=false;

    /**
     * Public, mutable and not transient, so these two ints are serialized with the row; both start
     * at 0.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;
    private int itemType;
    private int spanSize;



    public static final int VODINFO = 1;
    public static final int PLAY = 2;
    public static final int PLAY_NEW = 9;
    public static final int RECOMMENDVOD_TITLE = 3;
    public static final int RECOMMENDVOD = 4;
    public static final int ADVIEW = 5;
    public static final int DOWN = 6;
    public static final int DOUBANVIDEO = 7;
    public static final int SHORTCOMMENT = 8;

    /**
     * Every span here is 12, so each row type, listed or not, ends up with span 12; the branch
     * chain only matters if one of these values changes.
     */
    private static final int VODINFO_SPAN = 12;
    private static final int PLAY_SPAN =12;
    private static final int RECOMMENDVOD_TITLE_SPAN =12;
    private static final int RECOMMENDVOD_SPAN =12;
    private static final int ADVIEW_SPAN =12;
    private static final int DOWN_SPAN =12;
    private static final int SHORTCOMMENT_SPAN =12;
    private static final int DOUBANVIDEO_SPAN =12;

    private transient VideoAdapter videoAdapter;
    private transient DoubanVideoAdapter doubanVideoAdapter;

    private transient RecyclerView recyclerView;
    private transient WrapContentLinearLayoutManager wrapContentLinearLayoutManager;
    /**
     * Not set by the constructor, so it stays null until setSourceVod runs; getSourceVod hands
     * back the same list, not a copy.
     */
    private  ArrayList<Play> sourceVod;


    public DoubanShortComment getDoubanShortComment() {
        return doubanShortComment;
    }

    public VodPlayer setDoubanShortComment(DoubanShortComment doubanShortComment) {
        this.doubanShortComment = doubanShortComment;
        return this;
    }

    /**
     * Returns the stored list itself, which may be null because the constructor keeps a null
     * argument as it is.
     */
    public List<DoubanVideo> getDoubanVideos() {
        return doubanVideos;
    }

    public VodPlayer setDoubanVideos(List<DoubanVideo> doubanVideos) {
        this.doubanVideos = doubanVideos;
        return this;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public VodPlayer setAdBean(AdBean adBean) {
        this.adBean = adBean;
        return this;
    }

    public DoubanVideoAdapter getDoubanVideoAdapter() {
        return doubanVideoAdapter;
    }

    public VodPlayer setDoubanVideoAdapter(DoubanVideoAdapter doubanVideoAdapter) {
        this.doubanVideoAdapter = doubanVideoAdapter;
        return this;
    }

    public List<Vod> getRecommendVideos() {
        return recommendVideos;
    }

    public VodPlayer setRecommendVideos(List<Vod> recommendVideos) {
        this.recommendVideos = recommendVideos;
        return this;
    }

    public boolean isVodSourceChoose() {
        return vodSourceChoose;
    }

    public void setVodSourceChoose(boolean vodSourceChoose) {
        this.vodSourceChoose = vodSourceChoose;
    }

    public ArrayList<Play> getSourceVod() {
        return sourceVod;
    }

    public VodPlayer setSourceVod(ArrayList<Play> sourceVod) {
        this.sourceVod = sourceVod;
        return this;
    }

    @Override
    public String toString() {
        // Each field is appended through its own toString, and null fields print as null; the
        // transient adapter and view fields are included too.
        return "VodPlayer{" +
                "vod=" + vod +
                ", play=" + play +
                ", type_title=" + type_title +
                ", adBean=" + adBean +
                ", doubanVideos=" + doubanVideos +
                ", doubanShortComment=" + doubanShortComment +
                ", recommendVideos=" + recommendVideos +
                ", vodSourceChoose=" + vodSourceChoose +
                ", scrollPosition=" + scrollPosition +
                ", scrollOffset=" + scrollOffset +
                ", itemType=" + itemType +
                ", spanSize=" + spanSize +
                ", doubanVideoAdapter=" + doubanVideoAdapter +
                ", videoAdapter=" + videoAdapter +
                ", recyclerView=" + recyclerView +
                ", wrapContentLinearLayoutManager=" + wrapContentLinearLayoutManager +
                ", sourceVod=" + sourceVod +
                '}';
    }

    public WrapContentLinearLayoutManager getWrapContentLinearLayoutManager() {
        return wrapContentLinearLayoutManager;
    }

    public VodPlayer setWrapContentLinearLayoutManager(WrapContentLinearLayoutManager wrapContentLinearLayoutManager) {
        this.wrapContentLinearLayoutManager = wrapContentLinearLayoutManager;
        return this;
    }

    public VideoAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public VodPlayer setVideoAdapter(VideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public VodPlayer setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public Type_Title getType_title() {
        return type_title;
    }

    public VodPlayer setType_title(Type_Title type_title) {
        this.type_title = type_title;
        return this;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public String getType_title_title() {
        // Returns "" when type_title is null or its title is null or empty; getType_img applies
        // the same rule to the image field.
        return  this.type_title==null?"":!TextUtils.isEmpty(this.type_title.getTitle())?this.type_title.getTitle():"";
    }
    public String getType_img() {
        return  this.type_title==null?"":!TextUtils.isEmpty(this.type_title.getType_img())?this.type_title.getType_img():"";
    }

    public int getSpanSize() {
        return this.spanSize;
    }

    public Vod getVod() {
        return vod;
    }

    public VodPlayer setVod(Vod vod) {
        this.vod = vod;
        return this;
    }

    public Play getPlay() {
        return play;
    }

    public VodPlayer setPlay(Play play) {
        this.play = play;
        return this;
    }

    /**
     * Unlike VodData, list arguments are stored by reference, so recommendVideos and doubanVideos
     * stay null if passed null and share any changes made to the caller's lists.
     */
    public VodPlayer( Vod vod, Play play, Type_Title type_title, List<Vod> recommendVideos, AdBean adBean, List<DoubanVideo>doubanVideos,DoubanShortComment doubanShortComment,int itemType) {
        this.adBean=adBean;
        this.vod = vod;
        this.play = play;
        this.doubanVideos=doubanVideos;
        this.recommendVideos=recommendVideos;
        this.type_title = type_title;
        this.doubanShortComment=doubanShortComment;
        this.itemType = itemType;
            // Example: itemType SHORTCOMMENT (8) takes its own branch and gets 12; PLAY_NEW (9)
            // has no branch, so it and any other unlisted value reach the else and also get 12.
            if (itemType==VODINFO)
            spanSize=VODINFO_SPAN;
        else if (itemType==PLAY)
                spanSize=PLAY_SPAN;
        else if (itemType==DOWN)
                spanSize=DOWN_SPAN;
             else if (itemType==RECOMMENDVOD_TITLE)
                spanSize=RECOMMENDVOD_TITLE_SPAN;
            else if (itemType==RECOMMENDVOD)
                spanSize=RECOMMENDVOD_SPAN;
            else if (itemType==ADVIEW)
                spanSize=ADVIEW_SPAN;
            else if (itemType==DOUBANVIDEO)
                spanSize=DOUBANVIDEO_SPAN;
            else if (itemType==SHORTCOMMENT)
                spanSize=SHORTCOMMENT_SPAN;
            else
                spanSize=12;
    }


}
