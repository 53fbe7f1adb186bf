package com.selbenix.app.view.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The overlay behind the open menu of a FloatWindow: shown while the menu is open, so that a tap
 * beside the menu reaches the overlay's click listener.
 */
public class SpeedDialOverlayLayout extends FrameLayout {

    public SpeedDialOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
