/*
 * Binds each settings entry to a single-layout row with its title and drawable; no click targets
 * are registered here.
 */
package com.selbenix.app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.SettingData;

import java.util.List;

public class SettingTwoAdapter extends BaseQuickAdapter<SettingData, BaseViewHolder> {

    public SettingTwoAdapter(@Nullable List<SettingData> data) {
        super(R.layout.item_adapter_user_setting_two, data);
    }


    @Override
    public void convert(BaseViewHolder helper, SettingData item) {

        helper.setText(R.id.textView, item.getTitle());
        // The drawable is set even when null, which clears a recycled row's icon.
        helper.setImageDrawable(R.id.imageView, item.getDrawable());

    }
}
