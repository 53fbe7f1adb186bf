/*
 * Lists the channels of a live group and colours each name from selected and focused indexes that
 * callers set. Each setter rebinds only the old and the new row, so colours move without
 * refreshing the whole list.
 */
package com.github.teltezo.app.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.LiveChannelItem;

import java.util.ArrayList;

/** Channels of a live group, numbered: the selected one highlighted, the focused one brightened; -1 is none. */
public class MineLiveChannelItemAdapter extends BaseQuickAdapter<LiveChannelItem, BaseViewHolder> {
    private int selectedChannelIndex = -1;
    private int focusedChannelIndex = -1;

    public MineLiveChannelItemAdapter() {
        super(R.layout.item_mine_live_channel, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChannelItem item) {
        int position = helper.getLayoutPosition();
        // The shown number is the channel's own index plus one, for example index 0 shows "1",
        // whatever the row's position.
        helper.setText(R.id.tvChannelNum, String.valueOf(item.getChannelIndex() + 1));
        helper.setText(R.id.tvChannelName, item.getChannelName());
        // Selected takes precedence over focused when both indexes point at the same row.
        if (position == selectedChannelIndex) {
            helper.setTextColor(R.id.tvChannelName, mContext.getResources().getColor(R.color.color_02F8E1));
        } else if (position == focusedChannelIndex) {
            helper.setTextColor(R.id.tvChannelName, Color.WHITE);
        } else {
            helper.setTextColor(R.id.tvChannelName, mContext.getResources().getColor(R.color.color_CCFFFFFF));
        }
    }

    public void setSelectedChannelIndex(int index) {
        int old = selectedChannelIndex;
        selectedChannelIndex = index;
        // Repeating the same index still notifies that row, twice through refresh.
        refresh(old, index);
    }

    public void setFocusedChannelIndex(int index) {
        int old = focusedChannelIndex;
        focusedChannelIndex = index;
        refresh(old, index);
    }

    private void refresh(int old, int now) {
        // Negative values are skipped; changing the focus from 4 to -1 rebinds row 4 alone.
        if (old >= 0) notifyItemChanged(old);
        if (now >= 0) notifyItemChanged(now);
    }
}
