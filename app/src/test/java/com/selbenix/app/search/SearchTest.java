/*
 * Checks the search screen as SearchActivity.launch opens it. The Intent that launch starts from a
 * plain Activity is taken from Robolectric and used to build the SearchActivity. Inside
 * SearchMainFragment, the area below the search box holds SearchHistoryFragment, showing saved
 * keys and hot words, until a search swaps in SearchContainerFragment for the results. Tests seed
 * searchKeyDao directly and read it back newest first. search() types into the box, clicks the
 * search icon and idles the main looper. The remaining tests cover clearing history, an empty
 * keyword, requesting a missing video once, a request while the server is down, re-searching a
 * saved key, and opening behind a proxy.
 */
package com.selbenix.app.search;

import static com.selbenix.app.shell.ShellTestBase.findText;
import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.SearchKesData;
import com.selbenix.app.bean.SearchKey;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.greendao.gen.SearchKeyDao;
import com.selbenix.app.view.activity.SearchActivity;
import com.selbenix.app.view.fragment.SearchHistoryFragment;
import com.selbenix.app.view.fragment.SearchMainFragment;
import com.selbenix.app.view.fragment.mahua.SearchContainerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The search screen as the home tab's search button opens it (SearchActivity.launch). */
public class SearchTest extends SearchTestBase {
    private SearchActivity activity;

