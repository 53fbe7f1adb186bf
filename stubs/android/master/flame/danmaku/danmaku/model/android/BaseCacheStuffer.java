package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's danmaku drawer: draws a danmaku's laid-out text at a place,
 * over what drawBackground draws (nothing here; a subclass may draw a background of
 * paintWidth x paintHeight).
 */
public class BaseCacheStuffer {

    /** Told before a danmaku is first drawn and when it is gone. */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Layout layout) {
        drawBackground(danmaku, canvas, left, top);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
