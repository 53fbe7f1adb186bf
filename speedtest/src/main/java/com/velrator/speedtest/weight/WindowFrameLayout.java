/*
 * A FrameLayout that gives every child the same window insets it receives, ignoring what each
 * child does with them. Each time a child is added, insets are requested again, so late-added
 * views also receive them.
 */
package com.velrator.speedtest.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 *  窗体布局
 */

public class WindowFrameLayout extends FrameLayout {

    public WindowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this request, a newly added child would not get insets until another
                // insets pass occurs.
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            // The child's returned insets are discarded, so each following sibling gets the
            // original insets.
            child.dispatchApplyWindowInsets(insets);
        }
        return insets;
    }
}
