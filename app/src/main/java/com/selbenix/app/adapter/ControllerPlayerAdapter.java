/*
 * Renders each Player as a button whose label is the player's title and whose text colour follows
 * its click value.
 */
package com.selbenix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;

import java.util.List;

public class ControllerPlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    public ControllerPlayerAdapter(List<Player> data) {
        super(R.layout.item_controller_player_button, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final Player item) {
        helper.setText(R.id.player_button, item.getTitle());
        // Values 0 to 3 each pick a colour; any other value leaves the colour the recycled view
        // already had.
        if(item.getClick() == 2) {
            // Value 2 uses colorAccent and value 3 uses colorAccent2, while 0 and 1 use the two
            // black text shades.
            helper.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.colorAccent));
        } else if(item.getClick() == 0) {
            helper.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.txt_color_black4));
        } else if(item.getClick() == 1) {
            helper.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.txt_color_black3));
        } else if(item.getClick() == 3) {
            helper.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.colorAccent2));
        }
    }
}
