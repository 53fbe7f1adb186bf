// Stand-in for vlayout's LayoutHelper: how the items of one sub-adapter are laid out, here as rows of spanCount
// equal cells (1: one item a row). The app's helpers (grid, single row) give their span count.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private final int spanCount;

    protected LayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
