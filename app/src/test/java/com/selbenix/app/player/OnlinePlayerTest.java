/*
 * Opens videos 201 and 101 from the stub API in PlayerActivity and checks what the detail list and
 * the video controller do with them. Video 201 has two sources and three episodes; its episode
 * URLs are the stub's playlist.m3u8 with v and ep query values, and danmaku are stored and fetched
 * under the md5 of such a URL through ApiManager's danmaku API. The tests tap episodes, switch to
 * full screen, send and receive danmaku, collect, cast, queue a download and check the saved play
 * record. Video 101 is used for the Douban rows that join the list after it loads.
 */
package com.selbenix.app.player;

import static com.selbenix.app.shell.ShellTestBase.findText;
import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.base.ApiManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.VodPlayerAdapter;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.greendao.gen.PlayerDao;
import com.selbenix.app.greendao.gen.VodDao;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.video.danmaku.bean.DanmakuBean;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.activity.UPNPActivity;
import com.selbenix.app.view.dialog.DownLoadEpisodeDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/** A video of the app API opened from a list, played with its covers, danmaku, next episode, collected. */
public class OnlinePlayerTest extends PlayerTestBase {

    @Test
    public void videoLoadsPlaysEpisodesWithDanmakuAndIsCollectedAndRecorded() throws Exception {
        // The danmaku store is keyed by the md5 of this exact URL, so the URL must match what the
        // activity plays for episode 1.
        String episode1 = stub.baseUrl() + "media/playlist.m3u8?v=201&ep=1";
        ActivityController<PlayerActivity> controller = open("201");
        PlayerActivity activity = controller.get();
        waitFor(() -> findText(activity.vodPlayerRecycler, "山海之间") != null);
        RecyclerView episodes = row(activity, R.id.plaer_recycler);
        RecyclerView sources = row(activity, R.id.recyclerViewSource);
        // Video 201 offers three episodes and two sources in the stub's data.
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertEquals(2, sources.getAdapter().getItemCount());

        tap(episodes, 0);
        waitFor(() -> screenKeptOn(activity));
        assertEquals("山海之间-第1集", coverTitle(activity));
        // the poster cover gives way to the video
        assertFalse(activity.findViewById(R.id.coverView).isShown());

        // a danmaku sent from the controller is stored under the episode
        ((EditText) activity.findViewById(R.id.danmaku_editText)).setText("好看");
        click(activity.findViewById(R.id.danmaku_submit));
        // Sending goes through the API asynchronously, so the test polls the store until the new
        // danmaku appears.
        waitFor(() -> !danmakus(episode1).isEmpty());
        assertEquals("好看", danmakus(episode1).get(0).getDanmaku_content());

        // the next episode from the controller
        click(activity.findViewById(R.id.cover_player_controller_image_view_play_next_episode));
        waitFor(() -> coverTitle(activity).equals("山海之间-第2集"));

        // collecting stores the video
        click(activity.findViewById(R.id.textView_collect));
        // unique() throws if more than one row matches, so this also checks the video was stored
        // only once.
        Vod collected = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Title.eq("山海之间")).unique();
        assertTrue(collected.getIsCollection());

