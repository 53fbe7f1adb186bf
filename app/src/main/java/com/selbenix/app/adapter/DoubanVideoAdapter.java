/*
 * Shows DoubanVideo entries as draggable rows with a poster, title and length, drawing the title
 * in the accent color when the entry is marked clicked.
 */
package com.selbenix.app.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.douban.bean.DoubanVideo;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class DoubanVideoAdapter extends BaseItemDraggableAdapter<DoubanVideo, BaseViewHolder> {
    public DoubanVideoAdapter(@Nullable List<DoubanVideo> data) {
        super(R.layout.item_player_doubanvideo, data);
    }

    /**
     * No fragment is given for image loading here; both color branches set a color, so a reused
     * row never keeps the highlight from its previous entry.
     */
    @Override
    public void convert(BaseViewHolder helper, DoubanVideo item) {
        Utils.loadImage(null, helper.getView(R.id.vod_imageView), item.getImgUrl());
        helper.setText(R.id.vod_title, item.getTitle());
        helper.setText(R.id.record_position, item.getLength());
        if(item.isClick())
            helper.setTextColor(R.id.vod_title, ContextCompat.getColor(mContext, R.color.colorAccent));
        else
            helper.setTextColor(R.id.vod_title, ContextCompat.getColor(mContext, R.color.txt_color_black));
    }
}
