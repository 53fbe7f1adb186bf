// Stand-in for XToast: a small floating window (an overlay window of the application context) holding one
// layout, placed by gravity and offsets, with click listeners on its views and an optional drag behaviour.
package com.hjq.xtoast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hjq.xtoast.draggable.SpringDraggable;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private SpringDraggable draggable;
    private boolean showing;

    public XToast(Application application) {
        context = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        decorView = new FrameLayout(application) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return draggable != null && draggable.onTouch(this, ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (draggable == null) {
                    return super.onTouchEvent(ev);
                }
                draggable.onTouch(this, ev);
                return true;
            }
        };
    }

    public X setView(int layoutId) {
        decorView.removeAllViews();
        decorView.addView(LayoutInflater.from(context).inflate(layoutId, decorView, false));
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return (X) this;
    }

    public X setXOffset(int x) {
        params.x = x;
        return (X) this;
    }

    public X setYOffset(int y) {
        params.y = y;
        return (X) this;
    }

    /**
     * Takes only a SpringDraggable here, where XToast accepts any of its draggable kinds through a
     * common base class.
     */
    public X setDraggable(SpringDraggable draggable) {
        this.draggable = draggable;
        draggable.start(this);
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int viewId, OnClickListener<V> listener) {
        decorView.findViewById(viewId).setOnClickListener(v -> listener.onClick(this, (V) v));
        return (X) this;
    }

    public X show() {
        if (!showing) {
            windowManager.addView(decorView, params);
            showing = true;
        }
        return (X) this;
    }

    public void cancel() {
        if (showing) {
            windowManager.removeView(decorView);
            showing = false;
        }
    }

    public Context getContext() {
        return context;
    }

    /** From the application context, so the activity starts in a new task. */
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    /** Moves the window to x, y (in the current gravity's frame). */
    public void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }
}