        // leaving records where episode 2 stopped
        waitFor(() -> screenKeptOn(activity));
        // Three seconds of playback advance the position, and pausing writes the record for
        // episode 2's URL, which must hold the 60000 ms duration and a nonzero position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        Player record = MyApplication.playerDao.queryBuilder()
                .where(PlayerDao.Properties.Url.eq(stub.baseUrl() + "media/playlist.m3u8?v=201&ep=2")).unique();
        assertEquals(60000L, (long) record.getDuration());
        assertTrue(record.getCurrentPosition() > 0);
    }

    @Test
    public void inFullScreenTheEpisodePanelAndNextEpisodePlayTheSourcesEpisodes() {
        PlayerActivity activity = open("201").get();
        waitFor(() -> row(activity, R.id.plaer_recycler) != null && row(activity, R.id.plaer_recycler).getChildCount() > 0);
        tap(row(activity, R.id.plaer_recycler), 0);
        waitFor(() -> screenKeptOn(activity));
        // Switching to full screen before the tap is what makes the episode and next-episode
        // controls available.
        click(activity.findViewById(R.id.cover_player_controller_image_view_switch_screen));
        // a tap on the video shows the controller, with 选集 and 下一集 for a source of several episodes
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point form a single tap on the video.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.mVideoView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 100, 0));
        }
        View episode = activity.findViewById(R.id.cover_player_controller_text_view_episode);
        View next = activity.findViewById(R.id.cover_player_controller_image_view_play_next_episode);
        waitFor(() -> episode.isShown() && next.isShown());

        // The episode panel lists the source's three episodes; tapping index 1 plays episode 2 and
        // the next button then plays episode 3.
        click(episode);
        RecyclerView panel = activity.findViewById(R.id.episode_RecyclerView);
        assertTrue(panel.isShown());
        assertEquals(3, panel.getAdapter().getItemCount());
        tap(panel, 1);
        waitFor(() -> coverTitle(activity).equals("山海之间-第2集"));
        click(next);
        waitFor(() -> coverTitle(activity).equals("山海之间-第3集"));
    }

    @Test
    public void anEpisodeIsQueuedFromTheDownloadDialogAndThePlayingOneIsCast() {
        List<Intent> queued = new ArrayList<>();
        // A receiver on DOWNLOAD_ACTION captures the broadcast that the download dialog sends, so
        // the test sees what would be queued without running the service.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queued.add(intent);
            }
        }, new IntentFilter(DownloadService.DOWNLOAD_ACTION));
        PlayerActivity activity = open("201").get();
        waitFor(() -> findText(activity.vodPlayerRecycler, "山海之间") != null);

        click(activity.findViewById(R.id.textView_download));
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        DownLoadEpisodeDialog dialog = (DownLoadEpisodeDialog) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getView() != null);
        // Index 1 in the dialog's list is episode 2, so the broadcast must carry episode 2's URL
        // and title.
        tap(dialog.getView().findViewById(R.id.plaer_recycler), 1);
        waitFor(() -> !queued.isEmpty());
        assertEquals(stub.baseUrl() + "media/playlist.m3u8?v=201&ep=2", queued.get(0).getStringExtra(DownloadService.EXTRA_DOWN_URL));
        assertEquals("山海之间-第2集", queued.get(0).getStringExtra(DownloadService.EXTRA_TITLE));

        tap(row(activity, R.id.plaer_recycler), 0);
        waitFor(() -> screenKeptOn(activity));
        // Casting hands the URL of the episode now playing, episode 1, to UPNPActivity.
        click(activity.findViewById(R.id.cover_player_controller_text_view_video_upnp));
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(UPNPActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(stub.baseUrl() + "media/playlist.m3u8?v=201&ep=1", cast.getStringExtra("url"));
    }

    @Test
    public void danmakuOfTheVideoAreFetchedWhilePlaying() {
        String episode1 = stub.baseUrl() + "media/playlist.m3u8?v=201&ep=1";
        // blockingFirst waits for the seeding call to finish before the activity opens, so the
        // first fetch can already see this danmaku.
        ApiManager.INSTANCE.getMeijuniaoApi().addDanmaku("App.Danmaku.AddDanmaku", "山海之间-第1集",
                Utils.md5(episode1), Utils.md5(episode1), "前排", 3000).blockingFirst();
        PlayerActivity activity = open("201").get();
        waitFor(() -> row(activity, R.id.plaer_recycler) != null && row(activity, R.id.plaer_recycler).getChildCount() > 0);
        tap(row(activity, R.id.plaer_recycler), 0);
        DanmakuView view = activity.findViewById(R.id.danmaku_view);
        waitFor(() -> shown(view).contains("前排"));

        // after 20 s of episode 1, episode 2's danmaku are asked for from its start
        String episode2 = stub.baseUrl() + "media/playlist.m3u8?v=201&ep=2";
        ApiManager.INSTANCE.getMeijuniaoApi().addDanmaku("App.Danmaku.AddDanmaku", "山海之间-第2集",
                Utils.md5(episode2), Utils.md5(episode2), "第二集", 2000).blockingFirst();
        // Twenty seconds of episode 1 play before the switch, so the fetch for episode 2 must
        // start from its own beginning to reach the danmaku at 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        tap(row(activity, R.id.plaer_recycler), 1);
        waitFor(() -> shown(view).contains("第二集"));
    }

    @Test
    public void theDoubanSummaryTrailerAndShortCommentsJoinTheVideo() {
        // Video 101 carries the Douban summary, trailers and short comments in the stub.
        PlayerActivity activity = open("101").get();
        waitFor(() -> findText(activity.vodPlayerRecycler, "星河旅人") != null);
        List<VodPlayer> rows = ((VodPlayerAdapter) activity.vodPlayerRecycler.getAdapter()).getData();
        // The Douban rows join the list after the video's own row, so the test waits for two short
        // comments and a trailer row.
        waitFor(() -> rows.stream().filter(r -> r.getItemType() == VodPlayer.SHORTCOMMENT).count() == 2
                && rows.stream().anyMatch(r -> r.getItemType() == VodPlayer.DOUBANVIDEO));
        VodPlayer trailers = rows.stream().filter(r -> r.getItemType() == VodPlayer.DOUBANVIDEO).findFirst().get();
        assertEquals(stub.baseUrl() + "media/video.mp4?trailer=101", trailers.getDoubanVideos().get(0).getUrl());
        // reduce((a, b) -> b) keeps the last short comment row, whose text is compared.
        assertEquals("节奏慢了点。", rows.stream().filter(r -> r.getItemType() == VodPlayer.SHORTCOMMENT)
                .reduce((a, b) -> b).get().getDoubanShortComment().getComment());
        // The summary is rewritten to start with an img tag and still end with the plain text.
        waitFor(() -> rows.get(0).getVod().getContent().startsWith("<img"));
        assertTrue(rows.get(0).getVod().getContent().endsWith("必须找到回家的路。"));
    }

    /**
     * Reads the episode's danmaku back from the API, passing the URL's md5 in both key arguments
     * as the seeding calls do.
     */
    List<DanmakuBean> danmakus(String url) {
        return ApiManager.INSTANCE.getMeijuniaoApi().getDanmakus("App.Danmaku.GetDanmakus", "",
                Utils.md5(url), Utils.md5(url), 1000).blockingFirst();
    }

    /** The texts the danmaku view holds. */
    static String shown(DanmakuView view) {
        // Reads the view's private danmakus field by reflection and joins each BaseDanmaku's text
        // with newlines, so callers test it with contains; a reflection failure becomes an
        // AssertionError.
        try {
            java.lang.reflect.Field field = DanmakuView.class.getDeclaredField("danmakus");
            field.setAccessible(true);
            StringBuilder texts = new StringBuilder();
            for (Object d : (List<?>) field.get(view)) {
                texts.append(((master.flame.danmaku.danmaku.model.BaseDanmaku) d).text).append('\n');
            }
            return texts.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
