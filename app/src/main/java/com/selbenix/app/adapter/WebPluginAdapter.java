/*
 * Shows each WebPlugin as one item_web_plugin row with its title, subtitle and head image. No data
 * is passed to the constructor, so items must be supplied through the base adapter.
 */
package com.selbenix.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.WebPlugin;
import com.selbenix.app.tool.Utils;

public class WebPluginAdapter extends BaseQuickAdapter<WebPlugin, BaseViewHolder> {

    public WebPluginAdapter() {
        super(R.layout.item_web_plugin);

    }

    @Override
    public void convert(BaseViewHolder helper, WebPlugin item) {
        helper.setText(R.id.textViewTitle, item.getTitle());
        helper.setText(R.id.textViewSubTitle,item.getSubTitle());
        // The head image is loaded by URL through Utils.loadImageSimple, which takes no fragment
        // argument.
        ImageView imageViewHead = helper.getView(R.id.imageViewHead);
        Utils.loadImageSimple(imageViewHead,item.getImgUrl());
    }
}
