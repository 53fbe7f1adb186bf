/*
 * Saves where a horizontal RecyclerView stopped scrolling into the shared VodData, as an item
 * position and pixel offset. At each idle state, onScrollStateChanged takes the position from the
 * LinearLayoutManager. It measures one item's width and right margin the first time such a view
 * exists and keeps them in fields. The offset is derived from those sizes and the RecyclerView's
 * horizontal scroll offset, while onScrolled defers to the superclass.
 */
package com.selbenix.app.view.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.bean.VodData;

public class VodDataSpecialVideoOnScrollListener extends RecyclerView.OnScrollListener
{

    /**
     * A value of 0 means not yet measured; the first positive width stops further measuring.
     */
    private int itemWidth;

    private int itemMarginRight;

    private VodData vodData;

    private LinearLayoutManager layoutManager;

    /**
     * Writes go to this VodData instance directly; the layout manager provides all positions.
     */
    public VodDataSpecialVideoOnScrollListener(VodData vodData, LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
        this.vodData = vodData;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        // Only SCROLL_STATE_IDLE (0) triggers recording.
        if (newState==0)
        {
            // For itemWidth 320, offset 1000, position 4 and margin 6: 320-40+24 = 304 is stored;
            // offset 0 stores nothing.
            int scrollOffset = recyclerView.computeHorizontalScrollOffset();


            // NO_POSITION (negative) keeps the earlier value; first visible index 3 is saved as 4.
            vodData.scrollPosition = layoutManager.findFirstVisibleItemPosition() < 0? vodData.scrollPosition: layoutManager.findFirstVisibleItemPosition() + 1;
            if (itemWidth<=0)
            {
                // Looks up the item one past the first visible; null means it is not laid out, and
                // the sizes stay 0.
                View childAt =layoutManager.findViewByPosition(vodData.scrollPosition);
                if (childAt!=null)
                {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    itemWidth = childAt.getWidth();
                    itemMarginRight = layoutParams.rightMargin;
                }
            }
            // store the offset so the list can be restored to the same place later
            if (scrollOffset>0&&itemWidth>0) vodData.scrollOffset =  itemWidth-scrollOffset%itemWidth+(vodData.scrollPosition*itemMarginRight);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
