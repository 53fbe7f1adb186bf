// Stand-in for TvRecyclerView (owen): a RecyclerView for remote-control use. Its OnItemListener hears when an
// item loses focus (a), gains focus (b), and when the OK/Enter key is pressed on the focused item (c); touch
// clicks stay with the adapter's own listeners.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private OnItemListener onItemListener;
    private View selectedChild;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = (oldFocus, newFocus) -> {
        View child = newFocus == null ? null : findContainingItemView(newFocus);
        if (child == selectedChild) {
            return;
        }
        if (selectedChild != null && onItemListener != null) {
            onItemListener.a(this, selectedChild, getChildAdapterPosition(selectedChild));
        }
        selectedChild = child;
        if (child != null && onItemListener != null) {
            onItemListener.b(this, child, getChildAdapterPosition(child));
        }
    };

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        View child = getFocusedChild();
        if (onItemListener != null && child != null
                && (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onItemListener.c(this, child, getChildAdapterPosition(child));
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnItemListener {
        /** The item lost focus. */
        void a(TvRecyclerView parent, View itemView, int position);

        /** The item gained focus. */
        void b(TvRecyclerView parent, View itemView, int position);

        /** OK was pressed on the item. */
        void c(TvRecyclerView parent, View itemView, int position);
    }
}
