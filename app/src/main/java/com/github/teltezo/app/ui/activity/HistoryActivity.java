package com.github.teltezo.app.ui.activity;

import androidx.base.il;
import androidx.base.zk;

import com.github.teltezo.app.R;

import java.util.List;

/** Watched VODs, newest first; the same screen as the collection over the history records. */
public class HistoryActivity extends CollectActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_history;
    }

    @Override
    protected List<zk> loadItems() {
        return il.c().f().getAll();
    }
}
