/*
 * The background pass draws a half-transparent rounded rectangle behind danmaku whose priority is
 * 1 and nothing behind any other.
 */
package com.selbenix.app.video.danmaku.stuffer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * 自己发送的弹幕（priority 1）画一个半透明圆角背景，其它弹幕不画背景
 */
public class BackgroundCacheStuffer extends BaseCacheStuffer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public BackgroundCacheStuffer(Context context) {
        // 8 dp converted to pixels; for example, density 3 gives a 24 px corner radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0x80000000);
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        if (danmaku.priority == 1) {
            canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight), radius, radius, paint);
        }
    }
}
