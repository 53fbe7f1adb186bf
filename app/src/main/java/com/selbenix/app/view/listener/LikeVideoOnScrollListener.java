/*
 * Records into the shared VodPlayer the item position and pixel offset where a horizontal list
 * last stopped. On each idle scroll state, onScrollStateChanged takes the first visible position
 * from the LinearLayoutManager and measures one item once. It then keeps that item's width and
 * right margin in fields and derives the offset from the RecyclerView's horizontal scroll offset.
 * onScrolled only calls the superclass.
 */
package com.selbenix.app.view.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.bean.VodPlayer;

public class LikeVideoOnScrollListener extends RecyclerView.OnScrollListener
{

    /**
     * Stays 0 until a child view is found; after that it and itemMarginRight are reused for every
     * later calculation.
     */
    private int itemWidth;

    private int itemMarginRight;

    private VodPlayer vodPlayer;

    private LinearLayoutManager layoutManager;

    /**
     * Positions come from this layoutManager, not from the RecyclerView passed to the callback.
     */
    public LikeVideoOnScrollListener(VodPlayer vodPlayer, LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
        this.vodPlayer = vodPlayer;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        // Acts only on SCROLL_STATE_IDLE (0), once the list has stopped.
        if (newState==0)
        {
            // Worked case: itemWidth 200, offset 450, position 4, margin 8 gives 200-50+32 = 182;
            // an offset of 0 leaves the saved value unchanged.
            int scrollOffset = recyclerView.computeHorizontalScrollOffset();

            // When findFirstVisibleItemPosition returns a negative value the old position stays;
            // otherwise first visible index 5 is stored as 6.
            vodPlayer.scrollPosition = layoutManager.findFirstVisibleItemPosition() < 0? vodPlayer.scrollPosition: layoutManager.findFirstVisibleItemPosition() + 1;
            if (itemWidth<=0)
            {
                // The view looked up is at the stored position, one past the first visible; a null
                // result leaves the sizes unmeasured for now.
                View childAt =layoutManager.findViewByPosition(vodPlayer.scrollPosition);
                if (childAt!=null)
                {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    itemWidth = childAt.getWidth();
                    itemMarginRight = layoutParams.rightMargin;

                }
            }
            // store the offset so the list can be restored to the same place later
            if (scrollOffset>0&&itemWidth>0) vodPlayer.scrollOffset =  itemWidth-scrollOffset%itemWidth+(vodPlayer.scrollPosition*itemMarginRight);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
