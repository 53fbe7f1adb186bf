/*
 * Binds a row of switch buttons, one per model, showing its name and styling it by its click flag.
 */
package com.selbenix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.SwitchVideoModel;

import java.util.List;

public class SwitvhVideoAdapter extends BaseQuickAdapter<SwitchVideoModel, BaseViewHolder> {
    public SwitvhVideoAdapter(List<SwitchVideoModel> switchVideoModels) {
        super(R.layout.item_switchvideo_button, switchVideoModels);
    }

    @Override
    public void convert(final BaseViewHolder helper, final SwitchVideoModel switchVideoModel) {
        helper.setText(R.id.switchvideo_button, switchVideoModel.getName());

        // Both branches set text color and background so a recycled button never keeps the
        // selected style. The adapter only reads isClick, so code that changes the flags must
        // notify the adapter for the style to change.
        if (switchVideoModel.isClick()) {
            helper.setTextColor(R.id.switchvideo_button, ContextCompat.getColor(mContext, R.color.colorAccent));
            helper.getView(R.id.switchvideo_button).setBackground(ContextCompat.getDrawable(mContext, R.drawable.switchvideo_click_bg));
        } else {
            helper.setTextColor(R.id.switchvideo_button, ContextCompat.getColor(mContext, R.color.txt_color_black4));
            helper.getView(R.id.switchvideo_button).setBackground(ContextCompat.getDrawable(mContext, R.drawable.switchvideo_normal_bg));
        }


    }
}
