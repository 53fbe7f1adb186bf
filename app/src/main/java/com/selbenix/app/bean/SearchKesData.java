/*
 * Wraps one row of a search list for a multi-type adapter: a history section title, a history
 * entry, a keyword section title, a keyword, or an ADNATIVE row, chosen by itemType. The
 * constructor fixes itemType and derives spanSize from it. No setter changes either value
 * afterwards, so the two stay consistent. String getters return an empty string in place of null
 * or empty.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchKesData implements MultiItemEntity {
    public static final int HISTORYTitle = 1;
    public static final int HISTORY = 2;
    public static final int KEYTITLE = 3;
    public static final int KEY = 4;
    public static final int ADNATIVE = 5;
    /**
     * Span widths relative to one another: title rows take 12, keywords and ADNATIVE rows take 6,
     * history entries take 3, so a title row is four history entries wide.
     */
    private static final int KEYTITLE_SPAN = 12;
    private static final int HISTORY_SPAN = 3;
    private static final int HISTORYTitle_SPAN = 12;
    private static final int KEY_SPAN = 6;
    private static final int ADNATIVE_SPAN = 6;

    private String searchHistoryTitle;
    private SearchKey searchHistory;

    private String searchKeyTitle;
    private String searchKey;

    private int itemType;
    private int spanSize;

    @Override
    public int getItemType() {
        // The MultiItemEntity adapter reads this to pick the row layout; expected values are the
        // five public constants above.
        return itemType;
    }

    public SearchKesData(String searchHistoryTitle, SearchKey searchHistory, String searchKeyTitle, String searchKey, int itemType) {
        this.searchHistoryTitle = searchHistoryTitle;
        this.searchHistory = searchHistory;
        this.searchKeyTitle = searchKeyTitle;
        this.searchKey = searchKey;
        this.itemType = itemType;
        // Example: itemType KEY (4) gives spanSize 6. Any value outside 1 to 5, such as 0, falls
        // to the else branch and gets HISTORY_SPAN, which is 3.
        if (itemType ==HISTORYTitle){
            spanSize = HISTORYTitle_SPAN;
        }else if (itemType ==HISTORY){
            spanSize = HISTORY_SPAN;
        }else if (itemType ==KEYTITLE){
            spanSize = KEYTITLE_SPAN;
        }else if (itemType ==KEY){
            spanSize = KEY_SPAN;
        }else if (itemType ==ADNATIVE){
            spanSize = ADNATIVE_SPAN;
        }else {
            spanSize = HISTORY_SPAN;
        }
    }

    /**
     * Returns the stored SearchKey as given, possibly null; unlike the string getters there is no
     * fallback.
     */
    public SearchKey getSearchHistory() {
        return searchHistory;
    }

    public String getSearchHistoryTitle() {
        return !TextUtils.isEmpty(searchHistoryTitle) ? searchHistoryTitle : "";

    }

    public String getSearchKey() {
        return !TextUtils.isEmpty(searchKey) ? searchKey : "";

    }

    public String getSearchKeyTitle() {
        return !TextUtils.isEmpty(searchKeyTitle) ? searchKeyTitle : "";
    }

    public int getSpanSize() {
        return spanSize;
    }

    public SearchKesData setSearchHistory(SearchKey searchHistory) {
        this.searchHistory = searchHistory;
        return this;
    }

    public SearchKesData setSearchHistoryTitle(String searchHistoryTitle) {
        this.searchHistoryTitle = searchHistoryTitle;
        return this;
    }

    public SearchKesData setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public SearchKesData setSearchKeyTitle(String searchKeyTitle) {
        this.searchKeyTitle = searchKeyTitle;
        return this;
    }

}
