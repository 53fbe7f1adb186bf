/*
 * Holds the lazily loaded screen of navigation tiles. init looks up the tile views in
 * fragment_main and registers the fragment itself as their shared click listener. onClick then
 * hides the soft keyboard and dispatches on the clicked view's id: it opens the settings, history
 * or favourites activity through jumpActivity, or hands a fixed web address to an outside viewer.
 */
package com.github.teltezo.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.base.KeyboardUtils2;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.ui.activity.CollectActivity;
import com.github.teltezo.app.ui.activity.HistoryActivity;
import com.github.teltezo.app.ui.activity.SettingActivity;

public class MineFragment extends BaseLazyFragment implements View.OnClickListener {

    private LinearLayout settingLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout historyLayout;
    private LinearLayout bbsLayout;
    /**
     * Kept as a plain View, so the layout may declare this tile as any view type.
     */
    private View downloadLayout;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    public void init() {
        // These four casts throw ClassCastException if the layout declares the matching tile as
        // something other than a LinearLayout.
        settingLayout = (LinearLayout) this.findViewById(R.id.tvSetting);
        this.favoriteLayout = (LinearLayout) this.findViewById(R.id.tvFavorite);
        historyLayout = (LinearLayout) this.findViewById(R.id.tvHistory);
        bbsLayout = (LinearLayout) this.findViewById(R.id.tvBbs);
        downloadLayout = this.findViewById(R.id.tvDownload);
        this.favoriteLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        bbsLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils2.hideKeyboard(v);
        if (v.getId() == R.id.tvSetting) {
            this.jumpActivity(SettingActivity.class);
        } else if (v.getId() == R.id.tvHistory) {
            this.jumpActivity(HistoryActivity.class);
        } else if (v.getId() == R.id.tvFavorite) {
            this.jumpActivity(CollectActivity.class);
        } else if (v.getId() == R.id.tvBbs) {
            Uri uri = Uri.parse("http://www.bbs.example");
            // An implicit VIEW intent; startActivity throws ActivityNotFoundException if no
            // installed app can open the address.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
