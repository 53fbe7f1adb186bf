package com.kk.taurus.playerbase.touch;

import android.view.MotionEvent;

/** Stand-in for PlayerBase's gesture listener: a receiver implementing it gets the gestures on the player view. */
public interface OnTouchGestureListener {
    void onSingleTapConfirmed(MotionEvent event);

    void onLongPress(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onEndGesture();
}
