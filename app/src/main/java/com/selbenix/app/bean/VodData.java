/*
 * Row model for a multi-type list, one instance per row: getItemType names the kind of row and
 * getSpanSize reports the span chosen for that kind. The constructor fills whichever payload suits
 * the type (banner videos, filters, a type title, one video, an ad or a special) and derives
 * spanSize from itemType once; no setter recomputes it. View, adapter and layout-manager
 * references are transient, so Java serialization skips them and they are null after the object is
 * read back, while scrollPosition and scrollOffset are kept.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selbenix.app.adapter.FilterAdapter;
import com.selbenix.app.adapter.VideoAdapter;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
import com.zhouwei.mzbanner.MZBannerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodData implements MultiItemEntity , Serializable {

    /**
     * Both lists start empty rather than null; the constructor appends into them, while
     * setBanner_vidoes replaces the list with the caller's own reference.
     */
    private List<Vod>banner_vidoes=new ArrayList<>();
    private List<Filter>filters=new ArrayList<>();
    private Type_Title type_title;
    private Vod video;
    private AdBean adBean;
    private Special special;
    private transient MZBannerView< Vod> bannerView;
    private int itemType;
    private int spanSize;
    public static final int TYPE = 1;
    public static final int VIDEO = 2;
    public static final int FILTER = 3;
    public static final int BANNER = 4;
    public static final int MAXVIDEO = 5;
    public static final int MEDIUMVIDEO = 6;
    public static final int MINVIDEO = 7;
    public static final int ADVIEW = 8;
    public static final int SPECIAL = 9;

    /**
     * Spans share a total of 12 with the default branch: VIDEO at 4 puts three in 12, MEDIUMVIDEO
     * at 6 two, MINVIDEO at 3 four, and the rest take all 12.
     */
    private static final int TYPE_SPAN =12;
    private static final int VIDEO_SPAN = 4;
    private static final int FILTER_SPAN = 12;
    private static final int BANNER_SPAN = 12;
    private static final int MAXVIDEO_SPAN = 12;
    private static final int MEDIUMVIDEO_SPAN = 6;
    private static final int MINVIDEO_SPAN = 3;
    private static final int ADVIEW_SPAN =12;
    private static final int SPECIAL_SPAN =12;

    private transient VideoAdapter videoAdapter;
    private transient FilterAdapter filterAdapter;

    private transient RecyclerView recyclerView;
    private transient WrapContentLinearLayoutManager wrapContentLinearLayoutManager;


    /**
     * Public and not transient, so these values are serialized along with the payload; both start
     * at 0.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;

    public List<Vod> getBanner_vidoes() {

        return banner_vidoes;
    }

    public VodData setBanner_vidoes(List<Vod> banner_vidoes) {
        this.banner_vidoes = banner_vidoes;
        return this;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public VodData setAdBean(AdBean adBean) {
        this.adBean = adBean;
        return this;
    }



    public Special getSpecial() {
        return special;
    }

    public VodData setSpecial(Special special) {
        this.special = special;
        return this;
    }



    public WrapContentLinearLayoutManager getWrapContentLinearLayoutManager() {
        return wrapContentLinearLayoutManager;
    }

    public VodData setWrapContentLinearLayoutManager(WrapContentLinearLayoutManager wrapContentLinearLayoutManager) {
        this.wrapContentLinearLayoutManager = wrapContentLinearLayoutManager;
        return this;
    }

    public MZBannerView<Vod> getBannerView() {
        return bannerView;
    }

    public VodData setBannerView(MZBannerView<Vod> bannerView) {
        this.bannerView = bannerView;
        return this;
    }

    /**
     * Returns the live internal list, so changes made by the caller alter this row's filters
     * directly.
     */
    public List<Filter> getFilters() {

        return filters;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public String getType_title_title() {
        // Yields "" when type_title is null or its title is null or empty; getType_img below
        // applies the same rule to the image field.
        return  this.type_title==null?"":!TextUtils.isEmpty(this.type_title.getTitle())?this.type_title.getTitle():"";
    }
    public String getType_img() {
        return  this.type_title==null?"":!TextUtils.isEmpty(this.type_title.getType_img())?this.type_title.getType_img():"";
    }

    public Type_Title getType_title() {
        return type_title;
    }

    public VodData setType_title(Type_Title type_title) {
        this.type_title = type_title;
        return this;
    }

    public int getSpanSize() {
        return this.spanSize;
    }

    public Vod getVideo() {
        return video;
    }

    public VodData setVideo(Vod video) {
        this.video = video;
        return this;
    }

    public FilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public VodData setFilterAdapter(FilterAdapter filterAdapter) {
        this.filterAdapter = filterAdapter;
        return this;
    }

    public VideoAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public VodData setVideoAdapter(VideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public VodData setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public VodData(List<Vod> banner_vidoes, Type_Title type_title, Vod  video, List<Filter>filters, AdBean adBean, Special special, int itemType) {

        // addAll puts the element references into this row's own list, so later changes to the
        // caller's list do not affect it; a null argument leaves the field empty.
        if (banner_vidoes!=null)this.banner_vidoes.addAll(banner_vidoes);
        if (filters!=null)this.filters.addAll(filters);
        this.type_title = type_title;
        this.video = video;
        this.adBean=adBean;
        this.special=special;
        this.itemType = itemType;
        // Example: itemType MINVIDEO (7) gives span 3, while an unknown value such as 0 falls to
        // the final else and gets 12, the same as the full-width types.
        if (itemType==TYPE)
            spanSize=TYPE_SPAN;
        else if (itemType==VIDEO)
            spanSize=VIDEO_SPAN;
        else if (itemType==MAXVIDEO)
            spanSize=MAXVIDEO_SPAN;
        else if (itemType==MEDIUMVIDEO)
            spanSize=MEDIUMVIDEO_SPAN;
        else if (itemType==MINVIDEO)
            spanSize=MINVIDEO_SPAN;
        else if (itemType==BANNER)
            spanSize=BANNER_SPAN;
        else if (itemType==FILTER)
            spanSize=FILTER_SPAN;
        else if (itemType==ADVIEW)
            spanSize=ADVIEW_SPAN;
        else if (itemType==SPECIAL)
            spanSize=SPECIAL_SPAN;
        else
            spanSize=12;

    }

}
