/*
 * Starts MainActivity against the local server and checks the home screen. The bottom pager must
 * hold four tab fragments of fixed types, in order. The recommend list, filled from the server's
 * reply, must hold a banner row, a section title row and video rows whose images point at the
 * server. The home tab's inner pager must have five pages. It then taps the third bottom button
 * and waits for the share tab's picture.
 */
package com.selbenix.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DataTypeVideoAdapter;
import com.selbenix.app.adapter.ViewPagerAdapter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.view.activity.MainActivity;
import com.selbenix.app.view.fragment.ApiHomeFindFragment;
import com.selbenix.app.view.fragment.ApiHomeFragment;
import com.selbenix.app.view.fragment.ApiHomeMainFragment;
import com.selbenix.app.view.fragment.HomeMainFragment;
import com.selbenix.app.view.fragment.UserSettingFragmentTwo;
import com.selbenix.app.view.fragment.share.ShareFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home tabs. */
public class HomeTabsTest extends ShellTestBase {

    @Test
    public void homeTabShowsTheServersVideosAndTheFourTabsExist() {
        MainActivity main = startMain(null);
        HomeMainFragment home = main.findFragment(HomeMainFragment.class);
        // The adapter is set only after startup work reaches the main looper, so the count checks
        // wait for it first.
        waitFor(() -> home.viewPager.getAdapter() != null);
        assertEquals(4, home.viewPager.getAdapter().getCount());
        assertEquals(4, home.bottomNavigation.getChildCount());
        List<Fragment> tabs = new ArrayList<>();
        // Reads the pages straight from the ViewPagerAdapter so the order of indexes 0 to 3 can be
        // checked against the four bottom buttons.
        for (int i = 0; i < 4; i++) tabs.add(((ViewPagerAdapter) home.viewPager.getAdapter()).getItem(i));
        assertTrue(tabs.get(0) instanceof ApiHomeMainFragment);
        assertTrue(tabs.get(1) instanceof ApiHomeFindFragment);
        assertTrue(tabs.get(2) instanceof ShareFragment);
        assertTrue(tabs.get(3) instanceof UserSettingFragmentTwo);

        // A one-element array lets the waitFor lambda keep the fragment it found, since a lambda
        // cannot assign a local variable.
        ApiHomeFragment[] recommend = new ApiHomeFragment[1];
        // The recommend fragment sits below the home tab in nested child managers, so the
        // recursive find is needed. The wait also requires at least one row from the server in its
        // list.
        waitFor(() -> (recommend[0] = find(main.getSupportFragmentManager(), ApiHomeFragment.class)) != null
                && recommend[0].homeReyclerView != null && recommend[0].homeReyclerView.getAdapter().getItemCount() > 0);
        List<VodData> rows = ((DataTypeVideoAdapter) recommend[0].homeReyclerView.getAdapter()).getData();
        // Row 0 is expected to be item type 4 carrying four banner videos. Row 1 is a section
        // title and row 2 a video.
        assertEquals(4, rows.get(0).getItemType());
        assertEquals(4, rows.get(0).getBanner_vidoes().size());
        assertEquals("电影", rows.get(1).getType_title_title());
        assertTrue(rows.get(2).getVideo().getImgUrl().startsWith(stub.baseUrl() + "img/"));
        // the tabs of the home tab: recommend, the server's three categories, specials
        ApiHomeMainFragment homeTab = (ApiHomeMainFragment) tabs.get(0);
        ViewPager pager = homeTab.getView().findViewById(R.id.viewpager);
        // Five pages are expected: recommend at 0, three server categories at 1 to 3, and specials
        // at 4. So page 2 is the second category.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("电视剧", pager.getAdapter().getPageTitle(2).toString());

        // a bottom tab switches the pager; the share tab, resumed before the app config came, shows its picture
        waitFor(() -> MyApplication.app != null);
        // Child 2 of the bottom navigation maps to pager index 2. The pager must follow the click
        // at once, without idling the looper.
        home.bottomNavigation.getChildAt(2).performClick();
        assertEquals(2, home.viewPager.getCurrentItem());
        ImageView picture = tabs.get(2).getView().findViewById(R.id.imageView);
        // The drawable can arrive later through the looper, so it is awaited rather than asserted
        // at once.
        waitFor(() -> picture.getDrawable() != null);
    }
}
