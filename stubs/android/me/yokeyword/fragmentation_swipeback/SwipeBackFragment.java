// Stand-in for Fragmentation's SwipeBackFragment: wraps the fragment's view in a SwipeBackLayout.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout swipeBackLayout;

    /**
     * This only adds the view, while Fragmentation also ties the layout to the fragment for
     * swipe-back.
     */
    public View attachToSwipeBack(View view) {
        getSwipeBackLayout().addView(view);
        return swipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(requireContext());
        }
        return swipeBackLayout;
    }
}
