/*
 * Describes one row of a settings list for a multi-type adapter. A row holds a title, subtitle,
 * Drawable icon, click flag, click id, an ApiUser and a list of Player records. A RecyclerView and
 * its UserSettingRecordPlayerAdapter can be attached after construction. Both constructors fix
 * itemType and derive spanSize from it. This object owns the Player list: constructors and
 * setPlayer copy elements into it rather than keeping the caller's list, while getPlayer hands out
 * the live list.
 */
package com.selbenix.app.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selbenix.app.adapter.UserSettingRecordPlayerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingData implements MultiItemEntity, Serializable {
    /**
     * Every *_SPAN constant is 4, so every row gets span 4 whatever its type; the type values run
     * from 1 to 6.
     */
    private static final int BANNER_SPAN = 4;
    public static final int BANNER = 5;

    private static final int CLICK_SPAN = 4;
    public static final int CLICK = 4;

    private static final int SWITCH_SPAN = 4;
    public static final int SWITCH = 3;

    private static final int RECORD_SPAN = 4;
    public static final int RECORD = 2;

    private static final int INTERVAL_SPAN = 4;
    public static final int INTERVAL = 1;

    private static final int USER_SPAN = 4;
    public static final int USER = 6;

    private int itemType;
    private int spanSize;

    /**
     * Neither constructor sets these two fields; they stay null until their setters run.
     */
    private UserSettingRecordPlayerAdapter userSettingRecordPlayerAdapter;
    private RecyclerView recyclerView;

    private String title;
    private String subtitle;
    private Drawable drawable;
    private boolean isClick;
    private ApiUser apiUser;

    public SettingData setApiUser(ApiUser apiUser) {
        this.apiUser = apiUser;
        return this;
    }

    public ApiUser getApiUser() {
        return apiUser;
    }

    /**
     * Created once and never replaced, so a reference taken from getPlayer stays valid across
     * setPlayer calls, which refill it in place.
     */
    private ArrayList<Player> player = new ArrayList<>();

    /**
     * Stays 0 when the seven-argument constructor is used.
     */
    private int clickId;

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public int getClickId() {
        return clickId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SettingData(ApiUser apiUser, String title, String subtitle, boolean isClick, Drawable drawable, List<Player> player,int itemType) {
        // A null list leaves the internal list empty. A non-null list has its elements copied, so
        // later changes to the caller's list do not reach this object, though the Player objects
        // themselves are shared.
        if (player!=null){
            this.player.addAll(player);
        }
        this.apiUser = apiUser;
        this.title = title;
        this.subtitle = subtitle;
        this.isClick = isClick;
        this.drawable = drawable;
        this.itemType = itemType;

        // Example: itemType SWITCH (3) gives SWITCH_SPAN, and an unknown value such as 0 takes
        // RECORD_SPAN. Both are 4, so the result is the same.
        if (itemType == INTERVAL){
            spanSize =INTERVAL_SPAN;
        }else if (itemType == RECORD){
            spanSize =RECORD_SPAN;
        }else if (itemType == SWITCH){
            spanSize =SWITCH_SPAN;
        }else if (itemType == BANNER){
            spanSize =BANNER_SPAN;
        }else if (itemType == CLICK){
            spanSize =CLICK_SPAN;
        }else if (itemType == USER){
            spanSize =USER_SPAN;
        }else {
            spanSize =RECORD_SPAN;
        }
    }

    /**
     * Same as the seven-argument constructor plus clickId, so any change to the span mapping has
     * to be made in both.
     */
    public SettingData(ApiUser apiUser, String title, String subtitle, boolean isClick, Drawable drawable, List<Player> player,int itemType,int clickId) {
        if (player!=null){
            this.player.addAll(player);
        }
        this.apiUser = apiUser;
        this.title = title;
        this.subtitle = subtitle;
        this.isClick = isClick;
        this.drawable = drawable;
        this.itemType = itemType;
        this.clickId = clickId;

        if (itemType == INTERVAL){
            spanSize =INTERVAL_SPAN;
        }else if (itemType == RECORD){
            spanSize =RECORD_SPAN;
        }else if (itemType == SWITCH){
            spanSize =SWITCH_SPAN;
        }else if (itemType == BANNER){
            spanSize =BANNER_SPAN;
        }else if (itemType == CLICK){
            spanSize =CLICK_SPAN;
        }else if (itemType == USER){
            spanSize =USER_SPAN;
        }else {
            spanSize =RECORD_SPAN;
        }
    }


    public Drawable getDrawable() {
        return drawable;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public String getSubtitle() {
        return !TextUtils.isEmpty(subtitle) ? subtitle : "";
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public boolean isClick() {
        return isClick;
    }

    public SettingData setClick(boolean click) {
        isClick = click;
        return this;
    }

    public SettingData setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public SettingData setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public SettingData setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SettingData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UserSettingRecordPlayerAdapter getUserSettingRecordPlayerAdapter() {
        return userSettingRecordPlayerAdapter;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public SettingData setUserSettingRecordPlayerAdapter(UserSettingRecordPlayerAdapter userSettingRecordPlayerAdapter) {
        this.userSettingRecordPlayerAdapter = userSettingRecordPlayerAdapter;
        return this;
    }

    /**
     * Returns the internal list itself; adding or removing through it changes this row's data.
     */
    public ArrayList<Player> getPlayer() {
        return player;
    }

    public SettingData setPlayer(List<Player> player) {
        // A null argument is ignored and the current contents stay. Otherwise the list is cleared
        // first, so its contents are replaced, not appended to.
        if (player!=null){
            this.player.clear();
            this.player.addAll(player);
        }
        return this;
    }
}
