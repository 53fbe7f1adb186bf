/*
 * Binds a topic detail page of six row types: a header with the topic's title, add time, score,
 * content and images; four video card layouts sharing one binding; and section titles with an
 * optional icon. Types 2 to 5 differ only in layout and in type 5 preferring the video's large
 * image. Images load through Utils with the fragment given at construction.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.SpecialData;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.mediumtextview.MediumTextView;

import java.util.List;

public class SpecialVideoAdapter extends BaseMultiItemQuickAdapter<SpecialData, BaseViewHolder> {
    private Fragment fragment;

    public SpecialVideoAdapter(Fragment fragment, List<SpecialData> data) {
        super(data);
        if(fragment != null){
            this.fragment = fragment;
        }
        addItemType(1, R.layout.item_video_special);
        addItemType(2, R.layout.item_video);
        addItemType(5, R.layout.item_minvideo);
        addItemType(4, R.layout.item_mediumvideo);
        addItemType(3, R.layout.item_maxvideo);
        addItemType(6, R.layout.item_home_type_title);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialData item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.special_title, item.getSpecial().getTitle());
                // The add time is scaled by 1000 into milliseconds for the formatter, e.g.
                // 1,700,000,000 becomes 1,700,000,000,000; the long literal makes the product long
                // even if the time is an int.
                helper.setText(R.id.special_other, "添加时间：" + Utils.formatDateTime(item.getSpecial().getAddTime() * 1000L));

                // The score row is only made visible, with its label, for a nonzero score.
                if (!(item.getSpecial().getScore() == 0.0) && !(item.getSpecial().getScore() == 0.0)) {
                    helper.setVisible(R.id.special_score, true);
                    helper.setText(R.id.special_score, "评分：" + item.getSpecial().getScore());
                }

                ((MediumTextView) helper.getView(R.id.special_content)).setText(item.getSpecial().getContent());
                Utils.loadCroppedRoundedImage(fragment, helper.getView(R.id.special_log), item.getSpecial().getLogImg());
                Utils.loadRoundedImage(fragment, helper.getView(R.id.special_img), item.getSpecial().getImgUrl(), 16);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                helper.setText(R.id.subtitle, item.getVideo().getSubtitle());
                // Subtitle, score and remarks follow one pattern: set the text, then make the view
                // gone when empty and visible otherwise, with setGone's true meaning visible.
                if (TextUtils.isEmpty(item.getVideo().getSubtitle())) {
                    helper.setGone(R.id.subtitle, false);
                } else {
                    helper.setGone(R.id.subtitle, true);
                }

                helper.setText(R.id.score, item.getVideo().getScore());
                if (TextUtils.isEmpty(item.getVideo().getScore())) {
                    helper.setGone(R.id.score, false);
                } else {
                    helper.setGone(R.id.score, true);
                }

                helper.setText(R.id.remarks, item.getVideo().getRemarks());
                if (TextUtils.isEmpty(item.getVideo().getRemarks())) {
                    helper.setGone(R.id.remarks, false);
                } else {
                    helper.setGone(R.id.remarks, true);
                }


                helper.setText(R.id.title, item.getVideo().getTitle());
                // Type 5 uses the large image only when it is non-empty and starts with "http";
                // anything else, and every other card type, loads the regular image URL.
                if (helper.getItemViewType() == 5 && !TextUtils.isEmpty(item.getVideo().getMaxImgUrl())  && item.getVideo().getMaxImgUrl().startsWith("http")) {
                    Utils.loadCroppedRoundedImage(fragment, helper.getView(R.id.vod_imageView), item.getVideo().getMaxImgUrl());
                } else {
                    Utils.loadCroppedRoundedImage(fragment, helper.getView(R.id.vod_imageView), item.getVideo().getImgUrl());
                }
                break;
            case 6:
                helper.setText(R.id.type_title, item.getType_title_title());
                // A title row uses its own icon URL when set; without one, only titles containing
                // the fixed word get the bundled drawable, and others leave the icon view
                // untouched.
                if (!TextUtils.isEmpty(item.getType_img())) {
                    Utils.loadImage(fragment, helper.getView(R.id.type_img), item.getType_img());
                }else{
                    if(item.getType_title_title().contains("豆瓣")){
                        Utils.loadImage(fragment, helper.getView(R.id.type_img), R.drawable.ic_douban_ico);
                    }
                }

                break;
        }
    }
}
