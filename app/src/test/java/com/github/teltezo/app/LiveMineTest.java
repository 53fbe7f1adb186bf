/*
 * Hosts one fragment at a time in a bare FragmentActivity and checks the live, mine and hot-list
 * screens. The cases are a password-locked channel group, a live group given as a URL, the mine
 * tiles' activity launches, and hot lists built from the config and from a URL. Configs and
 * answers come from the base class's stub and answers fields, and waitFor is used where loading
 * finishes later.
 */
package com.github.teltezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.base.ApiManager;
import androidx.base.PasswordDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.bean.LiveChannelItem;
import com.github.teltezo.app.ui.activity.CollectActivity;
import com.github.teltezo.app.ui.activity.HistoryActivity;
import com.github.teltezo.app.ui.activity.SettingActivity;
import com.github.teltezo.app.ui.adapter.MineLiveChannelItemAdapter;
import com.github.teltezo.app.ui.fragment.HomeHotItemFragment;
import com.github.teltezo.app.ui.fragment.LiveFragment;
import com.github.teltezo.app.ui.fragment.MineFragment;
import com.github.teltezo.app.ui.fragment.UserFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveMineTest extends TeltezoTestBase {

    private FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment before returning, so its views can be looked up at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void enterPassword(String password) {
        // Expects the latest dialog to be the password dialog opened by the group tap; the cast
        // fails otherwise.
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(password);
        dialog.findViewById(R.id.inputSubmit).performClick();
    }

    private static String channelNames(RecyclerView channels) {
        List<LiveChannelItem> items = ((MineLiveChannelItemAdapter) channels.getAdapter()).getData();
        // Channel names are joined with commas, leaving out 测试二台, so the checks compare only the
        // other names.
        return items.stream().map(LiveChannelItem::getChannelName).filter(n -> !n.equals("测试二台")).collect(Collectors.joining(","));
    }

    @Test
    public void lockedGroupOpensWithTheRightPasswordOnly() {
        loadConfig(stub.baseUrl() + "config.json");
        FragmentActivity host = host(LiveFragment.newInstance());
        RecyclerView groups = host.findViewById(R.id.mGroupGridView);
        RecyclerView channels = host.findViewById(R.id.mChannelGridView);
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals(2, Hawk.<java.util.List<?>>get("liveData").size());

        // Laying out the group grid creates its view holders so that position 1 can be clicked.
        groups.measure(0, 0);
        groups.layout(0, 0, 500, 1000);
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        enterPassword("4321");
        // A wrong password should show this toast and leave the channel list on the first group.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("测试一台", channelNames(channels));

        // Tapping the same group again with the right password is expected to switch the channel
        // list to that group's channels.
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        enterPassword("1234");
        assertEquals("测试三台", channelNames(channels));
    }

    @Test
    public void aLoneLocalGroupIsFetchedForItsChannelList() {
        // The config's only live group is a URL on the stub with no channels of its own; two
        // groups are expected once that URL's list has been fetched, so the test waits instead of
        // asserting at once.
        answers.put("/config.json", "{\"sites\":[],\"lives\":[{\"group\":\"" + stub.baseUrl() + "lives.json\",\"channels\":[]}]}");
        loadConfig(base + "/config.json");
        FragmentActivity host = host(LiveFragment.newInstance());
        RecyclerView groups = host.findViewById(R.id.mGroupGridView);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        assertEquals("测试一台", channelNames(host.findViewById(R.id.mChannelGridView)));
    }

    @Test
    public void mineTilesOpenSettingsHistoryAndCollection() {
        FragmentActivity host = host(MineFragment.newInstance());
        host.findViewById(R.id.tvSetting).performClick();
        // getNextStartedActivity takes the queued intents one at a time, so each check sees the
        // intent from the click just before it.
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tvHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tvFavorite).performClick();
        assertEquals(CollectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotListsShowDoubanSubjects() {
        loadConfig(stub.baseUrl() + "config.json");
        FragmentActivity host = host(UserFragment.newInstance());
        RecyclerView sections = host.findViewById(R.id.tvHotList);
        // The user fragment is expected to show five sections for the stub config.
        assertEquals(5, sections.getAdapter().getItemCount());

        FragmentActivity single = host(HomeHotItemFragment.newInstance(
                "https://movie.douban.com/j/search_subjects?type=movie&tag=热门&page_limit=50&page_start=0"));
        RecyclerView list = single.findViewById(R.id.tvHotList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The request asks for up to 50 subjects, yet at most 6 items are expected in the list.
        assertTrue(list.getAdapter().getItemCount() <= 6);

        // an error page in place of the list is told as an empty list
        ApiManager.fixedHosts = base;
        // The /hot path answers with HTML, which cannot be read as a list, so the fragment is
        // expected to toast an empty list.
        answers.put("/hot", "<html>error</html>");
        // The toast count is taken first, so waitFor can tell a new toast from any shown earlier
        // in this test.
        int toasts = ShadowToast.shownToastCount();
        host(HomeHotItemFragment.newInstance(base + "/hot"));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("获取数据失败,列表空！", ShadowToast.getTextOfLatestToast());
    }
}
