package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster's view: keeps a danmaku clock that runs while started and not
 * paused, and draws each added danmaku from its time on, scrolling across (or fixed at the top or
 * bottom) for DURATION x the scroll speed factor, one line after another.
 */
public class DanmakuView extends View {

    private static final long DURATION = 3800;

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Map<BaseDanmaku, Layout> layouts = new HashMap<>();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Runnable tick = this::tick;
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean paused = true;
    private boolean shown = true;
    private long lastFrame;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Drawing is always direct here. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * This parses and calls prepared() straight away on the calling thread, while the library
     * prepares on its drawing thread and reports prepared() from there.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        synchronized (danmakus) {
            danmakus.addAll(parser.parse().getCollection());
        }
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start(long position) {
        timer.currMillisecond = position;
        resume();
    }

    public void resume() {
        if (prepared && paused) {
            paused = false;
            lastFrame = SystemClock.uptimeMillis();
            post(tick);
        }
    }

    public void pause() {
        paused = true;
        removeCallbacks(tick);
    }

    public void toggle() {
        if (paused) {
            resume();
        } else {
            pause();
        }
    }

    public void seekTo(long position) {
        timer.currMillisecond = position;
        invalidate();
    }

    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        postInvalidate();
    }

    /**
     * The flag is ignored, so danmakus already on screen are removed too; the library keeps them
     * when it is false.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (danmakus) {
            for (BaseDanmaku d : danmakus) {
                release(d);
            }
            danmakus.clear();
        }
        invalidate();
    }

    public void release() {
        pause();
        removeAllDanmakus(true);
        prepared = false;
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        timer.currMillisecond += now - lastFrame;
        lastFrame = now;
        // drawingFinished() is never called here, unlike the library.
        if (callback != null) {
            callback.updateTimer(timer);
        }
        invalidate();
        postDelayed(tick, 16);
    }

    private void release(BaseDanmaku danmaku) {
        if (layouts.remove(danmaku) != null && config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(danmaku);
        }
        lines.remove(danmaku);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown || config == null) {
            return;
        }
        long now = timer.currMillisecond;
        long duration = (long) (DURATION * config.scrollSpeedFactor);
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku d = it.next();
                long elapsed = now - d.getTime();
                if (elapsed < 0) {
                    continue;
                }
                if (elapsed > duration) {
                    release(d);
                    // A danmaku past its time is dropped for good, so seeking back never shows it
                    // again; the library keeps its danmakus and shows them again after a seek.
                    it.remove();
                    continue;
                }
                Layout layout = layoutOf(d);
                float width = d.paintWidth;
                float top = lines.get(d) * d.paintHeight;
                float left;
                if (d.type == BaseDanmaku.TYPE_SCROLL_RL) {
                    left = getWidth() - (getWidth() + width) * elapsed / duration;
                } else if (d.type == BaseDanmaku.TYPE_SCROLL_LR) {
                    left = (getWidth() + width) * elapsed / duration - width;
                } else {
                    left = (getWidth() - width) / 2;
                    if (d.type == BaseDanmaku.TYPE_FIX_BOTTOM) {
                        top = getHeight() - top - d.paintHeight;
                    }
                }
                config.cacheStuffer.drawDanmaku(d, canvas, left, top, layout);
            }
        }
    }

    private Layout layoutOf(BaseDanmaku d) {
        Layout layout = layouts.get(d);
        if (layout != null) {
            return layout;
        }
        if (config.cacheStufferProxy != null) {
            config.cacheStufferProxy.prepareDrawing(d, false);
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(d.textSize * config.scaleTextSize);
        paint.setColor(d.textColor);
        if (d.textShadowColor != 0) {
            paint.setShadowLayer(2, 0, 0, d.textShadowColor);
        }
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(d.text, paint));
        layout = new StaticLayout(d.text, paint, Math.max(1, textWidth), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        d.paintWidth = textWidth + 2 * d.padding;
        d.paintHeight = layout.getHeight() + 2 * d.padding;
        Integer max = config.maximumLines == null ? null : config.maximumLines.get(d.type);
        int count = max != null ? max : Math.max(1, (int) (getHeight() / d.paintHeight));
        lines.put(d, nextLine++ % count);
        layouts.put(d, layout);
        if (callback != null) {
            callback.danmakuShown(d);
        }
        return layout;
    }
}
