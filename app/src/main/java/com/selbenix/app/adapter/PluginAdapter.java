/*
 * Binds plugin rows of two view types to the same item_plugin layout: type 1 reads the item's
 * installed plugin, type 2 its public plugin. Each row sets a title, a button label, a version
 * line and a background image, and registers the button as a child click target so the owning
 * screen's child-click listener can act on it. Images load through Utils with the fragment given
 * at construction.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.plugin.bean.PluginData;
import com.selbenix.app.tool.Utils;

import java.util.List;

public class PluginAdapter   extends BaseMultiItemQuickAdapter<PluginData, BaseViewHolder> {
    /**
     * Stays null when the constructor gets null, and is passed as is to every Utils.loadImage
     * call.
     */
    private Fragment fragment;

    public PluginAdapter(Fragment fragment, @Nullable List<PluginData> data) {
        super(data);
        if(fragment != null){
            this.fragment = fragment;
        }
        // 1: installed plugin, 2: public plugin
        addItemType(1, R.layout.item_plugin);
        addItemType(2, R.layout.item_plugin);
    }

    @Override
    public void convert(BaseViewHolder helper, PluginData item) {
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.title,item.getPublicPlugin().getTitle());
                // The install label is set before the status switch, so a status other than 0, 1
                // or 2 still overwrites a recycled row's old label.
                helper.setText(R.id.plugin_bt,"安装");
                // The labels each case sets show the mapping: 0 is install, 1 is installed, 2 is
                // update with a note that a newer version exists.
                switch (item.getPublicPlugin().getStatus()){
                    case 0:
                        helper.setText(R.id.plugin_bt,"安装");
                        helper.setText(R.id.versionCode,"版本: "+item.getPublicPlugin().getVersionCode()+" 安装后刷新插件页面");
                        break;
                    case 1:
                        helper.setText(R.id.plugin_bt,"已安装");
                        helper.setText(R.id.versionCode,"版本: "+item.getPublicPlugin().getVersionCode());
                        break;
                    case 2:
                        helper.setText(R.id.plugin_bt,"更新");
                        helper.setText(R.id.versionCode,"版本: "+item.getPublicPlugin().getVersionCode()+" 有新版本!!");
                        break;
                }
                // Registering the button as a child click target lets the adapter's child-click
                // listener tell a button tap from a tap on the row itself.
                helper.addOnClickListener(R.id.plugin_bt);


                // With no image URL the row's background view is cleared (a null load replaces any
                // pending one) and the method returns.
                if(TextUtils.isEmpty(item.getPublicPlugin().getImgUrl())){
                    Utils.loadImage(fragment,helper.getView(R.id.plugin_background_img), null);
                    return;
                }
                Utils.loadImage(fragment,helper.getView(R.id.plugin_background_img), item.getPublicPlugin().getImgUrl());

                break;
            case 1:

                // Installed rows always get the uninstall label and a version line with a
                // tap-to-enter hint, with no status check.
                helper.setText(R.id.title,item.getPlugin().getTitle());
                helper.setText(R.id.plugin_bt,"卸载");
                helper.setText(R.id.versionCode,"版本: "+item.getPlugin().getVersionCode()+"   [ "+"点击进入"+" ]");
                helper.addOnClickListener(R.id.plugin_bt);
                // Same empty-URL rule as public rows: the background is cleared and the method
                // returns.
                if(TextUtils.isEmpty(item.getPlugin().getImgUrl())){
                    Utils.loadImage(fragment,helper.getView(R.id.plugin_background_img), null);
                    return;
                }
                Utils.loadImage(fragment,helper.getView(R.id.plugin_background_img), item.getPlugin().getImgUrl());

                break;
        }
    }

}
