/*
 * Centers the drawable on the middle of the text's ascent-to-descent band rather than on the
 * baseline. When the image is taller than the text, the line metrics grow to fit it.
 */
package com.selbenix.app.video.danmaku.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字垂直居中的 ImageSpan（弹幕头像）
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // With ascent negative, center is the text's middle relative to the baseline. For
            // example, ascent -30 and descent 10 give center -10; a 60 px image then spans
            // -40..20, so ascent becomes -40 and descent 20.
            int center = (pfm.descent + pfm.ascent) / 2;
            int half = drawable.getBounds().height() / 2;
            fm.ascent = fm.top = Math.min(pfm.ascent, center - half);
            fm.descent = fm.bottom = Math.max(pfm.descent, center + half);
        }
        // The width comes from bounds.right, so the drawable's bounds must be set, with left 0,
        // before layout.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline y plus the text center, minus half the image height, gives the image's top,
        // matching the metrics from getSize.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
