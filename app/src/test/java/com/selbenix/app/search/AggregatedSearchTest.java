/*
 * Checks JuHeSearchFragment's search across the sources of a config that is written to Hawk under
 * "custom_json" and loaded through ConfigStore before each test. Each test adds the fragment to a
 * bare FragmentActivity with a keyword. It waits for three pl_2 events on EventBus, one for each
 * source not marked searchable 0, then reads rv_right for results and rv_left for the per-source
 * tabs. setUp registers this object as a subscriber so onAnswer can collect the events. close
 * unregisters it and destroys the activity, so no subscriber or fragment is left behind for the
 * next test.
 */
package com.selbenix.app.search;

import static com.selbenix.app.shell.ShellTestBase.deadUrl;
import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.base.ConfigStore;
import androidx.base.pl_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.ui.adapter.SearchAdapter;
import com.github.teltezo.app.ui.adapter.SearchSourceNameAdapter;
import com.orhanobut.hawk.Hawk;
import com.selbenix.app.R;
import com.selbenix.app.view.activity.DetailActivity;
import com.selbenix.app.view.fragment.mahua.JuHeSearchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The aggregated search over the sources of the config (ConfigStore), started as the app starts its fragments. */
public class AggregatedSearchTest extends SearchTestBase {
    /**
     * Both fields are set by open; close destroys the controller only when a test opened one.
     */
    private FragmentActivity host;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        loadConfig();
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.destroy();
    }
    /**
     * Filled only by onAnswer; the tests read its size and contents inside waitFor.
     */
    private final List<pl_2> answers = new ArrayList<>();

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so answers is only appended
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswer(pl_2 event) {
        answers.add(event);
    }

    /** Two sources on the stand-in server (乙站 weighted above 甲站) and one where nothing answers. */
    private void loadConfig() {
        // Source c points at an address where nothing answers, so its search ends with an answer
        // but no results, even though its weight of 9 is the highest.
        String dead = deadUrl() + "api.php";
        String api = stub.baseUrl() + "cms/api.php";
        // Sources a and b use the same endpoint, with b adding ?from=b so their URLs differ.
        // Source d has searchable 0 and is not searched, which is why three answers and not four
        // are expected.
        Hawk.put("custom_json", "{\"sites\":[{\"key\":\"a\",\"name\":\"甲站\",\"api\":\"" + api + "\",\"weight\":1},"
                + "{\"key\":\"b\",\"name\":\"乙站\",\"api\":\"" + api + "?from=b\",\"weight\":5},"
                + "{\"key\":\"c\",\"name\":\"坏站\",\"api\":\"" + dead + "\",\"weight\":9},"
                + "{\"key\":\"d\",\"name\":\"不搜站\",\"api\":\"" + api + "\",\"searchable\":0}]}");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since both may only capture effectively final locals.
        boolean[] done = new boolean[1];
        ConfigStore.getInstance().loadConfig("", false, new ConfigStore.Callback() {
            public void success() { done[0] = true; }
            public void retry() { }
            // A load failure becomes an AssertionError carrying the callback's message.
            public void onError(String msg) { throw new AssertionError(msg); }
        }, null);
        waitFor(() -> done[0]);
    }

    private JuHeSearchFragment open(String title) {
        // setup() takes the activity through create, start and resume. commitNow then adds the
        // fragment at once, so its views exist when open returns.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        JuHeSearchFragment fragment = JuHeSearchFragment.newInstance(title);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private List<String> shown() {
        List<String> out = new ArrayList<>();
        // Each result becomes "sourceKey:name", for example "b:星河旅人", so a single string
        // comparison checks both source and order.
        for (Movie.Video v : ((SearchAdapter) ((RecyclerView) host.findViewById(R.id.rv_right)).getAdapter()).getData()) {
            out.add(v.sourceKey + ":" + v.name);
        }
        return out;
    }

    @Test
    public void resultsOfEverySourceAreListedByWeightWithATabPerSource() {
        open("星河 第一季");
        SearchSourceNameAdapter tabs = (SearchSourceNameAdapter) ((RecyclerView) host.findViewById(R.id.rv_left)).getAdapter();
        waitFor(() -> answers.size() == 3);
        // Four results means two names from each of a and b; there is one tab per source that
        // matched, so c and d add none.
        waitFor(() -> shown().size() == 4 && tabs.getData().size() == 2);
        // b's results come before a's because b's weight of 5 is above a's weight of 1, and the
        // tabs follow the same order.
        assertEquals("[b:星河旅人, b:星河旅人前传, a:星河旅人, a:星河旅人前传]", shown().toString());
        assertEquals("乙站", tabs.getData().get(0).tag);
        assertEquals("甲站", tabs.getData().get(1).tag);

        // a source's tab shows its results alone; tapped again, all show
        RecyclerView left = host.findViewById(R.id.rv_left);
        // A view holder exists only after a layout pass binds position 1, so clicking before this
        // wait could meet null.
        waitFor(() -> left.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is a's tab (甲站); the first tap narrows the list to a's two results, and a
        // second tap on the same tab restores all four.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[a:星河旅人, a:星河旅人前传]", shown().toString());
        waitFor(() -> left.findViewHolderForAdapterPosition(1) != null);
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(4, shown().size());

        // a result opens its detail
        RecyclerView right = host.findViewById(R.id.rv_right);
        // Position 2 is the first of a's results ("a:星河旅人" in the order above), which is why the
        // detail intent carries sourceKey "a"; scrolling makes its holder bindable.
        right.scrollToPosition(2);
        waitFor(() -> right.findViewHolderForAdapterPosition(2) != null);
        right.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a", detail.getStringExtra("sourceKey"));
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void namesWithoutTheKeywordAreDroppedAndAddNoTab() {
        // the sources find these videos by their actor, but their names lack him
        open("林远");
        SearchSourceNameAdapter tabs = (SearchSourceNameAdapter) ((RecyclerView) host.findViewById(R.id.rv_left)).getAdapter();
        waitFor(() -> answers.size() == 3);
        // Two of the three answers carry a non-null l, yet nothing is listed, so results are
        // filtered by the keyword after they arrive.
        assertEquals(2, answers.stream().filter(e -> e.l != null).count());
        assertTrue(shown().isEmpty());
        assertTrue(tabs.getData().isEmpty());
    }
}
