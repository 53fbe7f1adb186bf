/*
 * Draws filter chips in a list, showing each Filter's title and styling the selected one with
 * accent text and click_bg, and all others with black text and normal_bg.
 */
package com.selbenix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Filter;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

    public FilterAdapter(List<Filter> filters) {
        super(R.layout.item_filter_button, filters);
    }

    @Override
    public void convert(final BaseViewHolder holder, final Filter filter) {
        holder.setText(R.id.tag_TextView, filter.getTitle());
        // Both branches set the text color and the background, so a reused chip never keeps the
        // previous chip's selected look.
        if(filter.isClick()){
            holder.setTextColor(R.id.tag_TextView, ContextCompat.getColor(mContext, R.color.colorAccent));
            holder.getView(R.id.tag_TextView).setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_bg));
        }else {
            holder.setTextColor(R.id.tag_TextView, ContextCompat.getColor(mContext, R.color.txt_color_black));
            holder.getView(R.id.tag_TextView).setBackground(ContextCompat.getDrawable(mContext, R.drawable.normal_bg));
        }
    }

}
