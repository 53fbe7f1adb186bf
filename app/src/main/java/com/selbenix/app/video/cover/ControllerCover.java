/*
 * Draws the playback controls over a playerbase video view: top and bottom bars, seek bar, lock
 * button, episode and picture-quality panels, aspect and speed settings, and danmaku input. Input
 * arrives four ways. Shared group values come in through the listener for the keys it filters,
 * player events through onPlayerEvent, private events through onPrivateEvent, and periodic
 * progress through onTimerUpdate. User actions go out as receiver events with negative codes or as
 * requestPause, requestResume and requestSeek calls. A main-looper handler hides the controller 3
 * seconds after it is shown and delays seeks by 300 ms. Views exist only between onReceiverBind
 * and onReceiverUnBind, and the group listener is registered and removed inside that window. The
 * constructor creates and enables an orientation listener that turns device rotation into portrait
 * or landscape events while fullScreen, locked, canRotate and the gravity setting allow it.
 */
package com.selbenix.app.video.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.base.PreferenceUtils;
import androidx.base.FullScreenHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.selbenix.app.R;
import com.selbenix.app.adapter.ControllerPlayerAdapter;
import com.selbenix.app.adapter.SwitvhVideoAdapter;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.tool.KeyboardUtils;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * The static methods below take the cover as an argument and only read or write its private fields
 * or forward to its private methods, so other classes can reach that state.
 */
public class ControllerCover extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {
    @BindView(R.id.cover_player_controller_top_container)
    public View mTopContainer;
    @BindView(R.id.cover_player_controller_bottom_container)
    public View mBottomContainer;

    /**
     * Shown only in full screen, and only once a private event has set danmakuAvailable.
     */
    @BindView(R.id.cover_player_controller_text_view_video_danmuku)
    public AppCompatImageView mDanmukuIcon;
    @BindView(R.id.cover_player_controller_seek_bar)
    public AppCompatSeekBar mSeekBar;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    public AppCompatTextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    public AppCompatTextView mTotalTime;
    @BindView(R.id.cover_player_controller_image_view_switch_screen)
    public AppCompatImageView mSwitchScreen;
    @BindView(R.id.cover_player_controller_text_view_episode)
    public AppCompatTextView episode;
    @BindView(R.id.cover_player_controller_text_view_picture_quality)
    public AppCompatTextView picture_quality;
    @BindView(R.id.cover_player_controller_image_view_play_state)
    public AppCompatImageView mStateIcon;
    @BindView(R.id.cover_player_controller_lock)
    public AppCompatImageView mLock;
    /**
     * Its range is 0 to 120 and it is read as seconds; the preference behind it stores
     * milliseconds.
     */
    @BindView(R.id.cover_player_controller_text_view_video_skip_time_seekbar)
    public AppCompatSeekBar skipTimeSeekBar;
    @BindView(R.id.cover_player_controller_text_view_video_skip_time_textview)
    public AppCompatTextView skipTimeTextview;
    @BindView(R.id.cover_player_controller_text_view_video_gravity)
    public AppCompatImageView coverPlayerControllerTextViewVideoGravity;
    /**
     * Thin bar that mirrors the seek bar's max, progress and secondary progress;
     * setControllerVisible shows it only while the screen is locked in full screen.
     */
    @BindView(R.id.cover_player_controller_bottom_progress)
    public ProgressBar mBottom_progress;
    @BindView(R.id.cover_player_controller_text_view_video_title)
    public AppCompatTextView mTopTitle;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    public AppCompatImageView mBackIcon;
    @BindView(R.id.cover_player_controller_image_view_play_next_episode)
    public AppCompatImageView nextEpisode;
    @BindView(R.id.cover_player_controller_text_view_video_menu)
    public AppCompatImageView mMenu;
    @BindView(R.id.danmaku_editText)
    public AppCompatEditText danmakuEditText;
    /**
     * Shows the current length of the danmaku text as "n/36" from afterTextChanged.
     */
    @BindView(R.id.danmaku_editText_length_view)
    public AppCompatTextView danmakuEditTextLengthView;
    @BindView(R.id.danmaku_edit_view_main)
    public ConstraintLayout danmakuEditViewMain;
    @BindView(R.id.episode_main)
    public ConstraintLayout episodeMain;
    @BindView(R.id.episode_RecyclerView)
    public RecyclerView episodeRecyclerView;
    @BindView(R.id.picture_quality_main)
    public ConstraintLayout pictureQualityMain;
    @BindView(R.id.picture_quality_RecyclerView)
    public RecyclerView pictureQualityRecyclerView;
    /**
     * Panel holding the aspect and speed options; the menu button opens it and tapping the panel
     * itself closes it.
     */
    @BindView(R.id.playerSettingView)
    public ConstraintLayout playerSettingView;
    /**
     * Each aspect option turns accent-coloured when chosen and sends its own event code; the
     * others reset to the normal text colour.
     */
    @BindView(R.id.ASPECT_16_9)
    public AppCompatTextView ASPECT_16_9;
    @BindView(R.id.ASPECT_4_3)
    public AppCompatTextView ASPECT_4_3;
    @BindView(R.id.ASPECT_FILL)
    public AppCompatTextView ASPECT_FILL;
    @BindView(R.id.ASPECT_MATCH)
    public AppCompatTextView ASPECT_MATCH;
    @BindView(R.id.ASPECT_FIT)
    public AppCompatTextView ASPECT_FIT;
    @BindView(R.id.ASPECT_ORIGIN)
    public AppCompatTextView ASPECT_ORIGIN;
    /**
     * Speed options from 1.0 to 2.0, handled the same way through selectPlaySpeed.
     */
    @BindView(R.id.seep100)
    public AppCompatTextView seep100;
    @BindView(R.id.seep125)
    public AppCompatTextView seep125;
    @BindView(R.id.seep150)
    public AppCompatTextView seep150;
    @BindView(R.id.seep175)
    public AppCompatTextView seep175;
    @BindView(R.id.seep200)
    public AppCompatTextView seep200;

