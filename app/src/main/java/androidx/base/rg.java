package androidx.base;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

/**
 * A bottom-navigation tab: title (string resource or text), icon drawable and colour resource.
 */
public class rg extends AHBottomNavigationItem {

    public rg(int titleRes, int drawableRes, int colorRes) {
        super(titleRes, drawableRes, colorRes);
    }

    public rg(String title, int drawableRes, int colorRes) {
        super(title, drawableRes, colorRes);
    }
}
