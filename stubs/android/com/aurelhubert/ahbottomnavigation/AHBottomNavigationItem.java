// Stand-in for AHBottomNavigation's AHBottomNavigationItem: a tab's title and icon.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {
    private final String title;
    private final int titleRes;
    private final int drawableRes;

    /** colorRes tints the bar in the library's coloured mode, which is not used here. */
    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.title = null;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public AHBottomNavigationItem(String title, int drawableRes, int colorRes) {
        this.title = title;
        this.titleRes = 0;
        this.drawableRes = drawableRes;
    }

    public String getTitle(Context context) {
        return title != null ? title : context.getString(titleRes);
    }

    public Drawable getDrawable(Context context) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
