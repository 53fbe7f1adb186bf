package com.github.teltezo.app.bean;

/**
 * A source's tab in the aggregated search: its weight orders the tabs, tag is the source name,
 * selected says whether only its results are shown. The listener hears each tap.
 */
public class SearchTab {
    public int weight;
    public String tag;
    public boolean selected;
    public OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(SearchTab tab);
    }

    public SearchTab(int weight, String tag, boolean selected, OnSelectListener listener) {
        this.weight = weight;
        this.tag = tag;
        this.selected = selected;
        this.listener = listener;
    }
}
