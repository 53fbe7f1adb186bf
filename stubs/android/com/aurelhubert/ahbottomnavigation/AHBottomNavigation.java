// Stand-in for AHBottomNavigation: a bottom row of tabs (icon over title); the current tab is drawn in the
// accent colour, the others in the inactive colour; a tap selects a tab and tells the listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {
    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private int accentColor = 0xFF2196F3;
    private int inactiveColor = 0xFF757575;
    private int currentItem;
    private OnTabSelectedListener onTabSelectedListener;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<? extends AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        createItems();
    }

    /** Titles are always shown: ALWAYS_SHOW is the only state the app asks for. */
    public void setTitleState(TitleState titleState) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateItems();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        updateItems();
    }

    /** Concerns drawing under a translucent system navigation bar, which the stand-in does not do. */
    public void setTranslucentNavigationEnabled(boolean enabled) {
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    private void createItems() {
        removeAllViews();
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(items.get(i).getDrawable(getContext()));
            tab.addView(icon);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText(items.get(i).getTitle(getContext()));
            tab.addView(title);
            int position = i;
            tab.setOnClickListener(v -> {
                boolean wasSelected = position == currentItem;
                if (onTabSelectedListener == null || onTabSelectedListener.onTabSelected(position, wasSelected)) {
                    currentItem = position;
                    updateItems();
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateItems();
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            int color = i == currentItem ? accentColor : inactiveColor;
            ImageViewCompat.setImageTintList((ImageView) tab.getChildAt(0), ColorStateList.valueOf(color));
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    public enum TitleState {
        ALWAYS_SHOW
    }

    public interface OnTabSelectedListener {
        /** Returns true when the tab may become the current one. */
        boolean onTabSelected(int position, boolean wasSelected);
    }
}
