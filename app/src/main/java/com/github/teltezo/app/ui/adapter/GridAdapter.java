/*
 * Binds Movie.Video items into item_grid rows for a BaseQuickAdapter grid: name, actor, year, note
 * and a thumbnail. tvLang and tvArea are hidden on every bind. Year and note are shown only when
 * they hold a value. Every branch sets visibility explicitly, so a recycled row never keeps the
 * state of the item it showed before.
 */
package com.github.teltezo.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.base.no0;
import androidx.base.on;
import androidx.base.tl;
import androidx.base.un;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.Movie;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GridAdapter extends BaseQuickAdapter<Movie.Video, BaseViewHolder> {

    public GridAdapter() {
        // Starts with an empty list.
        super(R.layout.item_grid, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, Movie.Video item) {
        TextView tvYear = helper.getView(R.id.tvYear);
        // A year of zero or below counts as absent and hides the view. Any positive year is shown
        // as its decimal string.
        if (item.year <= 0) {
            tvYear.setVisibility(View.GONE);
        } else {
            tvYear.setText(String.valueOf(item.year));
            tvYear.setVisibility(View.VISIBLE);
        }

        TextView tvLang = helper.getView(R.id.tvLang);
        tvLang.setVisibility(View.GONE);

        TextView tvArea = helper.getView(R.id.tvArea);
        tvArea.setVisibility(View.GONE);

        // A null or empty note hides tvNote. Otherwise the note text is set and the view is shown.
        if (TextUtils.isEmpty(item.note)) {
            helper.setVisible(R.id.tvNote, false);
        } else {
            helper.setVisible(R.id.tvNote, true);
            helper.setText(R.id.tvNote, item.note);
        }
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvActor, item.actor);
        ImageView ivThumb = helper.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(item.pic)) {
            // The string passed to un.f joins pic with "position=" and the row's layout position,
            // so one picture at two positions gives two different strings. CollectAdapter joins
            // pic with the name instead. A null or empty pic puts the placeholder straight into
            // ivThumb.
            no0.k().u(on.c(item.pic)).M(new tl(un.f(item.pic + "position=" + helper.getLayoutPosition())).d(true).g(AutoSizeUtils.mm2px(mContext, 300), AutoSizeUtils.mm2px(mContext, 400)).h(AutoSizeUtils.mm2px(mContext, 10), 0))
                    .C(R.drawable.img_loading_placeholder).g(R.drawable.img_loading_placeholder).o(ivThumb);
        } else {
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
