/*
 * Binds a list of WebPluginDataDetail entries to item_plugin_detial rows, one per entry. Each
 * title is colored either by its own color string or by the title_text_color resource.
 * getLayoutHelper hands the stored i9 helper to the base adapter, and that helper has E0(false)
 * applied before it is stored.
 */
package com.selbenix.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.base.i9;
import androidx.base.r8;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selbenix.app.R;
import com.selbenix.app.bean.WebPluginDataDetail;

import java.util.ArrayList;

public class WebPluginDetailAdapter extends BaseAdapter<BaseHolder, ArrayList<WebPluginDataDetail>> {
    private i9 layoutHelper;
    private ArrayList<WebPluginDataDetail> data2;
    private Fragment fragment;

    public WebPluginDetailAdapter(Fragment fragment, @NonNull i9 layoutHelper, @NonNull ArrayList<WebPluginDataDetail> data2) {
        super(R.layout.item_plugin_detial, data2);
        layoutHelper.E0(false);
        this.layoutHelper = layoutHelper;
        this.data2 = data2;
        this.fragment = fragment;
    }


    @Override
    public r8 getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The count comes from data2, the same list passed to the base constructor.
        return data2.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv, data2.get(position).title);
        // A color that Color.parseColor cannot read, such as "#12", throws
        // IllegalArgumentException. An empty or null color falls back to the resource through
        // fragment.getContext(), so the fragment must be non-null and attached when rows bind.
        if (!TextUtils.isEmpty(data2.get(position).color)){
            holder.setTextColor(R.id.tv, Color.parseColor(data2.get(position).color));
        }else {
            holder.setTextColor(R.id.tv, ContextCompat.getColor(fragment.getContext(), R.color.title_text_color));
        }
    }

}