    private DataSource dataSource;
    private Unbinder unbinder;
    /**
     * The "what" of the only message the handler acts on; scheduleHideMessage and
     * removeHideMessage both key on it, so at most one hide is pending at a time.
     */
    private final int hideMessageCode = 101;
    /**
     * The play whose players fill the episode grid; it starts empty and non-null, but the group
     * value can replace it with null, so each reader checks it first.
     */
    private Play play = new Play();
    /**
     * The adapter holds this same list, so updates use clear and addAll on it and never reassign
     * it; a new list would not reach the grid.
     */
    private List<Player> players = new ArrayList<>();
    /**
     * Every play in the series; an episode click walks all of them to reset their click marks.
     */
    private List<Play> episodes = new ArrayList<>();
    /**
     * Created in onReceiverBind; before that it is null, and setControllerVisible(true) in full
     * screen would fail on it.
     */
    private List<SwitchVideoModel> pictureQualities;
    private ControllerPlayerAdapter playerAdapter;
    private SwitvhVideoAdapter pictureQualityAdapter;
    /**
     * Position of the pending seek; -1 means no seek was scheduled.
     */
    private int seekProgress = -1;
    /**
     * Set false when a drag ends so timer ticks cannot pull the thumb back before the seek lands;
     * player events -99015 and -99014, or the group value, set it true again.
     */
    private boolean timerUpdateEnabled = true;
    /**
     * The running fades are kept so that a new show or hide can cancel them before starting its
     * own.
     */
    private ObjectAnimator topAnimator;
    private ObjectAnimator bottomAnimator;
    /**
     * Runs on the main looper, so the hide and the delayed seek both touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == hideMessageCode) {
                setControllerVisible(false);
            }
        }
    };

    /**
     * Format string from TimeUtil.getFormat for the current duration; null forces onTimerUpdate to
     * build it again.
     */
    private String durationText;
    /**
     * Last buffer percentage reported by the timer; updateProgress scales it by the duration.
     */
    private int bufferPercentage;
    private boolean topEnabled;
    private boolean gestureEnabled = true;
    private boolean videoGravityOpen = true;
    private boolean canRotate = false;
    private boolean alwaysLandscape = false;
    private boolean locked = false;
    private boolean windowMode = false;
    private boolean danmakuAvailable = false;
    /**
     * Receives only the keys from filterKeys. Each branch casts the value to the type that key is
     * expected to carry, so a value of another type throws ClassCastException.
     */
    private IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"complete_show", "timer_update_enable", "data_source", "isLandscape", "isCanRotate", "isAlwaysLandscap", "onDestroy", "controller_is_window", "controller_top_enable", "controller_top_episode_data", "controller_top_episode_plays", "controller_top_picture_quality_data"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            // While the completion view is shown, the controller hides and tap gestures are
            // ignored; a false value only turns gestures back on.
            if (key.equals("complete_show")) {
                boolean show = (boolean) value;
                if (show) {
                    setControllerVisible(false);
                }
                updateGestureEnabled(!show);
            } else if (key.equals("controller_top_enable")) {
                topEnabled = (boolean) value;
                if (!topEnabled) {
                    setTopContainerVisible(false);
                }
            } else if (key.equals("controller_is_window")) {
                windowMode = (boolean) value;
                if (windowMode) {
                    setTopContainerVisible(false);
                }
            } else if (key.equals("isLandscape")) {
                setFullScreen((boolean) value);
            } else if (key.equals("onDestroy")) {
                if (getOrientationListener(ControllerCover.this) != null) {
                    getOrientationListener(ControllerCover.this).disable();
                }
            } else if (key.equals("isCanRotate")) {
                canRotate = (boolean) value;
            } else if (key.equals("isAlwaysLandscap")) {
                alwaysLandscape = (boolean) value;
            } else if (key.equals("timer_update_enable")) {
                timerUpdateEnabled = (boolean) value;
            } else if (key.equals("data_source")) {
                DataSource value1 = (DataSource) value;
                setDataSource(value1);
            } else if (key.equals("controller_top_episode_plays")) {
                episodes = (List<Play>) value;
                if (episodes == null || episodes.size() == 0) {
                    episode.setVisibility(View.GONE);
                }
            } else if (key.equals("controller_top_episode_data")) {
                play = (Play) value;
                if (play != null && play.players != null && play.players.size() > 1) {
                    players.clear();
                    players.addAll(play.players);
                    if (playerAdapter != null)
                        playerAdapter.notifyDataSetChanged();
                    setControllerVisible(false);
                }
            } else if (key.equals("controller_top_picture_quality_data")) {
                List<SwitchVideoModel> models = (List<SwitchVideoModel>) value;
                if (models != null && models.size() > 0) {
                    pictureQualities.clear();
                    pictureQualities.addAll(models);
                    if (pictureQualityAdapter != null)
                        pictureQualityAdapter.notifyDataSetChanged();
                    for (SwitchVideoModel v : pictureQualities) {
                        if (v.isClick()) {
                            picture_quality.setText(v.getName());
                        }
                    }
                    if (isFullScreen(ControllerCover.this) && models.size() > 1) {
                        //大于1才显示画质按钮
                        picture_quality.setVisibility(View.VISIBLE);
                    } else if (models.size() == 1) {
                        picture_quality.setVisibility(View.GONE);
                    }
                } else {
                    picture_quality.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * During a drag only user changes redraw the time and bars, with no seek; releasing the thumb
     * hands the final position to scheduleSeek.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                updateProgressDisplay(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scheduleSeek(seekBar.getProgress());
        }
    };

    /**
     * Held in a field so removeCallbacks can find this exact instance; a new lambda each time
     * would never match.
     */
    private Runnable seekRunnable = this::seekToPendingProgress;

    public static boolean isLocked(ControllerCover cover) {
        return cover.locked;
    }

    public static boolean isAlwaysLandscape(ControllerCover cover) {
        return cover.alwaysLandscape;
    }

    public static boolean setAlwaysLandscape(ControllerCover cover, boolean value) {
        cover.alwaysLandscape = value;
        return cover.alwaysLandscape;
    }

    public static boolean isFullScreen(ControllerCover cover) {
        return cover.fullScreen;
    }

    /**
     * These three forward the same way; the orientation listener calls them with -99, -98 and -97
     * and a null bundle.
     */
    public static void notifyPortraitEvent(ControllerCover controllerCover, int code, Bundle bundle) {
        controllerCover.notifyReceiverEvent(code, bundle);
    }

    public static void notifyReverseLandscapeEvent(ControllerCover controllerCover, int code, Bundle bundle) {
        controllerCover.notifyReceiverEvent(code, bundle);
    }

    public static void notifyLandscapeEvent(ControllerCover controllerCover, int code, Bundle bundle) {
        controllerCover.notifyReceiverEvent(code, bundle);
    }


    /**
     * Reads the gravity and danmaku switches from preferences before any view exists; both default
     * to true when unset.
     */
    public ControllerCover(Context context) {
        super(context);
        videoGravityOpen = (boolean) PreferenceUtils.get(context, "video_gravity", true);
        danmakuOpen = (boolean) PreferenceUtils.get(context, "video_OpenDanmaku", true);
        if (orientationListener == null) {
            // Maps sensor degrees to three bands: 340 and above gives portrait, 260 to 280 gives
            // reverse landscape, and 70 to 90 gives landscape. Readings outside these bands, such
            // as 10 or 180, do nothing and leave lastState unchanged.
            orientationListener = new OrientationEventListener(getContext()) {
                private static final int PORTRAIT_STATE = 1;          //当前竖屏状态
                private static final int REVERSE_LANDSCAPE_STATE = 2; //当前反向横屏状态
                private static final int LANDSCAPE_STATE = 3;         //当前正向横屏状态
                // 0 matches none of the three states, so the first reading in any band gets past
                // the repeat checks.
                private int lastState = 0;

                @Override
                public void onOrientationChanged(int orientation) {
                    // These early returns also skip the lastState update, so turning rotation back
                    // on compares against the state recorded before it was turned off.
                    if (!isGravityEnabled(ControllerCover.this) || isWindowMode(ControllerCover.this)) {
                        return;
                    }
                    if (!isCanRotate(ControllerCover.this)) {
                        return;
                    }
                    // Portrait is ignored while locked or always-landscape. Coming from a
                    // landscape state while not in full screen, it is only recorded. Example:
                    // lastState LANDSCAPE, fullScreen true, reading 350 sets PORTRAIT and sends
                    // -99.
                    if (orientation >= 340) {
                        if (isLocked(ControllerCover.this) || isAlwaysLandscape(ControllerCover.this)) {
                            return;
                        }
                        if (lastState == PORTRAIT_STATE) {
                            //防止在竖屏状态浪费过多的事件
                            return;
                        }
                        if (lastState == REVERSE_LANDSCAPE_STATE
                                || lastState == LANDSCAPE_STATE) {

                            //未全屏时只记录状态
                            if (!isFullScreen(ControllerCover.this)) {
                                lastState = PORTRAIT_STATE;
                                return;
                            }
                        }
                        lastState = PORTRAIT_STATE;
                        notifyPortraitEvent(ControllerCover.this, -99, null);
                    } else if (orientation >= 260 && orientation <= 280) {
                        // From portrait while already in full screen, the new state is only
                        // recorded. Example: lastState PORTRAIT, fullScreen false, reading 270
                        // sets REVERSE_LANDSCAPE and sends -98.
                        if (lastState == REVERSE_LANDSCAPE_STATE) {
                            //防止在反向横屏状态浪费过多的事件
                            return;
                        }
                        if (lastState == PORTRAIT_STATE) {
                            //已全屏时只记录状态
                            if (isFullScreen(ControllerCover.this)) {
                                lastState = REVERSE_LANDSCAPE_STATE;
                                return;
                            }
                        }
                        lastState = REVERSE_LANDSCAPE_STATE;
                        notifyReverseLandscapeEvent(ControllerCover.this, -98, null);
                    } else if (orientation >= 70 && orientation <= 90) {
                        // Same as the reverse band. Example: lastState 0, reading 80 sends -97
                        // whatever fullScreen is, because only PORTRAIT triggers the record-only
                        // check.
                        if (lastState == LANDSCAPE_STATE) {
                            //防止在横屏状态浪费过多的事件
                            return;
                        }
                        if (lastState == PORTRAIT_STATE) {
                            //已全屏时只记录状态
                            if (isFullScreen(ControllerCover.this)) {
                                lastState = LANDSCAPE_STATE;
                                return;
                            }
                        }
                        lastState = LANDSCAPE_STATE;
                        notifyLandscapeEvent(ControllerCover.this, -97, null);
                    }
                }
            };
        }
        // Enabled once here; only the onDestroy group value disables it.
        orientationListener.enable();
    }

    /**
     * A null source is ignored and the previous one kept. The title wins over the data string, and
     * if both are empty the shown title stays as it was.
     */
    private void setDataSource(DataSource dataSource) {
        if (dataSource == null)
            return;
        this.dataSource = dataSource;
        String title = dataSource.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            String data = dataSource.getData();
            if (!TextUtils.isEmpty(data)) {
                setTitleText(data);
            }
        }
    }

