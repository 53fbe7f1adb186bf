// Stand-in for TvRecyclerView's V7LinearLayoutManager: a plain LinearLayoutManager.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Only the constructor is given here, so no layout or focus handling differs from the plain
 * LinearLayoutManager.
 */
public class V7LinearLayoutManager extends LinearLayoutManager {
    public V7LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
