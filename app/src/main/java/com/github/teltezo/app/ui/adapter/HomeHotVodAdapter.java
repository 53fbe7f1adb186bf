/*
 * Binds hot-list videos: the name, the note shown in the rating view, the separate note view
 * hidden, and the cover loaded from pic.
 */
package com.github.teltezo.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.base.no0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.Movie;

import java.util.ArrayList;

/** Hot list videos: cover, name and the rating (kept in note). */
public class HomeHotVodAdapter extends BaseQuickAdapter<Movie.Video, BaseViewHolder> {

    public HomeHotVodAdapter() {
        super(R.layout.item_user_hot_vod, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Movie.Video item) {
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvRate, item.note);
        // tvNote is hidden because the note already fills tvRate.
        helper.setVisible(R.id.tvNote, false);
        ImageView ivThumb = helper.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(item.pic)) {
            no0.k().u(item.pic).C(R.drawable.img_loading_placeholder).g(R.drawable.img_loading_placeholder).o(ivThumb);
        } else {
            // With no picture address the placeholder is set directly, so a recycled row does not
            // keep the previous video's cover.
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
