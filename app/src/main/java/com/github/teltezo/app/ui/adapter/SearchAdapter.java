/*
 * Binds search results. The type given at construction picks the row layout and is kept, so
 * convert knows how much of the row to fill.
 */
package com.github.teltezo.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.base.ConfigStore;
import androidx.base.no0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.Movie;

import java.util.ArrayList;

/**
 * Search results: cover, name, note and the source's name. Type 1 (magnet-link search) lists the
 * names alone.
 */
public class SearchAdapter extends BaseQuickAdapter<Movie.Video, BaseViewHolder> {
    private final int type;

    public SearchAdapter(int type) {
        // Type 1 uses the lite layout; every other value uses the full one.
        super(type == 1 ? R.layout.item_search_lite : R.layout.item_search, new ArrayList<>());
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Movie.Video item) {
        helper.setText(R.id.tvName, item.name);
        // Type 1 rows get the name only, and the remaining setters are skipped.
        if (type == 1) return;
        helper.setText(R.id.tvNote, item.note);
        // The source's name is looked up in ConfigStore by the video's sourceKey on every bind.
        helper.setText(R.id.tvSite, ConfigStore.getInstance().getSource(item.sourceKey).getName());
        ImageView ivThumb = helper.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(item.pic)) {
            no0.k().u(item.pic).C(R.drawable.img_loading_placeholder).g(R.drawable.img_loading_placeholder).o(ivThumb);
        } else {
            // Without a picture address the placeholder is set directly, so a recycled row shows
            // no earlier cover.
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
