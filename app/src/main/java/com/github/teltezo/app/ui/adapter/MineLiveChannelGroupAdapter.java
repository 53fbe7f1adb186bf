/*
 * Lists live channel groups and colours each name from two indexes that callers set. Each setter
 * swaps its index and asks for a rebind of only the old and the new row, so the previous row loses
 * its colour.
 */
package com.github.teltezo.app.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.LiveChannelGroup;

import java.util.ArrayList;

/** Live groups: the selected one is highlighted, the focused one brightened. -1 means none. */
public class MineLiveChannelGroupAdapter extends BaseQuickAdapter<LiveChannelGroup, BaseViewHolder> {
    private int selectedGroupIndex = -1;
    private int focusedGroupIndex = -1;

    public MineLiveChannelGroupAdapter() {
        super(R.layout.item_mine_live_channel_group, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChannelGroup item) {
        // Layout positions are compared with the indexes, so the indexes must be positions in the
        // current list.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tvChannelGroupName, item.getGroupName());
        // Selected wins over focused: a row that is both gets the highlight colour.
        if (position == selectedGroupIndex) {
            helper.setTextColor(R.id.tvChannelGroupName, mContext.getResources().getColor(R.color.color_02F8E1));
        } else if (position == focusedGroupIndex) {
            helper.setTextColor(R.id.tvChannelGroupName, Color.WHITE);
        } else {
            helper.setTextColor(R.id.tvChannelGroupName, mContext.getResources().getColor(R.color.color_CCFFFFFF));
        }
    }

    public void setSelectedGroupIndex(int index) {
        int old = selectedGroupIndex;
        selectedGroupIndex = index;
        // Moving the selection from 2 to 5 rebinds only rows 2 and 5.
        refresh(old, index);
    }

    public int getSelectedGroupIndex() {
        return selectedGroupIndex;
    }

    public void setFocusedGroupIndex(int index) {
        int old = focusedGroupIndex;
        focusedGroupIndex = index;
        refresh(old, index);
    }

    private void refresh(int old, int now) {
        // A negative value, such as the -1 meaning none, is skipped; setting -1 after 3 rebinds
        // only row 3.
        if (old >= 0) notifyItemChanged(old);
        if (now >= 0) notifyItemChanged(now);
    }
}
