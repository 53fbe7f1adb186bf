/*
 * Builds the user settings page from six row types: spacer, watch history strip, switch, clickable
 * entry, version and statement banner, and account header. Types 2 to 4 share the icon, title and
 * optional subtitle binding, and type 1 gets no binding. The history row builds a nested
 * horizontal list and stores the view and its adapter back on the item, where other code can reach
 * them; switch rows register the switch as a child click target for the page to handle.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SettingData;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;

import java.util.List;

public class UserSettingAdapter extends BaseMultiItemQuickAdapter<SettingData, BaseViewHolder> {
    /**
     * Passed to image loading and to each nested history adapter; stays null when the constructor
     * gets null.
     */
    private Fragment fragment;

    public UserSettingAdapter(Fragment fragment, @Nullable List<SettingData> data) {
        super(data);
        if(fragment != null){
            this.fragment = fragment;
        }
        addItemType(1, R.layout.item_usersetting_interval);
        addItemType(2, R.layout.item_usersetting_record);
        addItemType(3, R.layout.item_usersetting_switch);
        addItemType(4, R.layout.item_usersetting_click);
        addItemType(5, R.layout.item_usersetting_banner);
        addItemType(6, R.layout.item_usersetting_user);
    }

    @Override
    public void convert(final BaseViewHolder helper, final SettingData item) {

        switch (helper.getItemViewType()) {
            case 4:

                // The icon is only set when the item has one; otherwise the view keeps whatever it
                // already shows.
                if(item.getDrawable() != null){
                    helper.setImageDrawable(R.id.setting_img, item.getDrawable());
                }
                helper.setText(R.id.title, item.getTitle());

                // An empty subtitle is made invisible, keeping its space, because setVisible false
                // means INVISIBLE rather than GONE.
                helper.setVisible(R.id.subtitle, !TextUtils.isEmpty(item.getSubtitle()));
                helper.setText(R.id.subtitle, item.getSubtitle());


                break;
            case 3:

                if(item.getDrawable() != null){
                    helper.setImageDrawable(R.id.setting_img, item.getDrawable());
                }
                helper.setText(R.id.title, item.getTitle());

                helper.setVisible(R.id.subtitle, !TextUtils.isEmpty(item.getSubtitle()));
                helper.setText(R.id.subtitle, item.getSubtitle());

                Switch settingSwitch = helper.getView(R.id.setting_switch);
                // The listener is cleared before setChecked so restoring a recycled switch's state
                // cannot fire a listener left from an earlier bind; taps reach the page through
                // the child click registered next.
                settingSwitch.setOnCheckedChangeListener(null);
                settingSwitch.setChecked(item.isClick());
                helper.addOnClickListener(R.id.setting_switch);


                break;

            case 2:
                if(item.getDrawable() != null){
                    helper.setImageDrawable(R.id.setting_img, item.getDrawable());
                }
                helper.setText(R.id.title, item.getTitle());

                helper.setVisible(R.id.subtitle, !TextUtils.isEmpty(item.getSubtitle()));
                helper.setText(R.id.subtitle, item.getSubtitle());


                // Each bind creates a fresh nested adapter from the item's player list and a
                // wrap-content horizontal layout, replacing those stored on the item; its item
                // clicks go to openRecordPlayer with this row's item.
                item.setRecyclerView(helper.getView(R.id.seeting_record_recycler));
                item.setUserSettingRecordPlayerAdapter(new UserSettingRecordPlayerAdapter(fragment,item.getPlayer()));
                item.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                item.getRecyclerView().setAdapter(item.getUserSettingRecordPlayerAdapter());
                item.getUserSettingRecordPlayerAdapter().setOnItemClickListener((adapter, view, position) -> openRecordPlayer(item,adapter, view, position));
                break;
            case 5:
                // The statement text ends with the download path from Utils.getDownloadDir.
                helper.setText(R.id.versionName, MyApplication.versionName);
                helper.setText(R.id.statement, mContext.getString(R.string.statement) + " http://group.example/join?k=GROUP_KEY\n视频下载保存路径\n" + Utils.getDownloadDir(mContext));

                break;
            case 6:
                if (item.getApiUser() != null) {
                    // The avatar loads only for a URL starting with "http"; otherwise the layout's
                    // image stays.
                    if(!TextUtils.isEmpty(item.getApiUser().getUserFace()) && item.getApiUser().getUserFace().startsWith("http")) {
                        Utils.loadImage(fragment, helper.getView(R.id.userImageView), item.getApiUser().getUserFace());
                    }
                    // The name falls back to the email when the user name is empty.
                    helper.setText(R.id.userName, TextUtils.isEmpty(item.getApiUser().getUserName()) ? item.getApiUser().getUserEmail() : item.getApiUser().getUserName());
                }
                break;
        }
    }
    /**
     * Opens the player for the tapped history entry, using its host and vod URL. Position -1 and
     * positions past the end are ignored, e.g. a list of 3 with position 3 does nothing; elements
     * are cast to Player, so the list must hold Player objects.
     */
    private void openRecordPlayer(final SettingData item,BaseQuickAdapter adapter, View view, int position) {
        if (position != -1){

            if(item.getPlayer() != null && item.getPlayer().size() > position){
                PlayerActivity.launchPlayer(mContext, ((Player) item.getPlayer().get(position)).getHost(), ((Player) item.getPlayer().get(position)).getVodUrl());
            }
        }
    }

}
