// Stand-in for BRVAH 2.x BaseItemDraggableAdapter: the callers use it as a plain BaseQuickAdapter (no drag or
// swipe is switched on anywhere).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }
}
