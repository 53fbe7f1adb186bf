/*
 * Turns a string from layout attributes into a glyph outline path and animates a stroked copy of
 * it, from nothing to the full outline. onSizeChanged builds the path and its total length for the
 * current size. startAnim drives progress from 0 to 1 through a ValueAnimator, and onDraw turns
 * that progress into a partial path by walking the contours in order. The animator is paused and
 * resumed with window attachment.
 */
package com.github.teltezo.app.ui.anim.path;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.github.teltezo.app.R;

/**
 * Writes a text stroke by stroke: the outline of each letter is drawn along its length over the
 * duration, in the foreground colour over the whole outline in the background colour.
 */
public class TextPathAnimView extends View {

    /**
     * onStart fires when a run starts. onUpdate fires after each frame's progress is stored and a
     * redraw is requested. onEnd fires when the run ends, which also happens after a cancel.
     */
    public interface AnimListener {
        void onStart();

        void onUpdate();

        void onEnd();
    }

    private final String text;
    private final long duration;
    private final boolean loop;
    private final float sizeScale;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path textPath = new Path();
    private final Path drawnPath = new Path();
    /** The length of all of textPath's contours. */
    private float textLength;
    /**
     * Fraction of textLength drawn in the foreground colour, from 0 to 1, written by the animator
     * on each frame.
     */
    private float progress;
    private AnimListener listener;
    private ValueAnimator animator;

    public TextPathAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextPathAnimView);
        String t = a.getString(R.styleable.TextPathAnimView_text);
        text = t == null ? "" : t;
        duration = a.getInt(R.styleable.TextPathAnimView_duration, 2000);
        loop = a.getBoolean(R.styleable.TextPathAnimView_loop, false);
        sizeScale = a.getFloat(R.styleable.TextPathAnimView_text_size_scale, 1f);
        float stroke = a.getDimension(R.styleable.TextPathAnimView_text_stoke_width, 3f);
        bgPaint.setColor(a.getColor(R.styleable.TextPathAnimView_text_bg_color, Color.GRAY));
        fgPaint.setColor(a.getColor(R.styleable.TextPathAnimView_text_fg_color, Color.WHITE));
        a.recycle();
        bgPaint.setStyle(Paint.Style.STROKE);
        fgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        fgPaint.setStrokeWidth(stroke);
    }

    public void setAnimListener(AnimListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        // Cancelling the previous animator stops two animators from writing progress at once. A
        // listener then hears onEnd for the old run before onStart for the new one.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        // With loop set, the animation repeats from 0 indefinitely, and onEnd comes only on a
        // cancel.
        if (loop) animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(anim -> {
            progress = (float) anim.getAnimatedValue();
            invalidate();
            if (listener != null) listener.onUpdate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) animator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 60% of the view height times the scale: for h = 100 and scale 1 it is
        // 60 px. The text is centred horizontally with its baseline at 70 px.
        textPaint.setTextSize(h * 0.6f * sizeScale);
        float width = textPaint.measureText(text);
        textPaint.getTextPath(text, 0, text.length(), (w - width) / 2f, h * 0.7f, textPath);
        PathMeasure measure = new PathMeasure(textPath, false);
        textLength = 0;
        // PathMeasure reports one contour at a time, so the loop sums them: contours of 40 and 60
        // px give 100.
        do {
            textLength += measure.getLength();
        } while (measure.nextContour());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(textPath, bgPaint);
        // drawnPath is reused, so it is cleared before getSegment appends this frame's pieces.
        drawnPath.reset();
        PathMeasure measure = new PathMeasure(textPath, false);
        // Each contour takes up to its full length from this budget. With contours of 40 and 60
        // and progress 0.5, the budget is 50: all 40 of the first contour are drawn, 10 of the
        // second, and the loop stops at -50.
        float remaining = textLength * progress;
        do {
            float length = measure.getLength();
            // startWithMoveTo true keeps each contour's piece separate instead of joining it to
            // the previous piece.
            measure.getSegment(0, Math.min(length, remaining), drawnPath, true);
            remaining -= length;
        } while (remaining > 0 && measure.nextContour());
        canvas.drawPath(drawnPath, fgPaint);
    }
}
