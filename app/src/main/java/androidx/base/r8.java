package androidx.base;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * The app's vlayout layout helper: how the rows of one child adapter are laid out, as rows of
 * spanCount equal cells.
 */
public abstract class r8 extends LayoutHelper {

    public r8(int spanCount) {
        super(spanCount);
    }
}
