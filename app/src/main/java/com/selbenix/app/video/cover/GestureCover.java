/*
 * Turns drags on the player into seeking, screen brightness and media volume changes, each
 * previewed in its own box. onDown snapshots the starting volume, brightness and playback
 * position. The first onScroll of a drag then fixes the mode for the rest of the gesture, from the
 * dominant direction and, for vertical drags, the half the drag started in. Brightness and volume
 * are applied at every scroll, but a seek is only previewed while dragging and requested once in
 * onEndGesture. Position and duration come from onTimerUpdate, so seeking does nothing until an
 * update with a positive duration has arrived.
 */
package com.selbenix.app.video.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.selbenix.app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 手势 封面：横向滑动快进快退，左半边上下滑动调亮度，右半边调音量
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener, OnTimerUpdateListener {

    @BindView(R.id.cover_player_gesture_operation_volume_box)
    public View mVolumeBox;
    @BindView(R.id.cover_player_gesture_operation_brightness_box)
    public View mBrightnessBox;
    @BindView(R.id.cover_player_gesture_operation_volume_icon)
    public AppCompatImageView mVolumeIcon;
    @BindView(R.id.cover_player_gesture_operation_volume_text)
    public AppCompatTextView mVolumeText;
    @BindView(R.id.cover_player_gesture_operation_brightness_text)
    public AppCompatTextView mBrightnessText;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_box)
    public View mFastForwardBox;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_step_time)
    public AppCompatTextView mFastForwardStepTime;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time)
    public AppCompatTextView mFastForwardProgressTime;

    private Unbinder unbinder;
    private AudioManager audioManager;
    // 0 = 未定, 1 = 快进, 2 = 亮度, 3 = 音量
    private int mode;
    private int startVolume;
    private float startBrightness;
    private int startPosition;
    private int currentPosition;
    private int duration;
    /**
     * -1 means there is no seek target, and onEndGesture then sends no seek.
     */
    private int seekPosition = -1;

    public GestureCover(Context context) {
        super(context);
        // Fetched once; volume is read and written on STREAM_MUSIC only.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @Override
    public void onDown(MotionEvent event) {
        mode = 0;
        seekPosition = -1;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A non-Activity context keeps -1, and screenBrightness is negative when the window
        // follows the system setting; both cases start from 0.5.
        startBrightness = -1f;
        if (getContext() instanceof Activity) {
            startBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        }
        if (startBrightness < 0) {
            startBrightness = 0.5f;
        }
        // Taken from the last timer update, so a seek is relative to where playback stood at
        // touch-down.
        startPosition = currentPosition;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return;
        }
        int width = getView().getWidth(), height = getView().getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // dy is taken from start minus end, so an upward drag is positive and raises brightness or
        // volume.
        float dx = e2.getX() - e1.getX(), dy = e1.getY() - e2.getY();
        if (mode == 0) {
            // Ties go to seeking. For example, with width 1000, a drag starting at x 300 with dx
            // 20 and dy -80 is vertical and left of 500, so mode 2 (brightness).
            mode = Math.abs(dx) >= Math.abs(dy) ? 1 : (e1.getX() < width / 2f ? 2 : 3);
        }
        if (mode == 1) {
            if (duration <= 0) {
                return;
            }
            // A full-width drag spans the whole video or two minutes, whichever is shorter. For
            // example, width 1000, duration 600000 and dx 250 give 0.25 × 120000 = 30000 ms; with
            // duration 60000 the same drag gives 15000.
            int step = (int) (dx / width * Math.min(duration, 120000));
            // Clamped to 0..duration, so a drag past either end stops at the start or the end.
            seekPosition = Math.max(0, Math.min(duration, startPosition + step));
            // The sign comes from step, and the seconds truncate, so a step of -999 ms displays
            // "-0s".
            mFastForwardStepTime.setText((step >= 0 ? "+" : "-") + Math.abs(step / 1000) + "s");
            mFastForwardProgressTime.setText(TimeUtil.getTime(TimeUtil.getFormat(duration), seekPosition)
                    + "/" + TimeUtil.getTime(TimeUtil.getFormat(duration), duration));
            mFastForwardBox.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            // A drag over the full height shifts brightness by 1.0, clamped to 0.01..1. For
            // example, a start of 0.5 dragged up a quarter of the height gives 0.75, shown as 75%.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / height));
            if (getContext() instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                lp.screenBrightness = brightness;
                ((Activity) getContext()).getWindow().setAttributes(lp);
            }
            mBrightnessText.setText((int) (brightness * 100) + "%");
            mBrightnessBox.setVisibility(View.VISIBLE);
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The full height maps to max steps, and the int cast truncates toward zero. For
            // example, with max 15, a drag of a tenth of the height gives 1.5, which becomes one
            // step.
            int volume = Math.max(0, Math.min(max, startVolume + (int) (dy / height * max)));
            // Flags 0 means no system volume UI is shown alongside the cover's own box.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            // The check avoids dividing by zero when the stream reports a maximum of 0.
            mVolumeText.setText((max == 0 ? 0 : volume * 100 / max) + "%");
            mVolumeBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEndGesture() {
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
        mFastForwardBox.setVisibility(View.GONE);
        // Only seek gestures that produced a target send a seek, with the position in ms under
        // int_data.
        if (mode == 1 && seekPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", seekPosition);
            requestSeek(bundle);
        }
        mode = 0;
        seekPosition = -1;
    }

    @Override
    public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
        // These stored values feed onDown's start position and the duration bound in onScroll.
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }
}
