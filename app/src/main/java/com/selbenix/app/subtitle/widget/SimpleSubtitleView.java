/*
 * Shows SRT subtitles over the player as a text view. setSubtitlePath reads a local file or an
 * http address on a background thread, parse turns it into timed cues, and the main thread swaps
 * them in. Once start is called, a ticker reposted every 300 ms asks the bound AssistPlay for its
 * position and shows the text of the first cue covering that position, or nothing. destroy stops
 * the ticker and forgets the cues and the path, so the view can then be given a new file.
 */
package com.selbenix.app.subtitle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.kk.taurus.playerbase.assist.AssistPlay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字幕显示：读入 SRT 字幕（本地路径或 http 链接），随播放位置显示当前一条
 */
public class SimpleSubtitleView extends AppCompatTextView {
    /**
     * Matches a timing line such as "00:01:02,500 --> 00:01:04,000"; groups 1 to 4 are the start
     * and 5 to 8 the end, and a dot is accepted in place of the comma.
     */
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    static class Cue {
        /**
         * Playback positions in milliseconds; both ends count as inside the cue.
         */
        long start, end;
        String text;
    }

    private AssistPlay player;
    private String path;
    /**
     * Volatile because it is replaced as a whole from the loading code; no list is changed after
     * being set here, so the ticker can iterate it.
     */
    private volatile List<Cue> cues = new ArrayList<>();
    /**
     * Keeps start from posting a second ticker.
     */
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            String text = "";
            if (player != null) {
                long position = player.getCurrentPosition();
                // When cues overlap, the one earlier in the file wins.
                for (Cue cue : cues) {
                    if (position >= cue.start && position <= cue.end) {
                        text = cue.text;
                        break;
                    }
                }
            }
            // Skips setText when the text is unchanged, since the ticker fires every 300 ms.
            if (!text.contentEquals(getText())) {
                setText(text);
            }
            postDelayed(this, 300);
        }
    };

    public SimpleSubtitleView(Context context) {
        this(context, null);
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(Color.WHITE);
        setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void bindToMediaPlayer(AssistPlay player) {
        this.player = player;
    }

    /** Loads the subtitle file in the background; the same path is not loaded twice. */
    public void setSubtitlePath(String path) {
        // Empty paths are ignored, as is the path already loaded or still loading.
        if (TextUtils.isEmpty(path) || path.equals(this.path)) {
            return;
        }
        // Set before the thread starts, so a later call supersedes this one; the posted results
        // below check it.
        this.path = path;
        new Thread(() -> {
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream()
                    : new FileInputStream(new File(path))) {
                List<Cue> parsed = parse(in);
                post(() -> {
                    // Drops this result if another path was set while this one was loading.
                    if (path.equals(SimpleSubtitleView.this.path)) {
                        cues = parsed;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> {
                    if (path.equals(SimpleSubtitleView.this.path)) {
                        cues = new ArrayList<>();
                        // Forgetting the path lets the same path be tried again.
                        SimpleSubtitleView.this.path = null;
                    }
                });
            }
        }).start();
    }

    static List<Cue> parse(InputStream in) throws Exception {
        List<Cue> list = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        Cue cue = null;
        StringBuilder text = new StringBuilder();
        // A null line (end of input) goes through the same closing step as a blank line, so the
        // last cue is kept even without a trailing blank line.
        for (String line = reader.readLine(); ; line = reader.readLine()) {
            if (line == null || line.trim().isEmpty()) {
                if (cue != null) {
                    // Tags such as <i> are removed from the text.
                    cue.text = text.toString().trim().replaceAll("<[^>]*>", "");
                    list.add(cue);
                    cue = null;
                }
                if (line == null) {
                    break;
                }
                continue;
            }
            Matcher m = TIME.matcher(line);
            // A timing line starts a new cue and resets the text; lines before any timing line,
            // such as the cue number, are ignored.
            if (m.find()) {
                cue = new Cue();
                cue.start = millis(m, 1);
                cue.end = millis(m, 5);
                text.setLength(0);
            } else if (cue != null) {
                text.append(line).append('\n');
            }
        }
        return list;
    }

    /**
     * Example: 01:02:03,456 gives ((1*60+2)*60+3)*1000+456 = 3723456 ms.
     */
    private static long millis(Matcher m, int g) {
        return ((Long.parseLong(m.group(g)) * 60 + Long.parseLong(m.group(g + 1))) * 60
                + Long.parseLong(m.group(g + 2))) * 1000 + Long.parseLong(m.group(g + 3));
    }

    public void start() {
        if (!running) {
            running = true;
            post(ticker);
        }
    }

    public void destroy() {
        running = false;
        removeCallbacks(ticker);
        cues = new ArrayList<>();
        path = null;
        setText("");
    }
}
