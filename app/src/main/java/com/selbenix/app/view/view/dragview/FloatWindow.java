/*
 * Builds in code a horizontal row holding a handle labelled 菜单 and a hidden row of two items, and
 * places it over an activity's content view at x, y. The handle has both a click listener and a
 * touch listener. Once a finger passes the touch slop, the touch listener moves the whole row by
 * translation; otherwise the tap reaches openOrCloseMenu, which toggles the hidden row and tells
 * the listener its new state. Nothing appears until show is called, and show casts the context to
 * Activity.
 */
package com.selbenix.app.view.view.dragview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A floating button over the activity's content, at x, y (px), that can be dragged. A tap opens
 * or closes its menu of two items, close and back; opening and closing are reported through
 * onExpand and onClose.
 */
public class FloatWindow {

    public interface IOnItemClicked {
        void onCloseItemClick();

        void onBackItemClick();

        void onClose();

        void onExpand();
    }

    private final Context context;
    private final IOnItemClicked listener;
    private final LinearLayout layout;
    private final LinearLayout menu;
    private final int x;
    private final int y;
    /**
     * Starts false to match the GONE set on the menu row, so the first tap opens it.
     */
    private boolean menuOpen = false;

    public FloatWindow(Context context, int x, int y, IOnItemClicked listener) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.listener = listener;
        layout = new LinearLayout(context);
        View button = item("菜单", v -> openOrCloseMenu());
        dragWith(button);
        layout.addView(button);
        menu = new LinearLayout(context);
        menu.addView(item("关闭", v -> listener.onCloseItemClick()));
        menu.addView(item("返回", v -> listener.onBackItemClick()));
        menu.setVisibility(View.GONE);
        layout.addView(menu);
    }

    private TextView item(String text, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(Color.DKGRAY);
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(onClick);
        return item;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void dragWith(View handle) {
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Kept across gestures: the raw touch x and y at down, then the row's translation at that
        // moment, so each move is applied from where this drag began.
        float[] down = new float[4];
        handle.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = event.getRawX();
                    down[1] = event.getRawY();
                    down[2] = layout.getTranslationX();
                    down[3] = layout.getTranslationY();
                    // Not consuming the down lets the view's own handling run, so a gesture that
                    // stays within the slop still ends as a click.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - down[0], dy = event.getRawY() - down[1];
                    // Example: with a slop of 16 px, a 10 px move to the right is ignored and the
                    // tap survives; a 20 px move starts the drag.
                    if (Math.abs(dx) < slop && Math.abs(dy) < slop) return false;
                    layout.setTranslationX(down[2] + dx);
                    layout.setTranslationY(down[3] + dy);
                    // Clearing the pressed state keeps the up that ends a drag from firing the
                    // click and toggling the menu.
                    v.setPressed(false);
                    return true;
                default:
                    return false;
            }
        });
    }

    public void show() {
        // A second show adds the row only once; the margins set its starting place, and any drag
        // translation is added on top of them.
        if (layout.getParent() != null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(layout, params);
    }

    public void dismiss() {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    public void openOrCloseMenu() {
        menuOpen = !menuOpen;
        menu.setVisibility(menuOpen ? View.VISIBLE : View.GONE);
        if (menuOpen) {
            listener.onExpand();
        } else {
            listener.onClose();
        }
    }
}
