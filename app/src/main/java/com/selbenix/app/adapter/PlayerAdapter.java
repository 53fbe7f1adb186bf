/*
 * Lists Player choices as buttons labelled with their titles, coloring each label by its click
 * state.
 */
package com.selbenix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;

import java.util.List;

public class PlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    public PlayerAdapter(List<Player> players) {
        super(R.layout.item_player_button, players);
    }

    @Override
    public void convert(final BaseViewHolder holder, final Player player) {
        holder.setText(R.id.player_button, player.getTitle());

        // The click state picks the color: 2 gives colorAccent, 0 txt_color_black, 1
        // txt_color_black3 and 3 colorAccent2; any other value sets no color, so a reused button
        // keeps the color it had before.
        if (player.getClick()==2){
            holder.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.colorAccent));
        }else if(player.getClick()==0){
            holder.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.txt_color_black));
        }else if(player.getClick()==1){
            holder.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.txt_color_black3));
        }else if(player.getClick()==3){
            holder.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.colorAccent2));
        }
    }

}
