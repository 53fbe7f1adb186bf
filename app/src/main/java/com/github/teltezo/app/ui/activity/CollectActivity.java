/*
 * Shows the records from loadItems() in a five-column grid and reloads them on each resume; a tap
 * opens SearchActivity with the record's name as "title". HistoryActivity reuses all of it and
 * only swaps the layout and loadItems().
 */
package com.github.teltezo.app.ui.activity;

import android.content.Intent;

import androidx.base.il;
import androidx.base.zk;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseActivity;
import com.github.teltezo.app.ui.adapter.CollectAdapter;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.List;

/** Collected VODs, newest first. Picking one searches the sources for its name. */
public class CollectActivity extends BaseActivity {
    private final CollectAdapter adapter = new CollectAdapter();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_collect;
    }

    /**
     * The list the grid shows; subclasses override it to show other stored records.
     */
    protected List<zk> loadItems() {
        return il.c().e().getAll();
    }

    @Override
    public void init() {
        TvRecyclerView gridView = findViewById(R.id.mGridView);
        gridView.setLayoutManager(new V7GridLayoutManager(mContext, 5));
        gridView.setAdapter(adapter);
        // Only the name is passed on, so the search runs over every source, not just the one the
        // record came from.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("title", adapter.getItem(position).name);
            startActivity(intent);
        });
    }

    /**
     * Reloading here rather than in init() shows records added or removed while another screen was
     * on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.setNewData(loadItems());
    }
}
