package com.github.teltezo.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;

import java.util.ArrayList;

/** The settings menu: one title per page; a click on the title is reported as a child click. */
public class SettingMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SettingMenuAdapter() {
        super(R.layout.item_setting_menu, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
        helper.addOnClickListener(R.id.tvName);
    }
}
