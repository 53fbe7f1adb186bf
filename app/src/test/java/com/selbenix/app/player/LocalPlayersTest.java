/*
 * Plays local and directly addressed media in the two players that take a path or URL by Intent,
 * using PlayerTestBase's helpers to start them and wait for playback. The download player is
 * checked for resuming a saved position and saving a new one, and for its error view and retry;
 * ShadowMediaPlayer's media info provider decides which sources can be played. The sniff player is
 * checked for its title and for showing the first cue of an SRT file passed as zmUrl.
 */
package com.selbenix.app.player;

import static com.selbenix.app.shell.ShellTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.Player;
import com.selbenix.app.greendao.gen.PlayerDao;
import com.selbenix.app.view.activity.DownloadPlayerActivity;
import com.selbenix.app.view.activity.XiutanPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/** The local player (from the download list) and the sniff player (started by intent). */
public class LocalPlayersTest extends PlayerTestBase {

    @Test
    public void aDownloadedFilePlaysFromWhereItWasLeftAndKeepsTheNewPosition() throws Exception {
        // An empty file is enough because ShadowMediaPlayer does not read the bytes; only the path
        // matters.
        File file = new File(app.getFilesDir(), "山海之间-第1集.mp4");
        file.createNewFile();
        // The saved record uses the same key, "vod:201:1", that startPlayer receives, so the
        // player finds it and resumes at 5000 ms of 60000; the later query by that key checks the
        // position moved past 5000.
        Player record = new Player().setTitle("第1集").setUrl("vod:201:1").setCurrentPosition(5000L).setDuration(60000L);
        MyApplication.playerDao.save(record);

        DownloadPlayerActivity.startPlayer(caller(), "vod:201:1", "山海之间-第1集", file.getPath());
        ActivityController<DownloadPlayerActivity> controller =
                Robolectric.buildActivity(DownloadPlayerActivity.class, nextStarted()).setup();
        DownloadPlayerActivity activity = controller.get();
        waitFor(() -> screenKeptOn(activity));
        assertEquals("山海之间-第1集", text(activity.mVideoView, R.id.cover_player_controller_text_view_video_title));
        // the start position is picked 300 ms after the source is set
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The toast shows the resume message, proving the saved position was picked up.
        assertEquals(app.getString(R.string.to_play_position), ShadowToast.getTextOfLatestToast());

        // Two more seconds of playback advance the position; pausing, stopping and destroying the
        // activity then writes it back to the record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop().destroy();
        Player kept = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq("vod:201:1")).unique();
        assertEquals(true, kept.getCurrentPosition() > 5000L);
    }

    @Test
    public void aFileThatCannotBePlayedShowsTheErrorAndRetryPlaysItOnceItCan() throws Exception {
        File file = new File(app.getFilesDir(), "broken.mp4");
        file.createNewFile();
        DataSource broken = DataSource.toDataSource(file.getPath());
        // The provider returns no media info for the broken file's source, while any other source
        // gets 60 s of media with a 10 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(broken) ? null : new ShadowMediaPlayer.MediaInfo(60000, 10));
        DownloadPlayerActivity.startPlayer(caller(), "", "坏文件", file.getPath());
        DownloadPlayerActivity activity = Robolectric.buildActivity(DownloadPlayerActivity.class, nextStarted()).setup().get();
        View error = activity.findViewById(R.id.tv_error_info);
        waitFor(error::isShown);
        // The error text is play_error formatted with 1.
        assertEquals(app.getString(R.string.play_error, 1), text(activity.mVideoView, R.id.tv_error_info));

        // Now every source, the broken path included, has media info, so the retry click can play
        // it and the error view hides.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        click(activity.findViewById(R.id.tv_retry));
        waitFor(() -> screenKeptOn(activity));
        assertFalse(error.isShown());
    }

    @Test
    public void theSniffPlayerPlaysTheAddressItIsGivenWithItsSubtitles() throws Exception {
        // Two SRT cues, 0-30 s and 30-60 s, so at the start of playback the subtitle view must
        // show the first cue's text.
        File srt = new File(app.getFilesDir(), "sub.srt");
        try (FileWriter writer = new FileWriter(srt)) {
            writer.write("1\n00:00:00,000 --> 00:00:30,000\n第一句字幕\n\n2\n00:00:30,000 --> 00:01:00,000\n第二句\n");
        }
        // playerUrl is the address to play, title the caption on the controller and zmUrl the
        // subtitle file path; vodUrl is left empty.
        Intent intent = new Intent(app, XiutanPlayerActivity.class)
                .putExtra("playerUrl", stub.baseUrl() + "media/video.mp4")
                .putExtra("vodUrl", "")
                .putExtra("title", "嗅探视频")
                .putExtra("zmUrl", srt.getPath());
        XiutanPlayerActivity activity = Robolectric.buildActivity(XiutanPlayerActivity.class, intent).setup().get();
        waitFor(() -> screenKeptOn(activity));
        assertEquals("嗅探视频", text(activity.mVideoView, R.id.cover_player_controller_text_view_video_title));
        waitFor(() -> text(activity.mVideoView, R.id.subtitle_view).equals("第一句字幕"));
    }
}
