package com.selbenix.app.view.view;

import android.content.Context;

/**
 * A {@link WrapContentGridLayoutManager} that does not scroll vertically, for grids laid out
 * inside a scrolling parent.
 */
public class WrapContentGridNoScrollLayoutManager extends WrapContentGridLayoutManager {

    public WrapContentGridNoScrollLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
