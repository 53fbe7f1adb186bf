/*
 * Connects a ControllerCover to the views in its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource id under the given root and casts it to the declared
 * widget type. It stores each view in a field of the target, and gives each clickable control a
 * debounced listener that forwards the clicked view to the target's single onViewClick handler.
 * Views with listeners are also kept in private fields of this object, so unbind can detach them.
 * Construction comes first; unbind then clears the target's fields and the listeners, and may
 * succeed only once.
 */
package com.selbenix.app.video.cover;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;

/**
 * An instance holds the only record of which views received listeners. Each listener captures
 * target, so dropping this object without calling unbind leaves the target reachable from those
 * views.
 */
public class ControllerCover_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; null is the marker that the bindings
   * were already cleared.
   */
  private ControllerCover target;

  /**
   * Each private View field below keeps the same view the constructor gave a click listener. It
   * stays usable after unbind nulls the target's fields. Where a matching target field exists,
   * both point to the same object.
   */
  private View viewBackIcon;

  private View viewStateIcon;

  private View viewMenu;

  private View viewPlayerSetting;

  private View viewDanmukuIcon;

  private View viewDanmakuEditMain;

  private View viewSeep100;

  private View viewSeep125;

  private View viewSeep150;

  private View viewSeep175;

  private View viewSeep200;

  private View viewAspect16x9;

  private View viewAspect4x3;

  private View viewAspectFill;

  private View viewAspectMatch;

  private View viewAspectFit;

  private View viewAspectOrigin;

  private View viewVideoGravity;

  private View viewEpisode;

  private View viewEpisodeMain;

  private View viewPictureQuality;

  private View viewPictureQualityMain;

  private View viewSwitchScreen;

  private View viewLock;

  private View viewNextEpisode;

  /**
   * viewUpnp, viewFloatPlayer and viewDanmakuSubmit have no matching field on the target, so these
   * private references are the only way unbind reaches them.
   */
  private View viewUpnp;

  private View viewFloatPlayer;

  private View viewDanmakuSubmit;

  /**
   * Must run on the main thread because it reads and changes views. source is the root searched
   * for every id, and target is final because each listener captures it. If an id is missing or a
   * view has another class, the lookup throws IllegalStateException and construction stops
   * partway. Fields and listeners set before that point stay set on target.
   */
  @UiThread
  public ControllerCover_ViewBinding(final ControllerCover target, View source) {
    this.target = target;

    // view is a scratch variable reused for each clickable control. The control is found once,
    // cast into the target field, remembered privately, then given its listener.
    View view;
    // These two are stored as plain View with no cast. The quoted text serves only in the
    // exception message that names the field when the id is absent.
    target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
    // Clickable controls use findRequiredView then castView, not findRequiredViewAsType, so the
    // uncast View is kept for the listener and the private field. The description names both the
    // field and the method, so a failure message identifies both bindings.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
    target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", AppCompatImageView.class);
    // Stored before the listener is set. unbind detaches the listener through this private field,
    // not through target.mBackIcon.
    viewBackIcon = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // debounced click is still waiting for its re-enable post on the main thread. A fast double
    // tap therefore calls onViewClick once. That gate is shared by all such listeners, so two
    // different controls tapped together also produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same handler with the clicked view, so onViewClick has
        // only that view to tell the controls apart. Adding a control here means handling its view
        // there as well.
        target.onViewClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that get no listener. A
    // class mismatch fails here just as it does on the clickable path.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
    target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", AppCompatImageView.class);
    viewStateIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_video_menu, "field 'mMenu' and method 'onViewClick'");
    target.mMenu = Utils.castView(view, R.id.cover_player_controller_text_view_video_menu, "field 'mMenu'", AppCompatImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Container layouts such as this one also get listeners. Taps on their own area, outside any
    // child that consumes the click, therefore reach onViewClick too.
    view = Utils.findRequiredView(source, R.id.playerSettingView, "field 'playerSettingView' and method 'onViewClick'");
    target.playerSettingView = Utils.castView(view, R.id.playerSettingView, "field 'playerSettingView'", ConstraintLayout.class);
    viewPlayerSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_video_danmuku, "field 'mDanmukuIcon' and method 'onViewClick'");
    target.mDanmukuIcon = Utils.castView(view, R.id.cover_player_controller_text_view_video_danmuku, "field 'mDanmukuIcon'", AppCompatImageView.class);
    viewDanmukuIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.danmaku_edit_view_main, "field 'danmakuEditViewMain' and method 'onViewClick'");
    target.danmakuEditViewMain = Utils.castView(view, R.id.danmaku_edit_view_main, "field 'danmakuEditViewMain'", ConstraintLayout.class);
    viewDanmakuEditMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The edit field and its length label are bound without a click listener, so unbind only nulls
    // these two target fields.
    target.danmakuEditText = Utils.findRequiredViewAsType(source, R.id.danmaku_editText, "field 'danmakuEditText'", AppCompatEditText.class);
    target.danmakuEditTextLengthView = Utils.findRequiredViewAsType(source, R.id.danmaku_editText_length_view, "field 'danmakuEditTextLengthView'", AppCompatTextView.class);
    // The five seep views follow the clickable pattern with AppCompatTextView as the cast type. A
    // layout that declared one of them as another widget class would fail at castView.
    view = Utils.findRequiredView(source, R.id.seep100, "field 'seep100' and method 'onViewClick'");
    target.seep100 = Utils.castView(view, R.id.seep100, "field 'seep100'", AppCompatTextView.class);
    viewSeep100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seep125, "field 'seep125' and method 'onViewClick'");
    target.seep125 = Utils.castView(view, R.id.seep125, "field 'seep125'", AppCompatTextView.class);
    viewSeep125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seep150, "field 'seep150' and method 'onViewClick'");
    target.seep150 = Utils.castView(view, R.id.seep150, "field 'seep150'", AppCompatTextView.class);
    viewSeep150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seep175, "field 'seep175' and method 'onViewClick'");
    target.seep175 = Utils.castView(view, R.id.seep175, "field 'seep175'", AppCompatTextView.class);
    viewSeep175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seep200, "field 'seep200' and method 'onViewClick'");
    target.seep200 = Utils.castView(view, R.id.seep200, "field 'seep200'", AppCompatTextView.class);
    viewSeep200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The six ASPECT_ views are likewise text views that all report to onViewClick, each with its
    // own private field for unbinding.
    view = Utils.findRequiredView(source, R.id.ASPECT_16_9, "field 'ASPECT_16_9' and method 'onViewClick'");
    target.ASPECT_16_9 = Utils.castView(view, R.id.ASPECT_16_9, "field 'ASPECT_16_9'", AppCompatTextView.class);
    viewAspect16x9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASPECT_4_3, "field 'ASPECT_4_3' and method 'onViewClick'");
    target.ASPECT_4_3 = Utils.castView(view, R.id.ASPECT_4_3, "field 'ASPECT_4_3'", AppCompatTextView.class);
    viewAspect4x3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASPECT_FILL, "field 'ASPECT_FILL' and method 'onViewClick'");
    target.ASPECT_FILL = Utils.castView(view, R.id.ASPECT_FILL, "field 'ASPECT_FILL'", AppCompatTextView.class);
    viewAspectFill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASPECT_MATCH, "field 'ASPECT_MATCH' and method 'onViewClick'");
    target.ASPECT_MATCH = Utils.castView(view, R.id.ASPECT_MATCH, "field 'ASPECT_MATCH'", AppCompatTextView.class);
    viewAspectMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASPECT_FIT, "field 'ASPECT_FIT' and method 'onViewClick'");
    target.ASPECT_FIT = Utils.castView(view, R.id.ASPECT_FIT, "field 'ASPECT_FIT'", AppCompatTextView.class);
    viewAspectFit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASPECT_ORIGIN, "field 'ASPECT_ORIGIN' and method 'onViewClick'");
    target.ASPECT_ORIGIN = Utils.castView(view, R.id.ASPECT_ORIGIN, "field 'ASPECT_ORIGIN'", AppCompatTextView.class);
    viewAspectOrigin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Cast to AppCompatImageView even though the id contains text_view. The cast type, not the id,
    // decides what widget class the layout must provide.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_video_gravity, "field 'coverPlayerControllerTextViewVideoGravity' and method 'onViewClick'");
    target.coverPlayerControllerTextViewVideoGravity = Utils.castView(view, R.id.cover_player_controller_text_view_video_gravity, "field 'coverPlayerControllerTextViewVideoGravity'", AppCompatImageView.class);
    viewVideoGravity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The skip-time label and seek bar are stored without listeners; no seek callbacks are set up
    // in this binding.
    target.skipTimeTextview = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_skip_time_textview, "field 'skipTimeTextview'", AppCompatTextView.class);
    target.skipTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_skip_time_seekbar, "field 'skipTimeSeekBar'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_episode, "field 'episode' and method 'onViewClick'");
    target.episode = Utils.castView(view, R.id.cover_player_controller_text_view_episode, "field 'episode'", AppCompatTextView.class);
    viewEpisode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.episode_main, "field 'episodeMain' and method 'onViewClick'");
    target.episodeMain = Utils.castView(view, R.id.episode_main, "field 'episodeMain'", ConstraintLayout.class);
    viewEpisodeMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The RecyclerView is only stored; no adapter, layout manager or listener is attached here.
    target.episodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.episode_RecyclerView, "field 'episodeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_picture_quality, "field 'picture_quality' and method 'onViewClick'");
    target.picture_quality = Utils.castView(view, R.id.cover_player_controller_text_view_picture_quality, "field 'picture_quality'", AppCompatTextView.class);
    viewPictureQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_quality_main, "field 'pictureQualityMain' and method 'onViewClick'");
    target.pictureQualityMain = Utils.castView(view, R.id.picture_quality_main, "field 'pictureQualityMain'", ConstraintLayout.class);
    viewPictureQualityMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pictureQualityRecyclerView = Utils.findRequiredViewAsType(source, R.id.picture_quality_RecyclerView, "field 'pictureQualityRecyclerView'", RecyclerView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
    target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", AppCompatImageView.class);
    viewSwitchScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // mSeekBar is bound like skipTimeSeekBar, with no listener of any kind attached here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_lock, "field 'mLock' and method 'onViewClick'");
    target.mLock = Utils.castView(view, R.id.cover_player_controller_lock, "field 'mLock'", AppCompatImageView.class);
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A plain android.widget ProgressBar, unlike the androidx widget classes used for the other
    // casts.
    target.mBottom_progress = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_bottom_progress, "field 'mBottom_progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_next_episode, "field 'nextEpisode' and method 'onViewClick'");
    target.nextEpisode = Utils.castView(view, R.id.cover_player_controller_image_view_play_next_episode, "field 'nextEpisode'", AppCompatImageView.class);
    viewNextEpisode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The last three ids bind only a method. Each view is found and given a listener but never
    // cast or written to the target, so its widget class does not matter.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_video_upnp, "method 'onViewClick'");
    viewUpnp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_text_view_video_float_player, "method 'onViewClick'");
    viewFloatPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.danmaku_submit, "method 'onViewClick'");
    viewDanmakuSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllerCover target = this.target;
    // A second call finds target null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from here on any repeated call throws, even if the rest of this method
    // stops partway.
    this.target = null;

    // Nulls every view field the constructor assigned on target, so the target no longer
    // references the layout. Code on the target that reads these fields after unbind gets null.
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBackIcon = null;
    target.mTopTitle = null;
    target.mStateIcon = null;
    target.mCurrTime = null;
    target.mMenu = null;
    target.playerSettingView = null;
    target.mDanmukuIcon = null;
    target.danmakuEditViewMain = null;
    target.danmakuEditText = null;
    target.danmakuEditTextLengthView = null;
    target.seep100 = null;
    target.seep125 = null;
    target.seep150 = null;
    target.seep175 = null;
    target.seep200 = null;
    target.ASPECT_16_9 = null;
    target.ASPECT_4_3 = null;
    target.ASPECT_FILL = null;
    target.ASPECT_MATCH = null;
    target.ASPECT_FIT = null;
    target.ASPECT_ORIGIN = null;
    target.coverPlayerControllerTextViewVideoGravity = null;
    target.skipTimeTextview = null;
    target.skipTimeSeekBar = null;
    target.episode = null;
    target.episodeMain = null;
    target.episodeRecyclerView = null;
    target.picture_quality = null;
    target.pictureQualityMain = null;
    target.pictureQualityRecyclerView = null;
    target.mTotalTime = null;
    target.mSwitchScreen = null;
    target.mSeekBar = null;
    target.mLock = null;
    target.mBottom_progress = null;
    target.nextEpisode = null;

    // Each stored view has its listener removed before the reference is dropped. The listeners
    // capture target, so leaving them attached would keep target reachable from the views.
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewStateIcon.setOnClickListener(null);
    viewStateIcon = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewPlayerSetting.setOnClickListener(null);
    viewPlayerSetting = null;
    viewDanmukuIcon.setOnClickListener(null);
    viewDanmukuIcon = null;
    viewDanmakuEditMain.setOnClickListener(null);
    viewDanmakuEditMain = null;
    viewSeep100.setOnClickListener(null);
    viewSeep100 = null;
    viewSeep125.setOnClickListener(null);
    viewSeep125 = null;
    viewSeep150.setOnClickListener(null);
    viewSeep150 = null;
    viewSeep175.setOnClickListener(null);
    viewSeep175 = null;
    viewSeep200.setOnClickListener(null);
    viewSeep200 = null;
    viewAspect16x9.setOnClickListener(null);
    viewAspect16x9 = null;
    viewAspect4x3.setOnClickListener(null);
    viewAspect4x3 = null;
    viewAspectFill.setOnClickListener(null);
    viewAspectFill = null;
    viewAspectMatch.setOnClickListener(null);
    viewAspectMatch = null;
    viewAspectFit.setOnClickListener(null);
    viewAspectFit = null;
    viewAspectOrigin.setOnClickListener(null);
    viewAspectOrigin = null;
    viewVideoGravity.setOnClickListener(null);
    viewVideoGravity = null;
    viewEpisode.setOnClickListener(null);
    viewEpisode = null;
    viewEpisodeMain.setOnClickListener(null);
    viewEpisodeMain = null;
    viewPictureQuality.setOnClickListener(null);
    viewPictureQuality = null;
    viewPictureQualityMain.setOnClickListener(null);
    viewPictureQualityMain = null;
    viewSwitchScreen.setOnClickListener(null);
    viewSwitchScreen = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewNextEpisode.setOnClickListener(null);
    viewNextEpisode = null;
    // These three are reached only through the private fields, since the target never held
    // references to them.
    viewUpnp.setOnClickListener(null);
    viewUpnp = null;
    viewFloatPlayer.setOnClickListener(null);
    viewFloatPlayer = null;
    viewDanmakuSubmit.setOnClickListener(null);
    viewDanmakuSubmit = null;
  }
}
