package com.selbenix.app.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code" button of the SMS screens. A click starts a 60 s countdown during which the
 * button is disabled and shows the seconds left; resetState() ends it at once, so a code can be
 * asked for again.
 */
public class CountdownView extends AppCompatTextView {
    private static final String TEXT = "获取验证码";
    private int secondsLeft;
    private final Runnable tick = this::tick;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT);
    }

    @Override
    public boolean performClick() {
        secondsLeft = 60;
        setEnabled(false);
        tick();
        return super.performClick();
    }

    private void tick() {
        if (secondsLeft == 0) {
            resetState();
            return;
        }
        setText(secondsLeft-- + "s");
        postDelayed(tick, 1000);
    }

    public void resetState() {
        removeCallbacks(tick);
        setEnabled(true);
        setText(TEXT);
    }
}
