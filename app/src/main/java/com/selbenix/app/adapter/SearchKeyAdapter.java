/*
 * Builds the search page list from five view types: a history header with a delete button,
 * clickable history tags, a hot-key header, numbered hot keys, and a type 5 layout that convert
 * leaves unbound. Hot-key numbers come from a map kept across binds, so a key keeps the number it
 * first got however often its row is rebound or scrolled back into view.
 */
package com.selbenix.app.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.SearchKesData;

import java.util.List;

public class SearchKeyAdapter extends BaseMultiItemQuickAdapter<SearchKesData, BaseViewHolder> {
    /**
     * Last serial handed out; it only grows, so serials start at 1 and are not reused while the
     * adapter lives.
     */
    private int keyCount = 0;
    /**
     * Maps each hot key's text to its serial; nothing here clears it, so new data keeps the
     * numbers earlier keys were given.
     */
    private ArrayMap<String,Integer> keySerialMap = new ArrayMap<>();
    public SearchKeyAdapter(List<SearchKesData> data) {
        super(data);
        addItemType(1, R.layout.item_search_history_title);
        addItemType(2,R.layout.item_search_history);
        addItemType(3, R.layout.item_search_ket_title);
        addItemType(4, R.layout.item_search_key);
        addItemType(5, R.layout.item_mediumvideo);
    }

    @Override
    public void convert(BaseViewHolder helper, final SearchKesData searchKesData) {
        switch (helper.getItemViewType()) {
            case 1:
               helper.setText(R.id.search_history_title,searchKesData.getSearchHistoryTitle());
               helper.addOnClickListener(R.id.search_delete_img);
                break;
            case 2:
                helper.setText(R.id.tag_TextView,searchKesData.getSearchHistory().getKey());
                helper.addOnClickListener(R.id.tag_TextView);
                break;
            case 3:
                helper.setText(R.id.search_key_title,searchKesData.getSearchKeyTitle());
                break;
            case 4:
                // each new key gets the next serial number
                if(!TextUtils.isEmpty(searchKesData.getSearchKey()) && !keySerialMap.containsKey(searchKesData.getSearchKey())){
                    keyCount++;
                    keySerialMap.put(searchKesData.getSearchKey(),keyCount);
                }
                Integer serial = keySerialMap.get(searchKesData.getSearchKey());
                // Integer.valueOf(n).equals(serial) compares by value and is false for a null
                // serial, which falls through to the plain style; serials 1 to 3 get their own
                // backgrounds with the darker text, 4 and up share the default.
                if(Integer.valueOf(1).equals(serial)){
                    helper.getView(R.id.serial_textView).setBackground(ContextCompat.getDrawable(mContext,R.drawable.key_one_bg));
                    helper.setTextColor(R.id.serial_textView, ContextCompat.getColor(mContext, R.color.txt_color_black4));
                }else if(Integer.valueOf(2).equals(serial)){
                    helper.getView(R.id.serial_textView).setBackground(ContextCompat.getDrawable(mContext,R.drawable.key_two_bg));
                    helper.setTextColor(R.id.serial_textView, ContextCompat.getColor(mContext, R.color.txt_color_black4));
                }else if(Integer.valueOf(3).equals(serial)){
                    helper.getView(R.id.serial_textView).setBackground(ContextCompat.getDrawable(mContext,R.drawable.key_three_bg));
                    helper.setTextColor(R.id.serial_textView, ContextCompat.getColor(mContext, R.color.txt_color_black4));
                }else{
                    helper.getView(R.id.serial_textView).setBackground(ContextCompat.getDrawable(mContext,R.drawable.key_bg));
                    helper.setTextColor(R.id.serial_textView, ContextCompat.getColor(mContext, R.color.txt_color_black2));
                }
                // A null serial shows an empty label rather than the text "null".
                helper.setText(R.id.serial_textView,serial != null ? serial+"" : "");
                helper.setText(R.id.key_textView,searchKesData.getSearchKey());
                break;

        }
    }
}
