/*
 * Hosts a content view in a window added straight to WindowManager, at the position and size taken
 * from FloatWindowParams, and moves that window when dragged. show and close add and remove the
 * window at most once each, tracked by windowShow. Touches go to the children until a move goes
 * more than 10 px from the down point. From then this view takes the stream and shifts the window
 * by the raw finger offset from the window position recorded at down.
 */
package com.selbenix.app.video.float_window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.window.FloatWindowParams;

/**
 * 悬浮窗：把播放器容器放进系统窗口，可拖动
 */
public class FloatViewWindow extends FrameLayout {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private boolean windowShow;
    private float downX, downY;
    private int downWindowX, downWindowY;

    public FloatViewWindow(Context context, View contentView, FloatWindowParams params) {
        super(context);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = params.getWindowType();
        // Top-start gravity makes x and y offsets from the screen's top-left corner, which the
        // drag arithmetic relies on.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, and touches outside it pass to windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.x = params.getX();
        layoutParams.y = params.getY();
        layoutParams.width = params.getWidth();
        layoutParams.height = params.getHeight();
    }

    public void setRoundRectShape(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the view's current size, and clipping to it
                // rounds the content's corners too.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setElevationShadow(float elevation) {
        setElevation(elevation);
    }

    public boolean isWindowShow() {
        return windowShow;
    }

    public void show() {
        if (!windowShow) {
            // Adding a view that is already added throws, so windowShow guards both this call and
            // the removal.
            windowManager.addView(this, layoutParams);
            windowShow = true;
        }
    }

    public void close() {
        if (windowShow) {
            windowManager.removeViewImmediate(this);
            windowShow = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used because the window moves under the finger, which would
        // shift view-local ones.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            downWindowX = layoutParams.x;
            downWindowY = layoutParams.y;
        }
        // A move counts as a drag only beyond 10 px; 6 px across and 8 px down is exactly 10 and
        // stays with the children. Once this returns true, the rest of the gesture goes to
        // onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > 10;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves that arrive while the window is not shown are ignored, so updateViewLayout is
        // never called on a view that is not attached.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && windowShow) {
            layoutParams.x = downWindowX + (int) (ev.getRawX() - downX);
            layoutParams.y = downWindowY + (int) (ev.getRawY() - downY);
            windowManager.updateViewLayout(this, layoutParams);
        }
        // Consuming every event, including a down that no child took, keeps the following moves
        // coming here.
        return true;
    }
}