    private void setTitleText(String title) {
        mTopTitle.setText(title);
    }

    /**
     * durationText carries the format, so both time labels share one layout, for example with or
     * without hours.
     */
    private void setTotalTimeText(int duration) {
        mTotalTime.setText(TimeUtil.getTime(durationText, duration));
    }

    private void updateCurrentTime(int currentPosition) {
        mCurrTime.setText(TimeUtil.getTime(durationText, currentPosition));
    }

    /**
     * Both bars get the same secondary value so the thin bar matches the seek bar while locked.
     */
    private void updateSecondaryProgress(int updateSecondaryProgress) {
        mSeekBar.setSecondaryProgress(updateSecondaryProgress);
        mBottom_progress.setSecondaryProgress(updateSecondaryProgress);
    }

    /**
     * Buffered length is bufferPercentage/100 of the duration. Example: 40 percent of 120000 gives
     * 48000. The max is set before the progress so the progress is not clamped to an old max.
     */
    private void updateProgress(int currentPosition, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currentPosition);
        mBottom_progress.setMax(duration);
        mBottom_progress.setProgress(currentPosition);
        int updateSecondaryProgress = (int) (1f * bufferPercentage / 100f * duration);
        updateSecondaryProgress(updateSecondaryProgress);
    }

    private void updateGestureEnabled(boolean enable) {
        gestureEnabled = enable;
    }

    private void setScreenSwitchVisible(boolean visible) {
        mSwitchScreen.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setControllerVisible(ControllerCover controllerCover, boolean isVisible) {
        controllerCover.setControllerVisible(isVisible);
    }

    private boolean isBottomVisible() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Removing first keeps a single pending hide, so each call restarts the full 3000 ms.
     */
    private void scheduleHideMessage() {
        removeHideMessage();
        handler.sendEmptyMessageDelayed(hideMessageCode, 3000);
    }

    private void removeHideMessage() {
        handler.removeMessages(hideMessageCode);
    }

    /**
     * Debounces seeks: each call replaces the pending runnable, so only the last position given
     * within 300 ms is sent. Timer updates stop first so the bar stays where the user left it.
     */
    private void scheduleSeek(int progress) {
        timerUpdateEnabled = false;
        seekProgress = progress;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 300);
    }

    /**
     * Sends the position in "int_data"; with no position scheduled it does nothing.
     */
    private void seekToPendingProgress() {
        if (seekProgress < 0) {
            return;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", seekProgress);
        requestSeek(bundle);
    }

    /**
     * Showing in full screen brings up the lock, gravity and menu buttons, plus episode, next,
     * danmaku and quality when their data allows. Hiding removes the lock, episode, danmaku input
     * and thin bar, and hides the system bars only in full screen. Showing starts the timer and
     * the 3-second auto-hide; hiding stops both.
     */
    private void setControllerVisible(boolean isVisible) {
        if (isVisible) {
            //显示锁屏按钮
            if (fullScreen) {
                mLock.setVisibility(View.VISIBLE);
                // The episode button stays hidden while locked, but the next button does not check
                // the lock.
                if (play != null && play.players != null && play.players.size() > 1) {
                    //多于一项时才显示选集和下一集按钮
                    if (!locked) {
                        episode.setVisibility(View.VISIBLE);
                    }
                    nextEpisode.setVisibility(View.VISIBLE);
                } else {
                    episode.setVisibility(View.GONE);
                    nextEpisode.setVisibility(View.GONE);
                }
                if (danmakuAvailable)
                    mDanmukuIcon.setVisibility(View.VISIBLE);
                coverPlayerControllerTextViewVideoGravity.setVisibility(View.VISIBLE);
                mMenu.setVisibility(View.VISIBLE);
                if (pictureQualities.size() > 1) {
                    //大于1才显示画质按钮
                    picture_quality.setVisibility(View.VISIBLE);
                } else {
                    picture_quality.setVisibility(View.GONE);
                }
            }
            // The thin bar replaces the bottom bar only in the locked full-screen case, since the
            // bars stay hidden then.
            if (locked && fullScreen) {
                mBottom_progress.setVisibility(View.VISIBLE);
            } else {
                mBottom_progress.setVisibility(View.GONE);
            }
            FullScreenHelper.restoreStatusBar(getContext());
            FullScreenHelper.restoreNavigationBar(getContext());
            requestNotifyTimer();//请求应用定时器
            scheduleHideMessage();
        } else {
            //隐藏锁屏按钮
            mLock.setVisibility(View.GONE);
            episode.setVisibility(View.GONE);
            danmakuEditViewMain.setVisibility(View.GONE);
            mBottom_progress.setVisibility(View.GONE);
            if (fullScreen) {
                FullScreenHelper.hideStatusBar(getContext());
                FullScreenHelper.hideNavigationBar(getContext());
            }
            requestStopTimer();//请求暂停定时器
            removeHideMessage();
        }

        // When locked, a show stops here, so only the lock button and thin bar appear and the top
        // and bottom bars keep their hidden state.
        if (isVisible && locked) {
            return;
        }
        setTopContainerVisible(isVisible);
        animateBottomContainer(isVisible);
        // The danmaku input follows the bars: visible only when danmaku is on and the controller
        // is being shown.
        if (danmakuOpen && isVisible) {
            danmakuEditViewMain.setVisibility(View.VISIBLE);
        } else {
            danmakuEditViewMain.setVisibility(View.GONE);
        }
        // Any open keyboard is closed on both show and hide.
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(danmakuEditViewMain);
        }
    }

    /**
     * Fades alpha over 300 ms. VISIBLE is set when a show starts and GONE when a hide ends, so a
     * hidden bar never takes touches. The old animator is cancelled and stripped of listeners
     * first so it cannot fire later over the new one.
     */
    private void animateBottomContainer(boolean isVisible) {
        mBottomContainer.clearAnimation();
        cancelBottomAnimator();
        bottomAnimator = ObjectAnimator.ofFloat(mBottomContainer, "alpha",
                isVisible ? 0 : 1, isVisible ? 1 : 0)
                .setDuration(300);
        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isVisible) {
                    mBottomContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isVisible) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        bottomAnimator.start();
    }

    /**
     * Cancelling before removing listeners lets the old animator run its end callback once during
     * the cancel, which is why a show sets VISIBLE again at its own start.
     */
    private void cancelBottomAnimator() {
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
            bottomAnimator.removeAllListeners();
            bottomAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Fades only when the top bar is enabled, and a show also reveals the full-screen switch. When
     * disabled, the top bar, switch, lock and episode button are removed at once with no
     * animation.
     */
    private void setTopContainerVisible(boolean isVisible) {
        if (topEnabled) {
            mTopContainer.clearAnimation();
            cancelTopAnimator();
            topAnimator = ObjectAnimator.ofFloat(mTopContainer, "alpha",
                    isVisible ? 0 : 1, isVisible ? 1 : 0)
                    .setDuration(300);
            topAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!isVisible) {
                        mTopContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (isVisible) {
                        mTopContainer.setVisibility(View.VISIBLE);
                        mSwitchScreen.setVisibility(View.VISIBLE);
                    }
                }
            });
            topAnimator.start();
        } else {
            mTopContainer.setVisibility(View.GONE);
            mSwitchScreen.setVisibility(View.GONE);
            mLock.setVisibility(View.GONE);
            episode.setVisibility(View.GONE);
        }
    }

    private void cancelTopAnimator() {
        if (topAnimator != null) {
            topAnimator.cancel();
            topAnimator.removeAllListeners();
            topAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * The bottom bar's visibility decides the toggle. It stays VISIBLE until a hide fade ends, so
     * a tap during that fade hides again instead of showing.
     */
    private void toggleControllerVisible() {
        if (isBottomVisible()) {
            setControllerVisible(false);
        } else {
            setControllerVisible(true);
        }
    }

    public static Context getCoverContext(ControllerCover controllerCover) {
        return controllerCover.getContext();
    }

    /**
     * Redraws both bars and both time labels from one position and duration, in milliseconds as
     * given to the seek bars.
     */
    private void updateProgressDisplay(int currentPosition, int duration) {
        updateProgress(currentPosition, duration);
        updateCurrentTime(currentPosition);
        setTotalTimeText(duration);
    }

    public static void cancelHide(ControllerCover controllerCover) {
        controllerCover.removeHideMessage();
    }

    /**
     * Changed only by setFullScreen; fields declared here are still per-instance and follow the
     * same rules as the ones above.
     */
    private boolean fullScreen = false;

    private OrientationEventListener orientationListener;
    /**
     * No initializer, so the value set in the constructor is not reset by field initialization.
     */
    private boolean danmakuOpen;

    /**
     * Resets all five speed labels, highlights the chosen one, and sends -105 with the speed in
     * "float_data".
     */
    private void selectPlaySpeed(AppCompatTextView appCompatTextView, float speed) {
        seep100.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        seep125.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        seep150.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        seep175.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        seep200.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        Bundle bundle = BundlePool.obtain();
        bundle.putFloat("float_data", speed);
        //倍速播放
        notifyReceiverEvent(-105, bundle);
    }

    /**
     * The type argument is itself the event code sent, with an empty bundle; -114 to -119 come
     * from onViewClick.
     */
    private void selectAspectRatio(AppCompatTextView appCompatTextView, int type) {
        ASPECT_16_9.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        ASPECT_4_3.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        ASPECT_FILL.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        ASPECT_MATCH.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        ASPECT_FIT.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        ASPECT_ORIGIN.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black4));
        appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        notifyReceiverEvent(type, BundlePool.obtain());
    }

    /**
     * Always closes the settings and danmaku panels. Leaving full screen hides every
     * full-screen-only control, but entering it shows none of them; they appear on the next
     * setControllerVisible(true). The switch icon is swapped to match the new mode.
     */
    private void setFullScreen(boolean fullScreen) {
        playerSettingView.setVisibility(View.GONE);
        danmakuEditViewMain.setVisibility(View.GONE);
        if (!fullScreen) {
            mLock.setVisibility(View.GONE);
            mDanmukuIcon.setVisibility(View.GONE);
            coverPlayerControllerTextViewVideoGravity.setVisibility(View.GONE);
            nextEpisode.setVisibility(View.GONE);
            episode.setVisibility(View.GONE);
            episodeMain.setVisibility(View.GONE);
            pictureQualityMain.setVisibility(View.GONE);
            picture_quality.setVisibility(View.GONE);
            mMenu.setVisibility(View.GONE);
        }
        this.fullScreen = fullScreen;
        mSwitchScreen.setImageDrawable(ContextCompat.getDrawable(getContext(), fullScreen ? R.drawable.ic_icon_exit_full_screen : R.drawable.ic_icon_full_screen));
    }

    public static OrientationEventListener getOrientationListener(ControllerCover controllerCover) {
        return controllerCover.orientationListener;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(2);
    }

    /**
     * Views are bound first because every later step uses them. The skip time is stored in
     * milliseconds, turned into seconds and clamped to 0 to 120: 90000 gives 90, 200000 gives 200
     * then 120, and 500 gives 0.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        int time = (int) PreferenceUtils.get(getContext(), "skip_time", 0);
        if (time > 0) {
            time = time / 1000;
        }
        if (time < 0) {
            time = 0;
        } else if (time > 120) {
            time = 120;
        }
        skipTimeTextview.setText("跳过片头：" + time + "秒");
        skipTimeSeekBar.setMax(120);
        skipTimeSeekBar.setProgress(time);
        // The label follows every change; only the final value on release is written back,
        // converted to milliseconds, for example 45 to 45000.
        skipTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                skipTimeTextview.setText("跳过片头：" + seekBar.getProgress() + "秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                skipTimeTextview.setText("跳过片头：" + seekBar.getProgress() + "秒");
                PreferenceUtils.put(getCoverContext(ControllerCover.this), "skip_time", seekBar.getProgress() * 1000);
            }
        });
        // Grid of 8 columns for the episode buttons.
        episodeRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 8));//网格布局，参数2为每行总数量
        // The adapter wraps the players field itself, which is why updates elsewhere refill that
        // list in place.
        playerAdapter = new ControllerPlayerAdapter(players);
        episodeRecyclerView.setAdapter(playerAdapter);
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEpisodeItemClick(adapter, view, position);
        });
        // Created here rather than at the field, so pictureQualities is non-null only after bind.
        pictureQualities = new ArrayList<>();
        pictureQualityAdapter = new SwitvhVideoAdapter(pictureQualities);
        pictureQualityRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        pictureQualityRecyclerView.setAdapter(pictureQualityAdapter);
        pictureQualityAdapter.setOnItemClickListener((adapter, view, position) -> {
            onPictureQualityItemClick(adapter, view, position);
        });
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        danmakuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                danmakuEditTextLengthView.setText(s.length() + "/36");
            }
        });
        // Focusing the input cancels the auto-hide and pauses playback; the submit branch of
        // onViewClick resumes and reschedules the hide.
        danmakuEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    cancelHide(ControllerCover.this);
                    requestPause(null);
                }
            }
        });
        // Registered last, after the views and adapters exist, because the listener's branches
        // touch them.
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    /**
     * The marks change only for a valid index, a play that is not down, and the "other_WebPlayer"
     * preference off. Then every player in all episodes and in this play with click 1 or 2 ends at
     * 1, and the chosen one is set to 2. Event -120 with the index and play is sent even when the
     * marks did not change.
     */
    private void onEpisodeItemClick(BaseQuickAdapter adapter, View view, int index) {
        if (index > -1 && play != null && play.players != null && play.players.size() > index && !play.isDown()) {
            if (!(boolean) PreferenceUtils.get(getContext(), "other_WebPlayer", false)) {
                for (int i = 0; i < episodes.size(); i++) {
                    for (Player player : episodes.get(i).players) {
                        if (player.getClick() == 1) {
                            player.setClick(1);
                        } else if (player.getClick() == 2) {
                            player.setClick(1);
                        }
                    }
                    if (episodes.get(i).getPlayerAdapter() != null) {
                        episodes.get(i).getPlayerAdapter().notifyDataSetChanged();
                    }
                }
                for (Player player : play.players) {
                    if (player.getClick() == 1) {
                        player.setClick(1);
                    } else if (player.getClick() == 2) {
                        player.setClick(1);
                    }
                }
                if (play.players.get(index).getClick() != 2) {
                    play.players.get(index).setClick(2);
                }
                players.clear();
                players.addAll(play.players);
                if (playerAdapter != null)
                    playerAdapter.notifyDataSetChanged();
                if (play.players.get(index).getClick() == 2) {
                    play.players.get(index).setClick(2);
                    if (play.getPlayerAdapter() != null) {
                        play.getPlayerAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", index);
        bundle.putSerializable("serializable_data", play);
        //切换选集
        notifyReceiverEvent(-120, bundle);
        episodeMain.setVisibility(View.GONE);
        nextEpisode.setVisibility(View.GONE);
    }

    private void onPictureQualityItemClick(BaseQuickAdapter adapter, View view, int index) {
        // The guard covers only the clearing loop; the steps after it index the list directly.
        if (index > -1 && pictureQualities != null && pictureQualities.size() > index) {
            for (SwitchVideoModel v : pictureQualities) {
                if (v.isClick()) {
                    v.setClick(false);
                }
            }
        }
        pictureQualities.get(index).setClick(true);
        picture_quality.setText(pictureQualities.get(index).getName());
        if (pictureQualityAdapter != null)
            pictureQualityAdapter.notifyDataSetChanged();
        if (pictureQualityMain != null)
            pictureQualityMain.setVisibility(View.GONE);
        // Builds a new source from the chosen quality's url, tag and headers and keeps the current
        // title, so this.dataSource must already be set.
        DataSource dataSource = new DataSource();
        dataSource.setData(pictureQualities.get(index).getUrl());
        dataSource.setTag(pictureQualities.get(index).getTag());
        dataSource.setTitle(this.dataSource.getTitle());
        dataSource.setExtra(pictureQualities.get(index).getHeaders());
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", dataSource);
        //切换画质
        notifyReceiverEvent(-121, bundle);
    }

    /**
     * Animators, the group listener, the pending hide and the pending seek are cleared before
     * views are unbound, so no callback runs against unbound fields.
     */
    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        cancelTopAnimator();
        cancelBottomAnimator();
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
        removeHideMessage();
        handler.removeCallbacks(seekRunnable);
        unbinder.unbind();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    /**
     * -99001 carries a new data source in "serializable_data". The bars and times reset to zero,
     * durationText is cleared, and the source is stored in the group value before the title is
     * set. -99015 and -99014 only let timer updates through again.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                bufferPercentage = 0;
                durationText = null;
                updateProgressDisplay(0, 0);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                //更新全局的数据源缓存
                getGroupValue().putObject("data_source", dataSource);
                setDataSource(dataSource);
                break;
            case -99015:
            case -99014:
                timerUpdateEnabled = true;
                break;
            case -99031:
                // mStateIcon's selected flag means paused, and onViewClick and onDoubleTap read it
                // to decide whether to resume or pause.
                int playState = bundle.getInt("int_data");
                if (playState == 4) {
                    //暂停状态
                    mStateIcon.setSelected(true);
                    mStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_player_btn_play));
                } else if (playState == 3) {
                    //播放状态
                    mStateIcon.setSelected(false);
                    mStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_player_btn_pause));
                }
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    /**
     * One handler for every id listed in the annotation; it branches on the clicked view's id.
     */
    @OnClick({2131296515, 2131296517, 2131296518, 2131296519, 2131296528, 2131296532, 2131296526, 2131296527,
            2131296983, 2131297089, 2131297090, 2131297091, 2131297092, 2131297093, 2131296257, 2131296258, 2131296259,
            2131296261, 2131296260, 2131296262, 2131296522, 2131296633, 2131296516, 2131296966, 2131296523, 2131296525,
            2131296557, 2131296556})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cover_player_controller_text_view_episode:
                if (episodeMain != null)
                    episodeMain.setVisibility(View.VISIBLE);
                break;
            case R.id.cover_player_controller_text_view_picture_quality:
                if (pictureQualityMain != null)
                    pictureQualityMain.setVisibility(View.VISIBLE);
                break;
            case R.id.episode_main:
                if (episodeMain != null)
                    episodeMain.setVisibility(View.GONE);
                break;
            case R.id.picture_quality_main:
                if (pictureQualityMain != null)
                    pictureQualityMain.setVisibility(View.GONE);
                break;
            case R.id.cover_player_controller_image_view_play_next_episode:
                //播放下一集
                notifyReceiverEvent(-106, null);
                break;
            case R.id.cover_player_controller_image_view_back_icon:
                //返回
                notifyReceiverEvent(-100, null);
                break;
            case R.id.ASPECT_16_9:
                selectAspectRatio((AppCompatTextView) view, -114);
                break;
            case R.id.ASPECT_4_3:
                selectAspectRatio((AppCompatTextView) view, -115);
                break;
            case R.id.ASPECT_FILL:
                selectAspectRatio((AppCompatTextView) view, -116);
                break;
            case R.id.ASPECT_FIT:
                selectAspectRatio((AppCompatTextView) view, -118);
                break;
            case R.id.ASPECT_MATCH:
                selectAspectRatio((AppCompatTextView) view, -117);
                break;
            case R.id.ASPECT_ORIGIN:
                selectAspectRatio((AppCompatTextView) view, -119);
                break;
            case R.id.seep100:
                selectPlaySpeed((AppCompatTextView) view, 1.0f);
                break;
            case R.id.seep125:
                selectPlaySpeed((AppCompatTextView) view, 1.25f);
                break;
            case R.id.seep150:
                selectPlaySpeed((AppCompatTextView) view, 1.5f);
                break;
            case R.id.seep175:
                selectPlaySpeed((AppCompatTextView) view, 1.75f);
                break;
            case R.id.seep200:
                selectPlaySpeed((AppCompatTextView) view, 2.0f);
                break;
            case R.id.playerSettingView:
                playerSettingView.setVisibility(View.GONE);
                break;
            case R.id.cover_player_controller_text_view_video_menu:
                playerSettingView.setVisibility(View.VISIBLE);
                break;
            // Sends the text to the danmaku cover as private event -199 only when it is non-empty.
            // In every case it then closes the keyboard, resumes playback and restarts the
            // auto-hide.
            case R.id.danmaku_submit:
                String text = danmakuEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("string_data", text);
                    //发送弹幕
                    notifyReceiverPrivateEvent("danmaku_cover", -199, bundle);
                    danmakuEditText.setText("");
                }
                SupportHelper.hideSoftInput(danmakuEditText);
                requestResume(null);
                scheduleHideMessage();
                break;
            // The url comes from the data string, else from the uri. Headers are added as JSON
            // only when there is at least one. With no data source, -96 is still sent with an
            // empty bundle.
            case R.id.cover_player_controller_text_view_video_upnp:
                Bundle bundle = BundlePool.obtain();
                if (dataSource != null) {
                    if (!TextUtils.isEmpty(dataSource.getData())) {
                        bundle.putString("url", dataSource.getData());
                    } else if (dataSource.getUri() != null) {
                        bundle.putString("url", dataSource.getUri().toString());
                    }
                    if (dataSource.getExtra() != null && dataSource.getExtra().size() > 0) {
                        bundle.putString("headers", Utils.mapToJson(dataSource.getExtra()));
                    }
                    bundle.putString("title", dataSource.getTitle());
                }
                //投屏
                notifyReceiverEvent(-96, bundle);
                break;
            case R.id.cover_player_controller_text_view_video_float_player:
                //悬浮播放
                notifyReceiverEvent(-93, null);
                break;
            case R.id.cover_player_controller_image_view_switch_screen:
                //切换全屏
                notifyReceiverEvent(-104, null);
                break;
            // Unlocking shows the controller and locking hides it; -94 then carries the new state
            // under "look".
            case R.id.cover_player_controller_lock:
                if (locked) {
                    mLock.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock));
                    locked = false;
                    setControllerVisible(true);
                } else {

                    locked = true;
                    mLock.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_lock));
                    setControllerVisible(false);
                }
                Bundle bundle1 = BundlePool.obtain();
                bundle1.putBoolean("look", locked);
                //锁屏
                notifyReceiverEvent(-94, bundle1);
                break;
            // Selected means paused, so a tap resumes, and the icon and flag flip to match.
            case R.id.cover_player_controller_image_view_play_state:
                boolean selected = mStateIcon.isSelected();
                if (selected) {
                    requestResume(null);
                    mStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_player_btn_pause));
                } else {
                    requestPause(null);
                    mStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_player_btn_play));
                }
                mStateIcon.setSelected(!selected);
                break;
            // The toggle is saved to preferences and sent to the danmaku cover as -198. The input
            // opens only if danmaku is also available, and closes whenever danmaku is turned off.
            case R.id.cover_player_controller_text_view_video_danmuku:
                danmakuOpen = !danmakuOpen;
                PreferenceUtils.put(getContext(), "video_OpenDanmaku", danmakuOpen);
                Bundle danmakuBundle = new Bundle();
                danmakuBundle.putBoolean("bool_data", danmakuOpen);
                notifyReceiverPrivateEvent("danmaku_cover", -198, danmakuBundle);
                if (danmakuOpen) {
                    mDanmukuIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_danmaku_open));
                    if (danmakuAvailable) {
                        danmakuEditViewMain.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDanmukuIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_danmaku_closed));
                    danmakuEditViewMain.setVisibility(View.GONE);
                }
                break;
            // The orientation listener reads this flag through isGravityEnabled, so the toggle
            // takes effect on the next sensor reading.
            case R.id.cover_player_controller_text_view_video_gravity:
                videoGravityOpen = !videoGravityOpen;
                PreferenceUtils.put(getContext(), "video_gravity", videoGravityOpen);
                if (videoGravityOpen) {
                    coverPlayerControllerTextViewVideoGravity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gravity_open));
                } else {
                    coverPlayerControllerTextViewVideoGravity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gravity_close));
                }
                break;
        }
    }

    /**
     * Does nothing while a seek is pending. The format is rebuilt when none exists or the duration
     * differs from the seek bar's max, and that check must run before updateProgressDisplay sets
     * the new max. Example: a first tick with duration 5400000 builds the format once, and later
     * ticks with the same duration reuse it.
     */
    @Override
    public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
        if (!timerUpdateEnabled) {
            return;
        }
        if (durationText == null || duration != mSeekBar.getMax()) {
            durationText = TimeUtil.getFormat(duration);
        }
        this.bufferPercentage = bufferPercentage;
        //更新进度
        updateProgressDisplay(currentPosition, duration);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    /**
     * -200 sets danmaku availability, and the icon shows only when danmaku is available and the
     * screen is full. -201 redraws progress from "int_arg1" and "int_arg2" even while timer
     * updates are off. Both return null.
     */
    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        if (eventCode == -200) {
            if (bundle != null) {
                danmakuAvailable = bundle.getBoolean("bool_data", false);
                if (mDanmukuIcon != null)
                    if (danmakuAvailable && fullScreen)
                        mDanmukuIcon.setVisibility(View.VISIBLE);
                    else
                        mDanmukuIcon.setVisibility(View.GONE);
            }
        } else if (eventCode == -201) {
            if (bundle != null) {
                int currentPosition = bundle.getInt("int_arg1");
                int duration = bundle.getInt("int_arg2");
                //更新进度条
                updateProgressDisplay(currentPosition, duration);
            }
        }
        return null;
    }

    /**
     * Brings the view back in line with the shared group values and saved switches each time it is
     * attached. Top bar and window mode default to false, and the screen switch to true, when
     * their keys are absent.
     */
    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        setDataSource(dataSource);
        if (coverPlayerControllerTextViewVideoGravity != null) {
            if (videoGravityOpen) {
                coverPlayerControllerTextViewVideoGravity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gravity_open));
            } else {
                coverPlayerControllerTextViewVideoGravity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gravity_close));
            }
        }
        if (mDanmukuIcon != null) {
            if (danmakuOpen) {
                mDanmukuIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_danmaku_open));
            } else {
                mDanmukuIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_danmaku_closed));
            }
        }
        boolean temp = getGroupValue().getBoolean("controller_top_enable", false);
        boolean temp1 = getGroupValue().getBoolean("controller_is_window", false);
        windowMode = temp1;
        topEnabled = temp;
        if (!topEnabled) {
            setTopContainerVisible(false);
        }
        boolean temp2 = getGroupValue().getBoolean("screen_switch_enable", true);
        setScreenSwitchVisible(temp2);
    }

    /**
     * Hides both bars at once without a fade and drops the pending auto-hide, so the controller
     * starts hidden on the next attach.
     */
    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mTopContainer.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        removeHideMessage();
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    /**
     * Works while locked, which is how a locked screen brings up the lock button and thin bar.
     */
    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        if (!gestureEnabled) {
            return;
        }
        toggleControllerVisible();
    }

    /**
     * Ignored while locked; otherwise it toggles play and pause the same way as the play-state
     * button.
     */
    @Override
    public void onDoubleTap(MotionEvent event) {
        if (!gestureEnabled || locked) {
            return;
        }
        boolean selected = mStateIcon.isSelected();
        if (selected) {
            requestResume(null);
            mStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_player_btn_pause));
        } else {
            requestPause(null);
            mStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_player_btn_play));
        }
        mStateIcon.setSelected(!selected);
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public void onEndGesture() {

    }

    public static boolean isCanRotate(ControllerCover controllerCover) {
        return controllerCover.canRotate;
    }

    public static boolean isGravityEnabled(ControllerCover controllerCover) {
        return controllerCover.videoGravityOpen;
    }

    public static boolean setWindowMode(ControllerCover controllerCover, boolean temp) {
        controllerCover.windowMode = temp;
        return controllerCover.windowMode;
    }

    public static boolean isWindowMode(ControllerCover controllerCover) {
        return controllerCover.windowMode;
    }

    public static boolean setTopEnabled(ControllerCover controllerCover, boolean temp) {
        controllerCover.topEnabled = temp;
        return controllerCover.topEnabled;
    }

    public static boolean setTimerUpdateEnabled(ControllerCover controllerCover, boolean temp) {
        controllerCover.timerUpdateEnabled = temp;
        return controllerCover.timerUpdateEnabled;
    }

    public static boolean setCanRotate(ControllerCover controllerCover, boolean temp) {
        controllerCover.canRotate = temp;
        return controllerCover.canRotate;
    }

    /**
     * Stores the given list as is, with no copy and no check of its element type.
     */
    public static List setEpisodes(ControllerCover controllerCover, List episodes) {
        controllerCover.episodes = episodes;
        return controllerCover.episodes;
    }

    public static List getEpisodes(ControllerCover controllerCover) {
        return controllerCover.episodes;
    }

    public static boolean isTopEnabled(ControllerCover controllerCover) {
        return controllerCover.topEnabled;
    }

    public static void updateGestureEnabled(ControllerCover controllerCover, boolean temp) {
        controllerCover.updateGestureEnabled(temp);
    }

    public static void setFullScreen(ControllerCover controllerCover, boolean temp) {
        controllerCover.setFullScreen(temp);
    }

    public static void setTopContainerVisible(ControllerCover controllerCover, boolean temp) {
        controllerCover.setTopContainerVisible(temp);
    }

    public static void setDataSource(ControllerCover controllerCover, DataSource dataSource) {
        controllerCover.setDataSource(dataSource);
    }

    public static Play getPlay(ControllerCover controllerCover) {
        return controllerCover.play;
    }

    public static Play setPlay(ControllerCover controllerCover, Play play) {
        controllerCover.play = play;
        return controllerCover.play;
    }

    public static List getPlayerList(ControllerCover controllerCover) {
        return controllerCover.players;
    }

    public static List getPictureQualityList(ControllerCover controllerCover) {
        return controllerCover.pictureQualities;
    }

    public static ControllerPlayerAdapter getPlayerAdapter2(ControllerCover controllerCover) {
        return controllerCover.playerAdapter;
    }

    public static SwitvhVideoAdapter getPictureQualityAdapter(ControllerCover controllerCover) {
        return controllerCover.pictureQualityAdapter;
    }

    public static void updateProgressDisplay(ControllerCover controllerCover, int currentPosition, int duration) {
        controllerCover.updateProgressDisplay(currentPosition, duration);
    }

    /**
     * Goes through the same 300 ms debounce as a drag on the seek bar.
     */
    public static void scheduleSeekTo(ControllerCover controllerCover, int progress) {
        controllerCover.scheduleSeek(progress);
    }
}
