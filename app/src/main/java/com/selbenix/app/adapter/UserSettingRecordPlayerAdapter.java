/*
 * Binds history entries in the settings page's horizontal strip: a cropped rounded cover, a title
 * joining vodTitle and title with a dash, and a progress label.
 */
package com.selbenix.app.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class UserSettingRecordPlayerAdapter extends BaseItemDraggableAdapter<Player, BaseViewHolder> {
    private Fragment fragment;

    public UserSettingRecordPlayerAdapter(Fragment fragment, @Nullable List<Player> data) {
        super(R.layout.item_usersetting_record_player,data);
        if(fragment != null){
            this.fragment = fragment;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Player item) {

        Utils.loadCroppedRoundedImage(fragment, helper.getView(R.id.vod_imageView), item.getImgUrl());
        helper.setText(R.id.vod_title, item.getVodTitle() + "-" + item.getTitle());
        // Same order as the full history list: "0" or position 0 gives not played, then "100" or a
        // position at or past the duration gives finished, else the stored percentage; unlike that
        // list there is no "cat_vod" title case and no check mark.
        if(item.getRecordPosition().equals("0") || item.getCurrentPosition() == 0){
            helper.setText(R.id.record_position,"未播放");
        }else if(item.getRecordPosition().equals("100") || item.getCurrentPosition() >= item.getDuration()){
            helper.setText(R.id.record_position,"播放完毕");
        }else{
            helper.setText(R.id.record_position,"已播放 "+item.getRecordPosition() +"%");
        }
    }
}
