/*
 * Renders download tasks as draggable rows, each showing a poster, selection check, title,
 * downloaded and total size, speed, source, file name, a numeric progress bar and a state icon
 * chosen by the task's mode. Every value is read from the MovieDown item on each bind, so a row
 * shows new progress only after it is rebound.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.selbenix.app.R;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class DownloadAdapter extends BaseItemDraggableAdapter<MovieDown, BaseViewHolder> {
    private Fragment fragment;

    /**
     * A null fragment leaves the field null, and it is then passed unchanged to Utils image
     * loading.
     */
    public DownloadAdapter(Fragment fragment, @Nullable List<MovieDown> data) {
        super(R.layout.item_download_moviedown, data);
        if(fragment!=null)
            this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, MovieDown item) {
        // An empty image URL skips the load and clears the recycled row's previous poster.
        if(!TextUtils.isEmpty(item.getImgUrl()))
            Utils.loadImage(fragment, helper.getView(R.id.vod_imageView), item.getImgUrl());
        else
            Utils.loadImage(fragment, helper.getView(R.id.vod_imageView), null);
        // The check image shows only in selection mode, with the checked or unchecked drawable
        // picked by isCheck.
        helper.setVisible(R.id.check_img,item.isShowCheck());
        if(item.isCheck()){
            helper.setImageDrawable(R.id.check_img, ContextCompat.getDrawable(mContext, R.drawable.ic_check));
        }else {
            helper.setImageDrawable(R.id.check_img, ContextCompat.getDrawable(mContext, R.drawable.ic_check_no));
        }
        helper.setText(R.id.vod_title, item.getTitle());
        // The size text is the "已下载：" prefix followed by the current position and the total
        // length, each formatted by Utils.formatFileSize and joined with a slash.
        helper.setText(R.id.down_size_text,"已下载："+Utils.formatFileSize(item.getCurrentLocation())+"/"+Utils.formatFileSize(item.getLength()));
        helper.setText(R.id.down_speed,item.getSpeed());
        helper.setText(R.id.down_file_src,item.getFileSrc());
        helper.setText(R.id.donw_file_name,item.getFileName());
        ((NumberProgressBar)helper.getView(R.id.number_progress_bar)).setProgress(item.getProgress());
        // Mode picks the icon: 0 pause, -1 ready, 1 play, 2 and 4 error, 3 complete; any other
        // mode sets no icon.
        switch (item.getMode()){
            case 0:
                helper.setImageDrawable(R.id.mode_imageView, ContextCompat.getDrawable(mContext, R.drawable.ic_download_pause));
                break;
            case -1:
                helper.setImageDrawable(R.id.mode_imageView, ContextCompat.getDrawable(mContext, R.drawable.ic_download_ready));
                break;
            case 2:
            case 4:
                helper.setImageDrawable(R.id.mode_imageView, ContextCompat.getDrawable(mContext, R.drawable.ic_download_error));
                break;
            case 1:
                helper.setImageDrawable(R.id.mode_imageView, ContextCompat.getDrawable(mContext, R.drawable.ic_download_play));
                break;
            case 3:
                helper.setImageDrawable(R.id.mode_imageView, ContextCompat.getDrawable(mContext, R.drawable.ic_download_complete));
                break;
        }
    }
}
