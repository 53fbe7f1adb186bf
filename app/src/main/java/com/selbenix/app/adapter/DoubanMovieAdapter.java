/*
 * Binds a list of DoubanData entries that are either section headers or movie cards, chosen by
 * each item's type through the two layouts registered in the constructor. Headers show only a
 * title. Movie cards show score, subtitle, remarks, title and a poster loaded through Utils with
 * the given fragment.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.douban.bean.DoubanData;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class DoubanMovieAdapter extends BaseMultiItemQuickAdapter<DoubanData, BaseViewHolder> {
    private Fragment fragment;

    public DoubanMovieAdapter(Fragment fragment, List<DoubanData> data) {
        super(data);
        // A null fragment leaves the field null, and it is then passed unchanged to
        // Utils.loadImage.
        if(fragment!=null)
            this.fragment = fragment;
        addItemType(1, R.layout.item_home_type_title);
        addItemType(2, R.layout.item_video);

    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final DoubanData homeTypeVideo) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.type_title, homeTypeVideo.getTitle());
                break;

            // Each optional text is shown only when it is non-empty, because setGone(id, false)
            // removes the view from the layout; the title is always set.
            case 2:
                baseViewHolder.setText(R.id.score, homeTypeVideo.getDoubanMovie().getScore());
                baseViewHolder.setGone(R.id.score, !TextUtils.isEmpty(homeTypeVideo.getDoubanMovie().getScore()));
                baseViewHolder.setText(R.id.subtitle, homeTypeVideo.getDoubanMovie().getSubtitle());
                baseViewHolder.setGone(R.id.subtitle, !TextUtils.isEmpty(homeTypeVideo.getDoubanMovie().getSubtitle()));
                baseViewHolder.setText(R.id.remarks, homeTypeVideo.getDoubanMovie().getRemarks());
                baseViewHolder.setGone(R.id.remarks, !TextUtils.isEmpty(homeTypeVideo.getDoubanMovie().getRemarks()));
                baseViewHolder.setText(R.id.title, homeTypeVideo.getDoubanMovie().getTitle());
                Utils.loadImage(fragment, baseViewHolder.getView(R.id.vod_imageView), homeTypeVideo.getDoubanMovie().getImgUrl());
                break;

        }
    }
}
