/*
 * Renders a single item_plugin_title row that shows the title string given to the constructor,
 * placed by the layout helper it was given.
 */
package com.selbenix.app.adapter;

import androidx.annotation.NonNull;
import androidx.base.r8;
import androidx.fragment.app.Fragment;

import com.selbenix.app.R;

public class WebPluginTitleAdapter extends BaseAdapter<BaseHolder, String> {
    private r8 layoutHelper;
    private String title;
    private Fragment fragment;

    public WebPluginTitleAdapter(Fragment fragment, @NonNull r8 layoutHelper, @NonNull String title) {
        super(R.layout.item_plugin_title, title);
        this.layoutHelper = layoutHelper;
        this.title = title;
        this.fragment = fragment;
    }


    @Override
    public r8 getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.title, title);
    }

    /**
     * Always exactly one row, whatever the title; even an empty title still yields the row.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