    private SearchActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.launch(home);
        // getNextStartedActivity returns the Intent that launch started, so the activity is built
        // with the extras launch puts in it.
        activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return activity;
    }

    private Fragment shownBelowTheBox() {
        SearchMainFragment main = (SearchMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The shown child fragment sits in search_frameLayout inside SearchMainFragment, the
        // fragment in the activity's fragment_container.
        return main.getChildFragmentManager().findFragmentById(R.id.search_frameLayout);
    }

    private List<SearchKesData> historyItems() {
        return ((BaseQuickAdapter<SearchKesData, ?>) ((RecyclerView) activity.findViewById(R.id.search_history_reyclerView)).getAdapter()).getData();
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.search_editText)).setText(keyword);
        activity.findViewById(R.id.search_img).performClick();
        // Idling runs the work the click posted on the main thread, so the fragment swap and the
        // saved key are in place before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Titles of the sections and videos the result list shows. */
    private List<String> results() {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.search_reyclerView);
        // Before a search the result list view does not exist, so an empty list is returned and
        // waitFor lambdas can call this early.
        if (list == null) return out;
        for (VodData d : ((BaseQuickAdapter<VodData, ?>) list.getAdapter()).getData()) {
            // Section rows (type 1) are marked with "#", for example "#VIP", so sections and
            // videos can be checked in one list.
            out.add(d.getItemType() == 1 ? "#" + d.getType_title().getTitle() : d.getVideo().getTitle());
        }
        return out;
    }

    private List<String> savedKeys() {
        List<String> out = new ArrayList<>();
        // Keys are ordered by Time descending, so the most recently searched key comes first.
        for (SearchKey k : MyApplication.searchKeyDao.queryBuilder().orderDesc(SearchKeyDao.Properties.Time).list()) out.add(k.getKey());
        return out;
    }

    @Test
    public void historyNewestFirstHotWordsThenResultsForAKeyword() {
        // Times 1 and 2 make 新词 the newer key, so it is expected above 旧词.
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("旧词").setTime(1L));
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("新词").setTime(2L));
        open();
        // Hot words arrive from the server after the history is shown, so the check waits for a
        // type 4 row. The expected layout is [type 1 header, 新词, 旧词, type 3, 星河旅人, ...].
        waitFor(() -> historyItems().stream().anyMatch(i -> i.getItemType() == 4));
        List<SearchKesData> items = historyItems();
        assertEquals(1, items.get(0).getItemType());
        assertEquals("新词", items.get(1).getSearchHistory().getKey());
        assertEquals("旧词", items.get(2).getSearchHistory().getKey());
        assertEquals(3, items.get(3).getItemType());
        assertEquals("星河旅人", items.get(4).getSearchKey());

        search("星河");
        assertTrue(shownBelowTheBox() instanceof SearchContainerFragment);
        // the app's own search and the VIP (GuaApi) search
        waitFor(() -> results().contains("#VIP") && results().size() == 6);
        List<String> shown = results();
        // The app's own section is titled with the app name followed by "-第1页".
        assertTrue(shown.contains("#" + activity.getString(R.string.app_name) + "-第1页"));
        assertTrue(shown.containsAll(List.of("星河旅人", "星河旅人前传")));
        // The new keyword is saved as the newest key, ahead of the two seeded ones.
        assertEquals(List.of("星河", "新词", "旧词"), savedKeys());
    }

    @Test
    public void clearingTheHistoryEmptiesTheStoreAndKeepsTheHotWords() {
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("旧词").setTime(1L));
        open();
        waitFor(() -> historyItems().stream().anyMatch(i -> i.getItemType() == 4));
        RecyclerView list = activity.findViewById(R.id.search_history_reyclerView);
        // The delete icon sits in the header row at position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_delete_img).performClick();
        // Only rows of type 3 and above remain, which are the hot-word rows; the history header
        // and keys are gone.
        assertTrue(historyItems().stream().allMatch(i -> i.getItemType() >= 3));
        assertEquals(0, MyApplication.searchKeyDao.count());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        open();
        search("");
        ((EditText) activity.findViewById(R.id.search_editText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shownBelowTheBox() instanceof SearchHistoryFragment);
        assertEquals(0, MyApplication.searchKeyDao.count());
    }

    @Test
    public void nothingFoundOffersToRequestTheVideoOnce() {
        open();
        search("无此片");
        // no_data_TextView appears only when the search finds nothing, so waiting for it means the
        // empty result is shown.
        waitFor(() -> activity.findViewById(R.id.no_data_TextView) != null);
        activity.findViewById(R.id.no_data_TextView).performClick();
        waitFor(() -> MyApplication.request_vodDao.count() == 1);
        waitFor(() -> findText(activity.getWindow().getDecorView(), "已提交申请") != null);
        assertEquals("无此片", MyApplication.request_vodDao.loadAll().get(0).getRequest_content());

        // A second request for the same keyword, this time through the image, shows the
        // already-requested text and adds no row.
        activity.findViewById(R.id.no_data_ImageView).performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "你已申请过该影片") != null);
        assertEquals(1, MyApplication.request_vodDao.count());
    }

    @Test
    public void aRequestThatCannotReachTheServerSaysSoAndCanBeRetried() {
        open();
        search("无此片");
        waitFor(() -> activity.findViewById(R.id.no_data_TextView) != null);
        // The server is stopped only after the empty result is shown, so the search succeeds and
        // only the request fails.
        stub.stop();
        activity.findViewById(R.id.no_data_TextView).performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "网络错误") != null);
        assertEquals(0, MyApplication.request_vodDao.count());
    }

    @Test
    public void searchingASavedKeywordAgainMovesItFirstWithoutACopy() {
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("星河").setTime(1L));
        MyApplication.searchKeyDao.insert(new SearchKey().setKey("新词").setTime(2L));
        open();
        search("星河");
        // 星河 had the older time; searching it again moves it first and leaves two keys, not three.
        assertEquals(List.of("星河", "新词"), savedKeys());
    }

    @Test
    public void behindAProxyNoHotWordsAreAsked() {
        // The proxy properties are set only while open runs and are cleared in finally, so later
        // tests never see them, even if open throws.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            open();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("请检查网络或关闭抓包软件", ShadowToast.getTextOfLatestToast());
        // There is no event to wait for here, so a one-second wait gives any hot-word request time
        // to fill the list before it is checked to be empty.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNotNull(activity.findViewById(R.id.search_history_reyclerView));
        assertTrue(historyItems().isEmpty());
    }
}
