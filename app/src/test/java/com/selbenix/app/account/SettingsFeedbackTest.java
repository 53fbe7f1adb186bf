/*
 * Exercises the settings fragment through its RecyclerView rows, found by each SettingData's click
 * id rather than by position, and reads the results back both from PreferenceUtils and from a
 * freshly opened fragment; it also covers clearing the cache and sending feedback. The
 * w400dp-h2000dp qualifier makes the screen tall enough for every row to be laid out, since
 * findViewHolderForAdapterPosition returns null for a row that has no view. flip clicks a row's
 * switch, pick taps a row, chooses an item in the AlertDialog it opens and confirms, and subtitle
 * reads the row's current value text.
 */
package com.selbenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.base.PreferenceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.R;
import com.selbenix.app.adapter.UserSettingAdapter;
import com.selbenix.app.bean.SettingData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.fragment.FeedbackFragment;
import com.selbenix.app.view.fragment.UserSettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** The settings screen (each kept preference, clear cache) and feedback. */
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsFeedbackTest extends AccountTestBase {

    private UserSettingFragment openSettings() {
        // Posting the FragmentEvent shows the fragment on the host; top then returns it.
        EventBus.getDefault().post(new FragmentEvent(UserSettingFragment.newInstance()));
        return top(UserSettingFragment.class);
    }

    /**
     * Linear search by click id; a missing id fails at once with the id in the message instead of
     * yielding -1.
     */
    private int row(UserSettingFragment settings, int clickId) {
        List<SettingData> rows = ((UserSettingAdapter) settings.recyclerView.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getClickId() == clickId) return i;
        }
        throw new AssertionError("no row " + clickId);
    }

    private RecyclerView.ViewHolder holder(UserSettingFragment settings, int clickId) {
        // idle() first so pending layout and adapter updates have run, otherwise the holder can
        // still be null.
        idle();
        return settings.recyclerView.findViewHolderForAdapterPosition(row(settings, clickId));
    }

    private void flip(UserSettingFragment settings, int clickId) {
        holder(settings, clickId).itemView.findViewById(R.id.setting_switch).performClick();
        idle();
    }

    private void pick(UserSettingFragment settings, int clickId, int index) {
        holder(settings, clickId).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // index is the 0-based item in the dialog's list; in this test item 4 of row 13 stores 5
        // and item 11 of row 14 stores 12.
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String subtitle(UserSettingFragment settings, int clickId) {
        return ((TextView) holder(settings, clickId).itemView.findViewById(R.id.subtitle)).getText().toString();
    }

    @Test
    public void eachSettingIsKeptAndReadBackWhenTheScreenOpensAgain() {
        UserSettingFragment settings = openSettings();
        // Row 8 turns auto_PlayerNext from its default true to false, row 10 turns isIJKPlayer on,
        // and row 15 turns isDonwloadNntworkMobile on.
        flip(settings, 8);
        assertFalse((Boolean) PreferenceUtils.get(host, "auto_PlayerNext", true));
        flip(settings, 10);
        assertTrue((Boolean) PreferenceUtils.get(host, "isIJKPlayer", false));
        // the two player rows stay each other's opposite
        assertFalse(((SettingData) ((UserSettingAdapter) settings.recyclerView.getAdapter()).getItem(row(settings, 11))).isClick());
        flip(settings, 15);
        assertTrue((Boolean) PreferenceUtils.get(host, "isDonwloadNntworkMobile", false));
        pick(settings, 13, 4);
        assertEquals(5, PreferenceUtils.get(host, "simultaneouslyNumber", 3));
        pick(settings, 14, 11);
        assertEquals(12, PreferenceUtils.get(host, "downloadThreadsNumber", 9));

        // Back pops the fragment, so the reopened one must rebuild every row from the stored
        // preferences: the subtitles show the two numbers as text and the switch rows' isClick
        // match what was flipped.
        host.onBackPressed();
        settings = openSettings();
        assertEquals("5", subtitle(settings, 13));
        assertEquals("12", subtitle(settings, 14));
        List<SettingData> rows = ((UserSettingAdapter) settings.recyclerView.getAdapter()).getData();
        assertFalse(rows.get(row(settings, 8)).isClick());
        assertTrue(rows.get(row(settings, 10)).isClick());
        assertTrue(rows.get(row(settings, 15)).isClick());

        assertEquals("1.0", subtitle(settings, 18));
        // Row 17 stores isNightMode and switches AppCompat to night mode as well.
        flip(settings, 17);
        assertTrue((Boolean) PreferenceUtils.get(host, "isNightMode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // the screens made anew (the mine tab among them) run their delayed work
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The default night mode is static in AppCompatDelegate, so it is put back to NO here or
        // it would stay set for the tests that run after this one in the same process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        // 4096 zero bytes in the cache directory make the cache row read "4k", that is 4096 /
        // 1024.
        File cached = new File(host.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        UserSettingFragment settings = openSettings();
        assertEquals("4k", subtitle(settings, 7));
        // Tapping the row asks for confirmation; only the positive button clears, after which the
        // file is gone and the row reads "0k".
        holder(settings, 7).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(cached.exists());
        assertEquals("0k", subtitle(settings, 7));
    }

    @Test
    public void feedbackIsSentOnlyWhenWritten() {
        Utils.openFeedback(host);
        FeedbackFragment feedback = top(FeedbackFragment.class);
        // Submitting an empty box only shows a snackbar with the expected text; once text is
        // entered, submitting empties the box.
        feedback.getView().findViewById(R.id.feedback_submit).performClick();
        assertEquals("您的输入为空", snackbar());
        feedback.feedbackEdit.setText("播放卡顿");
        idle();
        feedback.getView().findViewById(R.id.feedback_submit).performClick();
        idle();
        assertEquals("", feedback.feedbackEdit.getText().toString());
    }
}
