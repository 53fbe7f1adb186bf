/*
 * Binds topic entries to rows with a score badge, a title and a cropped rounded logo loaded with
 * the fragment given at construction.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Special;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<Special, BaseViewHolder> {

    private Fragment fragment;

    public SpecialAdapter(Fragment fragment,List<Special> specials) {
        super(R.layout.item_special, specials);
        if(fragment != null){
            this.fragment = fragment;
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final Special item) {

        helper.setText(R.id.score, "" + item.getScore());
        // The text is set first, then the badge is hidden for a score of exactly 0 so unscored
        // topics show no "0"; setGone's true argument means visible.
        if (item.getScore() == 0) {
            helper.setGone(R.id.score, false);
        } else {
            helper.setGone(R.id.score, true);
        }
        helper.setText(R.id.title, item.getTitle());

        Utils.loadCroppedRoundedImage(fragment,helper.getView(R.id.special_logImgView),item.getLogImg());

    }
}
