package com.github.teltezo.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.SearchTab;

import java.util.ArrayList;

/**
 * The sources that answered a search, one tab each. A tap toggles the tab's selection and tells
 * the tab's listener; the weight icon shows on the selected tab.
 */
public class SearchSourceNameAdapter extends BaseQuickAdapter<SearchTab, BaseViewHolder> {

    public SearchSourceNameAdapter() {
        super(R.layout.item_search_source_name, new ArrayList<>());
        setOnItemClickListener((adapter, view, position) -> {
            SearchTab tab = getItem(position);
            tab.selected = !tab.selected;
            notifyItemChanged(position);
            tab.listener.onSelect(tab);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTab item) {
        helper.setText(R.id.tab_item, item.tag);
        helper.setVisible(R.id.ivWeight, item.selected);
    }
}
