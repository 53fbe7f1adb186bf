/*
 * Binds each Vod to one item_video_viedo row. Subtitle, score and remarks are filled and then
 * hidden when empty, the title is always set, and the poster goes through
 * Utils.loadCroppedRoundedImage together with the owning fragment, if one was given.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<Vod, BaseViewHolder> {
    private Fragment fragment;

    /**
     * This constructor leaves fragment null, and convert passes that null on to
     * Utils.loadCroppedRoundedImage.
     */
    public VideoAdapter(List<Vod> data) {
        super(R.layout.item_video_viedo, data);
    }

    /**
     * A null f leaves fragment unset, which is the same result as the one-argument constructor.
     */
    public VideoAdapter(Fragment f, List<Vod> data) {
        super(R.layout.item_video_viedo, data);
        if(f != null){
            this.fragment = f;
        }
    }


    @Override
    public void convert(BaseViewHolder helper, Vod item) {
        helper.setText(R.id.subtitle, item.getSubtitle());
        // In this library's holder, setGone(id, flag) shows the view when flag is true, so a null
        // or empty subtitle hides it; score and remarks below follow the same pairing.
        helper.setGone(R.id.subtitle,!TextUtils.isEmpty(item.getSubtitle()));
        helper.setText(R.id.score, item.getScore());
        helper.setGone(R.id.score,!TextUtils.isEmpty(item.getScore()));
        helper.setText(R.id.remarks, item.getRemarks());
        helper.setGone(R.id.remarks,!TextUtils.isEmpty(item.getRemarks()));
        helper.setText(R.id.title, item.getTitle());
        Utils.loadCroppedRoundedImage(fragment, helper.getView(R.id.vod_imageView), item.getImgUrl());
    }
}
