/*
 * Binds zk items into item_grid rows for a BaseQuickAdapter grid, showing only the name and a
 * thumbnail. The tvYear, tvLang, tvArea and tvNote views are hidden on every bind.
 */
package com.github.teltezo.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.base.no0;
import androidx.base.on;
import androidx.base.tl;
import androidx.base.un;
import androidx.base.zk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CollectAdapter extends BaseQuickAdapter<zk, BaseViewHolder> {

    public CollectAdapter() {
        // Starts with an empty list.
        super(R.layout.item_grid, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, zk item) {
        helper.setVisible(R.id.tvYear, false);
        helper.setVisible(R.id.tvLang, false);
        helper.setVisible(R.id.tvArea, false);
        helper.setVisible(R.id.tvNote, false);
        helper.setText(R.id.tvName, item.name);
        ImageView ivThumb = helper.getView(R.id.ivThumb);
        // For a non-empty pic, a call chain ending in o(ivThumb) is built from on.c(pic). It also
        // takes a string made of pic followed by name, sizes converted with mm2px from 300, 400
        // and 10, and the placeholder drawable. A null or empty pic sets the placeholder directly.
        if (!TextUtils.isEmpty(item.pic)) {
            no0.k().u(on.c(item.pic)).M(new tl(un.f(item.pic + item.name)).d(true).g(AutoSizeUtils.mm2px(mContext, 300), AutoSizeUtils.mm2px(mContext, 400)).h(AutoSizeUtils.mm2px(mContext, 10), 0))
                    .C(R.drawable.img_loading_placeholder).g(R.drawable.img_loading_placeholder).o(ivThumb);
        } else {
            ivThumb.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
