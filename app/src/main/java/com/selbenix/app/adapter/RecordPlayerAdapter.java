/*
 * Binds watch history entries to a draggable list; each row shows a cropped rounded cover, a check
 * mark used in selection mode, a title and a progress label.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class RecordPlayerAdapter extends BaseItemDraggableAdapter<Player, BaseViewHolder> {
    private Fragment fragment;

    public RecordPlayerAdapter(Fragment fragment,@Nullable List<Player> data) {
        super(R.layout.item_record_player,data);
        if(fragment != null){
            this.fragment = fragment;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Player item) {

        Utils.loadCroppedRoundedImage(fragment, helper.getView(R.id.vod_imageView), item.getImgUrl());
        // The check icon is only visible while showCheck is set, and both branches set its
        // drawable so a recycled row never keeps the other state.
        helper.setVisible(R.id.check_img,item.isShowCheck());
        if (item.isCheck()){
            helper.setImageDrawable(R.id.check_img,ContextCompat.getDrawable(mContext,R.drawable.ic_check));
        }else{
            helper.setImageDrawable(R.id.check_img,ContextCompat.getDrawable(mContext,R.drawable.ic_check_no));
        }

        // Entries whose vodTitle is the literal "cat_vod" show only their own title; others join
        // vodTitle and title with a dash, e.g. "Show-Ep 3".
        if(TextUtils.equals(item.getVodTitle(),"cat_vod")){
            helper.setText(R.id.vod_title, item.getTitle());
        }else{
            helper.setText(R.id.vod_title, item.getVodTitle() + "-" + item.getTitle());
        }


        // Order matters: "0" or a zero position wins as not played, then "100" or a position at or
        // past the duration as finished; otherwise the stored percentage is shown, e.g. "42" gives
        // "已播放 42%".
        if(item.getRecordPosition().equals("0") || item.getCurrentPosition() == 0){
            helper.setText(R.id.record_position,"未播放");
        }else if(item.getRecordPosition().equals("100") || item.getCurrentPosition() >= item.getDuration()){
            helper.setText(R.id.record_position,"播放完毕");
        }else{
            helper.setText(R.id.record_position,"已播放 "+item.getRecordPosition() +"%");
        }
    }
}
