/*
 * Turns touch gestures on a video overlay into playback, volume and brightness changes.
 * dispatchTouchEvent feeds each event to a GestureDetector. The first scroll of a gesture fixes
 * its kind: horizontal for seeking, right-half vertical for volume, or left-half vertical for
 * window brightness. Each scroll step shows only the matching indicator box. On finger-up,
 * onEndGesture hides every box, sends any pending seek to the attached VideoWebView, and resets
 * the per-gesture state. A double tap toggles pause and play.
 */
package com.selbenix.app.view.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbenix.app.R;
import com.selbenix.app.view.activity.BaseActivity;

public class VideoView extends RelativeLayout {

    @BindView(R.id.cover_player_gesture_operation_volume_box)
    public ConstraintLayout mVolumeBox;

    @BindView(R.id.cover_player_gesture_operation_brightness_box)
    public ConstraintLayout mBrightnessBox;

    @BindView(R.id.cover_player_gesture_operation_volume_progressBar)
    public ProgressBar mVolumeProgressBar;

    @BindView(R.id.cover_player_gesture_operation_brightness_progressBar)
    public ProgressBar mBrightnessProgressBar;

    @BindView(R.id.cover_player_gesture_operation_fast_forward_box)
    public LinearLayout mFastForwardBox;

    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_step_time)
    public AppCompatTextView mFastForwardStepTime;

    private GestureDetector mGestureDetector;

    /**
     * Set to -1 when no brightness base has been captured for the current gesture;
     * onLeftVerticalSlide reads the window value on its first call and onEndGesture resets it.
     */
    private float brightness = -1;
    /**
     * volume is the music-stream level at the start of the gesture, used as the base for volume
     * drags; seekTime holds the pending seek offset until finger-up.
     */
    private int volume = -1, mMaxVolume, seekTime;
    /**
     * firstTouch is set by onDown so that the first onScroll decides the gesture kind, which the
     * two slide flags then hold until onEndGesture clears them.
     */
    private boolean firstTouch, horizontalSlide, rightVerticalSlide;
    private AudioManager audioManager;

    private VideoWebView videoWebView;

    public VideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_videoview, this);
        ButterKnife.bind(this);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The maximum is read once here and later scales drag fractions into stream volume steps.
        this.mMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.volume = getVolume();
        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    /**
     * 获取音量
     *
     * @return int
     */
    private int getVolume() {
        this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Clamps the stream volume to at least 0 so drag arithmetic never starts from a negative
        // base.
        if (this.volume < 0) {
            this.volume = 0;
        }
        return this.volume;
    }

    /**
     * 分发事件
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Ending the gesture runs before the detector sees the UP event, so the seek and hiding
        // happen once per lift, whatever the detector does.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onEndGesture();
        }
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 滑动touch结束
     */
    private void onEndGesture() {
        volume = -1;
        brightness = -1f;
        setVolumeBoxState(false);
        setBrightnessBoxState(false);
        setFastForwardState(false);
        // A seek is sent only if the gesture was horizontal and moved at least one step; if no
        // VideoWebView is attached, the offset is dropped but still reset.
        if (horizontalSlide && seekTime != 0) {
            if (videoWebView != null) {
                videoWebView.videoSeek(seekTime);
            }
            seekTime = 0;
        }
        horizontalSlide = false;
        rightVerticalSlide = false;
    }

    /**
     * 水平滑动
     * @param percent 百分比
     */
    private void onHorizontalSlide(float percent) {
        seekTime = 0;
        // Truncates toward zero, so a full-width drag gives ±300; e.g. a 0.2 fraction gives 60 and
        // the label "+60/S", and -0.1 gives "-30/S".
        seekTime = (int) (300 * percent);
        if (seekTime != 0) {
            setFastForwardState(true);
            setFastForwardStepTime((seekTime > 0 ? "+" : "") + seekTime + "/S");
        }
    }

    /**
     * 左侧垂直滑动
     * @param percent 百分比
     */
    private void onLeftVerticalSlide(float percent) {
        // The view's context is cast to BaseActivity, so the view must be hosted in one.
        BaseActivity activity = (BaseActivity) getContext();
        if (activity == null) {
            return;
        }
        if (brightness < 0) {
            brightness = activity.getWindow().getAttributes().screenBrightness;
            // A window value of 0 or below, such as the -1 used when the system setting applies,
            // is replaced by a mid-level start of 0.5.
            if (brightness <= 0.0f) {
                brightness = 0.5f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        setVolumeBoxState(false);
        setFastForwardState(false);
        setBrightnessBoxState(true);
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        // The target is the gesture's starting base plus the total drag fraction, clamped to
        // [0.01, 1]; e.g. base 0.5 with fraction 0.3 gives 0.8 and progress 80.
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        if (mBrightnessProgressBar != null) {
            mBrightnessProgressBar.setProgress((int) (lpa.screenBrightness * 100));
        }
        activity.getWindow().setAttributes(lpa);
    }

    /**
     * 右侧垂直滑动
     * @param percent 百分比
     */
    private void onRightVerticalSlide(float percent) {
        // Adds the scaled drag to the volume captured at onDown and clamps it to [0, max]; e.g.
        // max 15, start 5, fraction 0.4 gives 6 + 5 = 11.
        int index = (int) (percent * this.mMaxVolume) + this.volume;
        if (index <= this.mMaxVolume) {
            if (index < 0) {
                index = 0;
            }
        } else {
            index = this.mMaxVolume;
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // Converts the level to a percentage for the progress bar; e.g. 11 of 15 gives 73.
        final int i = (int) (((index * 1.0) / this.mMaxVolume) * 100);
        setBrightnessBoxState(false);
        setFastForwardState(false);
        setVolumeBoxState(true);
        if (mVolumeProgressBar != null) {
            mVolumeProgressBar.setProgress(i);
        }
    }

    // 手机Touch监听器
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Double tap hands pause or play to the VideoWebView when one is attached.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if(videoWebView != null) {
                videoWebView.videoPauseOrPlay();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Re-reads the stream volume at each touch-down, because onEndGesture sets volume to
            // -1.
            firstTouch = true;
            volume = getVolume();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 获取手机坐标位置
            float oldX = e1.getX(), oldY = e1.getY();
            // 获取滑动的偏移坐标
            float deltaY = oldY - e2.getY();
            // Both deltas are measured from the gesture's first point, not the previous event, so
            // each percent is the whole drag so far; upward and leftward moves give positive
            // values.
            float deltaX = oldX - e2.getX();
            // The kind is fixed from the first scroll step's own distances, and the side comes
            // from where the finger went down relative to the view's half width.
            int windowWidth = getWidth();
            int windowHeight = getHeight();
            // 判断滑动方向
            if (firstTouch) {
                // 用户是否是水平滑动
                horizontalSlide = Math.abs(distanceX) >= Math.abs(distanceY);
                // 用户是否是右边垂直滑动
                rightVerticalSlide = oldX > windowWidth * 0.5f;
                firstTouch = false;
            }
            if (horizontalSlide) {
                // Negated so a rightward drag gives a positive (forward) fraction of the view
                // width.
                float percent = -deltaX / windowWidth;
                onHorizontalSlide(percent);
            } else {
                // Vertical drags longer than the view height are ignored.
                if(Math.abs(deltaY) > windowHeight) {
                    return false;
                }
                float percent = deltaY / windowHeight;
                if (rightVerticalSlide) {
                    onRightVerticalSlide(percent);
                } else {
                    onLeftVerticalSlide(percent);
                }
            }
            return false;
        }

    };

    /**
     * 设置快进
     * @param stepTime String
     */
    private void setFastForwardStepTime(String stepTime) {
        if (mFastForwardStepTime == null) {
            return;
        }
        // A null label is shown as empty text.
        mFastForwardStepTime.setText(stepTime == null ? "" : stepTime);
    }

    /**
     * 设置快进状态
     * @param visible boolean
     */
    private void setFastForwardState(boolean visible) {
        if (mFastForwardBox == null) {
            return;
        }
        mFastForwardBox.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置亮度状态
     * @param visible boolean
     */
    public void setBrightnessBoxState(boolean visible) {
        if (mBrightnessBox == null) {
            return;
        }
        mBrightnessBox.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置音量状态
     * @param visible boolean
     */
    public void setVolumeBoxState(boolean visible) {
        if (mVolumeBox == null) {
            return;
        }
        mVolumeBox.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置videoWebView
     * @param videoWebView VideoWebView
     */
    public void setVideoWebView(VideoWebView videoWebView) {
        // Without a VideoWebView, double taps and finished horizontal seeks have no effect.
        this.videoWebView = videoWebView;
    }

}
