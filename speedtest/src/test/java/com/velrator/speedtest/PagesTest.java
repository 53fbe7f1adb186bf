/*
 * Robolectric checks of moving between the main, history and about screens. Each test builds an
 * activity with setup(), clicks views by id, and checks either the class or page of the next
 * started intent or the texts on screen. History lives in the HistoryStore singleton, which every
 * test in the process shares, so it is emptied after each test.
 */
package com.velrator.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.HistoryItem;
import res.R;
import util.HistoryStore;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @After
    public void clearHistory() {
        // Without this, rows added in one test would still be in the list for the next.
        HistoryStore.INSTANCE.getItems().clear();
    }

    @Test
    public void mainReachesHistoryAndAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The right toolbar item starts HistoryActivity.
        main.findViewById(R.id.toolbar_right).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the menu icon opens the drawer with the version and the way to "about"
        main.findViewById(R.id.toolbar_left).performClick();
        // The left toolbar item opens the drawer, whose header shows the version text.
        assertEquals("Ver.1.0", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        main.findViewById(R.id.about_view).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsTheStoredResults() {
        // Items are kept in insertion order, so the second one added is the row at child index 1.
        HistoryStore.INSTANCE.getItems().add(new HistoryItem("2026-12-01", "512 KB/s", "128 KB/s", "Wi-Fi"));
        HistoryStore.INSTANCE.getItems().add(new HistoryItem("2026-12-02", "1.50 MB/s", "640 KB/s", "WIFI"));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Idling runs pending main-looper work so the RecyclerView has laid out its rows before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = history.findViewById(R.id.history_list);
        // The child count matches the item count only while every row fits on the screen.
        assertEquals(2, list.getChildCount());
        assertEquals("1.50 MB/s", ((TextView) list.getChildAt(1).findViewById(R.id.download_text)).getText().toString());
        // The expected title is the history title resource's text, compared exactly.
        assertEquals("测试历史", ((TextView) history.findViewById(R.id.toolbar_title)).getText().toString());
        history.findViewById(R.id.toolbar_left).performClick();
        // The left toolbar item finishes the history screen.
        assertTrue(history.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTermsAndPrivacy() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ver.1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        about.findViewById(R.id.terms_button).performClick();
        // Terms and privacy open bundled asset pages, checked with WelcomeTest.assertPage.
        WelcomeTest.assertPage(shadowOf(about).getNextStartedActivity(), "file:///android_asset/tos.html");
        about.findViewById(R.id.privacy_button).performClick();
        WelcomeTest.assertPage(shadowOf(about).getNextStartedActivity(), "file:///android_asset/pp.html");
    }
}
