/*
 * Renders one item_web_title row for a WebTipLike, showing its title above its url and registering
 * the ll_all container as a clickable child.
 */
package com.selbenix.app.adapter;

import androidx.annotation.NonNull;
import androidx.base.r8;

import com.selbenix.app.R;
import com.selbenix.app.bean.WebTipLike;

public class WebTipLikesAdapter extends BaseAdapter<BaseHolder, WebTipLike> {
    private r8 layoutHelper;
    private WebTipLike tip;

    public WebTipLikesAdapter(@NonNull r8 layoutHelper, @NonNull WebTipLike tip) {
        super(R.layout.item_web_title, tip);
        this.layoutHelper = layoutHelper;
        this.tip = tip;
    }


    @Override
    public r8 getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.title, tip.title);
        holder.setText(R.id.title_sub, tip.url);
        // ll_all is the row's only registered child click target, and it is set after both texts.
        holder.setChildClickListener(R.id.ll_all);
    }

    /**
     * The fixed count of one ties this adapter to the single tip passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

}
