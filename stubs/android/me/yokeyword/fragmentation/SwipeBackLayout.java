// Stand-in for Fragmentation's SwipeBackLayout: the frame a SwipeBackFragment's view is put in. No swipe gesture
// here; back goes through the back key or the fragment's own pop().
package me.yokeyword.fragmentation;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Without the gesture there is no parallax to set. */
    public void setParallaxOffset(float offset) {
    }
}
