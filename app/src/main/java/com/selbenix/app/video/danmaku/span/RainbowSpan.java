/*
 * Paints a span's text with a horizontal linear gradient through the given colors, mirrored past
 * its width.
 */
package com.selbenix.app.video.danmaku.span;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 彩虹文字：文字按给定颜色横向渐变
 */
public class RainbowSpan extends CharacterStyle implements UpdateAppearance {
    private final int[] colors;

    public RainbowSpan(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(colors[0]);
        // The span is one text size wide per color; 40 px text with 5 colors mirrors every 200 px.
        // A null positions array spaces the colors evenly, and LinearGradient needs at least two.
        float width = paint.getTextSize() * colors.length;
        paint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.MIRROR));
    }
}
