/*
 * Drives the player screen against the stub server through the base class's open, which launches
 * PlayerActivity from a caller activity. Each test then waits until a given text appears anywhere
 * on the screen before it acts or asserts. Covers the server's own error message, the network
 * error shown when nothing answers, what happens at the end of the episode list, and switching to
 * another source.
 */
package com.selbenix.app.player;

import static com.selbenix.app.shell.ShellTestBase.findText;
import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.greendao.gen.PlayerDao;
import com.selbenix.app.view.activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The player screen's error paths and the episode list's ends. */
public class PlayerRulesTest extends PlayerTestBase {

    /**
     * Returns only once the text is found in the window's view tree, so the screen has loaded
     * before the caller taps anything.
     */
    private PlayerActivity openAndWait(String id, String shown) {
        PlayerActivity activity = open(id).get();
        waitFor(() -> findText(activity.getWindow().getDecorView(), shown) != null);
        return activity;
    }

    @Test
    public void aVideoTheServerDoesNotKnowShowsItsMessage() {
        openAndWait("999", "视频不存在");
    }

    @Test
    public void aServerThatDoesNotAnswerShowsANetworkError() {
        // With the server stopped before the screen opens, its request cannot connect, so the
        // screen shows the network error rather than a message from the server.
        stub.stop();
        openAndWait("201", "网络错误");
    }

    @Test
    public void nextAfterTheLastEpisodeSaysSoAndKeepsPlayingIt() {
        PlayerActivity activity = openAndWait("201", "山海之间");
        RecyclerView episodes = row(activity, R.id.plaer_recycler);
        // Position 2 is the third episode, so the cover title should become the third episode's
        // name.
        tap(episodes, 2);
        waitFor(() -> coverTitle(activity).equals("山海之间-第3集"));
        // The click comes a frame after the last tap; on the last episode, next shows the
        // final-episode toast and the title stays as it was.
        click(activity.findViewById(R.id.cover_player_controller_image_view_play_next_episode));
        assertEquals(app.getString(R.string.final_episode), ShadowToast.getTextOfLatestToast());
        assertEquals("山海之间-第3集", coverTitle(activity));
    }

    @Test
    public void choosingTheOtherSourceShowsItsEpisodes() {
        PlayerActivity activity = openAndWait("201", "山海之间");
        tap(row(activity, R.id.recyclerViewSource), 1);
        // Idling lets the episode list rebuild for source 1 before its first item is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(row(activity, R.id.plaer_recycler), 0);
        // A kept-on screen is the sign that playback started, and by then the played URL must have
        // a row in the player table.
        waitFor(() -> screenKeptOn(activity));
        assertNotNull(MyApplication.playerDao.queryBuilder()
                .where(PlayerDao.Properties.Url.eq(stub.baseUrl() + "media/video.mp4?v=201&ep=1")).unique());
    }
}
