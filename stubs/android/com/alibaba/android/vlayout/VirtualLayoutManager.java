// Stand-in for vlayout's VirtualLayoutManager: a vertical grid of SPAN_COUNT columns in which each item takes the
// share of a row its sub-adapter's LayoutHelper asks for (set up by DelegateAdapter).
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {
    /** Divisible by every span count from 1 to 6 (and 10, 12). */
    static final int SPAN_COUNT = 60;

    public VirtualLayoutManager(Context context) {
        super(context, SPAN_COUNT);
    }
}
