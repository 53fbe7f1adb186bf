/*
 * Parses path strings into glyph paths scaled to the view, then animates them on a clock kept by
 * the view itself rather than by an animator. start records the start time. Each onDraw computes a
 * per-glyph trace phase and a shared fill fraction from the elapsed time. The view keeps
 * requesting frames until the last glyph is traced and the fill has finished. Colour arrays may be
 * shorter than the glyph list, since they repeat by index.
 */
package com.github.teltezo.app.ui.anim.svg;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.github.teltezo.app.R;

/**
 * Draws SVG glyphs (path data strings) in a viewport of image size X by Y: first each outline is
 * traced with a marker, leaving the residue colour behind, then the glyphs fade into their fill
 * colours. Glyph i starts tracing i * traceTimePerGlyph after start().
 */
public class AnimatedSvgView extends View {
    private final String[] glyphStrings;
    private final int[] fillColors;
    private final int[] traceColors;
    private final int[] residueColors;
    private final float imageWidth;
    private final float imageHeight;
    private final int traceTime;
    private final int traceTimePerGlyph;
    private final int fillStart;
    private final int fillTime;
    private final float markerLength;
    /**
     * These arrays are empty until the first size change, so a draw before layout loops over no
     * glyphs.
     */
    private Path[] glyphs = new Path[0];
    private PathMeasure[] measures = new PathMeasure[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uptime in ms when start() was called; -1 means not started, and onDraw then draws nothing.
     */
    private long startTime = -1;

    public AnimatedSvgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedSvgView);
        Resources res = context.getResources();
        glyphStrings = res.getStringArray(a.getResourceId(R.styleable.AnimatedSvgView_animatedSvgGlyphStrings, R.array.splash_svg_data));
        fillColors = colors(res, a.getResourceId(R.styleable.AnimatedSvgView_animatedSvgFillColors, R.array.splash_svg_fill_colors));
        traceColors = colors(res, a.getResourceId(R.styleable.AnimatedSvgView_animatedSvgTraceColors, R.array.splash_svg_trace_colors));
        residueColors = colors(res, a.getResourceId(R.styleable.AnimatedSvgView_animatedSvgTraceResidueColors, R.array.splash_svg_residue_colors));
        imageWidth = a.getInt(R.styleable.AnimatedSvgView_animatedSvgImageSizeX, 512);
        imageHeight = a.getInt(R.styleable.AnimatedSvgView_animatedSvgImageSizeY, 512);
        traceTime = a.getInt(R.styleable.AnimatedSvgView_animatedSvgTraceTime, 2000);
        traceTimePerGlyph = a.getInt(R.styleable.AnimatedSvgView_animatedSvgTraceTimePerGlyph, 1000);
        fillStart = a.getInt(R.styleable.AnimatedSvgView_animatedSvgFillStart, 1200);
        fillTime = a.getInt(R.styleable.AnimatedSvgView_animatedSvgFillTime, 1000);
        markerLength = a.getDimension(R.styleable.AnimatedSvgView_animatedSvgTraceMarkerLength, 16f);
        a.recycle();
        paint.setStrokeWidth(2f);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        glyphs = new Path[glyphStrings.length];
        measures = new PathMeasure[glyphStrings.length];
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Each axis is scaled on its own. A 512 by 512 viewport in a 1024 by 256 view scales x by
        // 2 and y by 0.5, so the aspect ratio is not kept.
        matrix.setScale(w / imageWidth, h / imageHeight);
        for (int i = 0; i < glyphStrings.length; i++) {
            glyphs[i] = PathParser.createPathFromPathData(glyphStrings[i]);
            glyphs[i].transform(matrix);
            // forceClosed true measures each contour as closed, so its length includes the closing
            // edge.
            measures[i] = new PathMeasure(glyphs[i], true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) return;
        long t = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < glyphs.length; i++) {
            // The phase is clamped to 0..1, and each glyph starts traceTimePerGlyph after the one
            // before it. With the defaults at t = 1500, glyph 0 is at 0.75 and glyph 1 is at (1500
            // - 1000) / 2000 = 0.25.
            float phase = Math.max(0f, Math.min(1f, (t - i * traceTimePerGlyph) / (float) traceTime));
            PathMeasure measure = measures[i];
            // Setting the path again rewinds the measure to the first contour; the previous
            // frame's nextContour calls left it at the end.
            measure.setPath(glyphs[i], true);
            do {
            float distance = phase * measure.getLength();
            Path segment = new Path();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color(residueColors, i));
            // The traced part of each contour is drawn in the residue colour. The marker is the
            // last markerLength of that part, drawn over it in the trace colour, and only while
            // the phase is strictly between 0 and 1.
            measure.getSegment(0, distance, segment, true);
            canvas.drawPath(segment, paint);
            if (phase > 0 && phase < 1) {
                Path marker = new Path();
                measure.getSegment(Math.max(0, distance - markerLength), distance, marker, true);
                paint.setColor(color(traceColors, i));
                canvas.drawPath(marker, paint);
            }
            } while (measure.nextContour());
            // Fill timing is the same for every glyph and is not offset by index. With the
            // defaults at t = 1700, fill is (1700 - 1200) / 1000 = 0.5.
            float fill = Math.max(0f, Math.min(1f, (t - fillStart) / (float) fillTime));
            if (fill > 0) {
                int c = color(fillColors, i);
                paint.setStyle(Paint.Style.FILL);
                // The fill colour's own alpha is scaled by the fill fraction, so an opaque colour
                // at 0.5 is drawn with alpha 127.
                paint.setColor(Color.argb((int) (Color.alpha(c) * fill), Color.red(c), Color.green(c), Color.blue(c)));
                canvas.drawPath(glyphs[i], paint);
            }
        }
        // Redrawing continues until both the fill and the last glyph's trace are done. With the
        // defaults and 3 glyphs, that is until t reaches max(2200, 2 * 1000 + 2000) = 4000 ms.
        if (t < fillStart + fillTime || t < (glyphs.length - 1) * traceTimePerGlyph + traceTime) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Reads a colour array resource into plain ints; entries with no value become white.
     */
    private static int[] colors(Resources res, int id) {
        TypedArray array = res.obtainTypedArray(id);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.WHITE);
        }
        array.recycle();
        return colors;
    }

    private static int color(int[] colors, int i) {
        // Colours cycle by index, so with two colours the glyphs alternate between them; an empty
        // array gives white for every glyph.
        return colors.length == 0 ? Color.WHITE : colors[i % colors.length];
    }
}
