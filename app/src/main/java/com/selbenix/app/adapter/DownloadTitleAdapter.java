/*
 * Shows a list of plain strings as download section headers, one header row per string.
 */
package com.selbenix.app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;

import java.util.List;

public class DownloadTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DownloadTitleAdapter(@Nullable List<String> data) {
        super(R.layout.item_download_header, data);
    }

    /**
     * The string is written unchanged into textViewHead.
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textViewHead, item);

    }

}
