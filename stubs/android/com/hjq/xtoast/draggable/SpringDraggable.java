// Stand-in for XToast's SpringDraggable: the window follows a drag and, when let go, springs to the nearer side
// of the screen. A touch that does not move past the slop stays a click on the window's views.
package com.hjq.xtoast.draggable;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

public class SpringDraggable {
    private XToast<?> toast;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public void start(XToast<?> toast) {
        this.toast = toast;
    }

    /** Returns true while the window is being dragged. */
    public boolean onTouch(View decor, MotionEvent ev) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY)
                        > ViewConfiguration.get(decor.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    int[] location = new int[2];
                    decor.getLocationOnScreen(location);
                    params.gravity = Gravity.TOP | Gravity.START;
                    startX = location[0];
                    startY = location[1];
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                }
                if (dragging) {
                    toast.moveTo(startX + (int) (ev.getRawX() - downX), startY + (int) (ev.getRawY() - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int screenWidth = decor.getResources().getDisplayMetrics().widthPixels;
                    int toX = params.x + decor.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - decor.getWidth();
                    int y = params.y;
                    ValueAnimator animator = ValueAnimator.ofInt(params.x, toX).setDuration(300);
                    animator.addUpdateListener(a -> toast.moveTo((int) a.getAnimatedValue(), y));
                    animator.start();
                }
                break;
        }
        return dragging;
    }
}
