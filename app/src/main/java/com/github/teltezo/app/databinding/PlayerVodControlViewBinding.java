/*
 * Binds the player_vod_control_view layout: bind looks up 27 child views under a FrameLayout root
 * and exposes each as a final field, so callers reach them without findViewById. The inflate
 * overloads feed bind, and bind feeds the private constructor. A binding is only built when every
 * lookup succeeds, so any field read from an instance is non-null. The pause container and the
 * pause and slide progress texts use the same IDs and names as in PlayerLiveControlViewBinding, so
 * code touching just those three reads the same way against either binding.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class PlayerVodControlViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; set from the same view passed to bind, after a cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final TextView currTime;

    @NonNull
    public final ImageView ivCling;

    @NonNull
    public final ImageView ivFullScreen;

    @NonNull
    public final LinearLayout llPlayMin;

    /**
     * Typed as RecyclerView, so the layout element with ID mGridView must be a RecyclerView or a
     * subclass of it, or the cast in bind throws.
     */
    @NonNull
    public final RecyclerView mGridView;

    @NonNull
    public final LinearLayout parseRoot;

    @NonNull
    public final TextView playIjk;

    @NonNull
    public final TextView playNext;

    @NonNull
    public final TextView playPlayer;

    @NonNull
    public final TextView playPre;

    @NonNull
    public final TextView playRetry;

    @NonNull
    public final TextView playScale;

    @NonNull
    public final TextView playSpeed;

    @NonNull
    public final TextView playTimeEnd;

    @NonNull
    public final TextView playTimeStart;

    @NonNull
    public final TextView playTimeStep;

    /**
     * Held as the platform SeekBar type; the element with ID seekBar must be one, for the same
     * cast reason as the other fields.
     */
    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView totalTime;

    @NonNull
    public final TextView tvInfoName;

    /**
     * This and the next two pause and slide fields share their IDs with the live control binding,
     * so both layouts must keep those IDs for either bind to succeed.
     */
    @NonNull
    public final FrameLayout tvPauseContainer;

    @NonNull
    public final TextView tvPauseProgressText;

    @NonNull
    public final LinearLayout tvProgressContainer;

    @NonNull
    public final ImageView tvProgressIcon;

    @NonNull
    public final TextView tvProgressText;

    @NonNull
    public final TextView tvSlideProgressText;

    @NonNull
    public final TextView tvStartEnd;

    /**
     * Reached only from bind, which passes arguments in this exact order; many parameters share
     * the TextView type, so swapping two at the call site still compiles but wires fields to the
     * wrong views.
     */
    private PlayerVodControlViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout bottomContainer,
            @NonNull TextView currTime,
            @NonNull ImageView ivCling,
            @NonNull ImageView ivFullScreen,
            @NonNull LinearLayout llPlayMin,
            @NonNull RecyclerView mGridView,
            @NonNull LinearLayout parseRoot,
            @NonNull TextView playIjk,
            @NonNull TextView playNext,
            @NonNull TextView playPlayer,
            @NonNull TextView playPre,
            @NonNull TextView playRetry,
            @NonNull TextView playScale,
            @NonNull TextView playSpeed,
            @NonNull TextView playTimeEnd,
            @NonNull TextView playTimeStart,
            @NonNull TextView playTimeStep,
            @NonNull SeekBar seekBar,
            @NonNull TextView totalTime,
            @NonNull TextView tvInfoName,
            @NonNull FrameLayout tvPauseContainer,
            @NonNull TextView tvPauseProgressText,
            @NonNull LinearLayout tvProgressContainer,
            @NonNull ImageView tvProgressIcon,
            @NonNull TextView tvProgressText,
            @NonNull TextView tvSlideProgressText,
            @NonNull TextView tvStartEnd) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.currTime = currTime;
        this.ivCling = ivCling;
        this.ivFullScreen = ivFullScreen;
        this.llPlayMin = llPlayMin;
        this.mGridView = mGridView;
        this.parseRoot = parseRoot;
        this.playIjk = playIjk;
        this.playNext = playNext;
        this.playPlayer = playPlayer;
        this.playPre = playPre;
        this.playRetry = playRetry;
        this.playScale = playScale;
        this.playSpeed = playSpeed;
        this.playTimeEnd = playTimeEnd;
        this.playTimeStart = playTimeStart;
        this.playTimeStep = playTimeStep;
        this.seekBar = seekBar;
        this.totalTime = totalTime;
        this.tvInfoName = tvInfoName;
        this.tvPauseContainer = tvPauseContainer;
        this.tvPauseProgressText = tvPauseProgressText;
        this.tvProgressContainer = tvProgressContainer;
        this.tvProgressIcon = tvProgressIcon;
        this.tvProgressText = tvProgressText;
        this.tvSlideProgressText = tvSlideProgressText;
        this.tvStartEnd = tvStartEnd;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Covariant return: callers get FrameLayout directly instead of the plain View declared by
        // ViewBinding, without casting.
        return rootView;
    }

    @NonNull
    public static PlayerVodControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build layout params from, so the root's own
        // layout_width and layout_height attributes are dropped until the view is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerVodControlViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is only used for layout params here; attaching happens on the next lines, and
        // a null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.player_vod_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerVodControlViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and read only after the labeled block ends, so it
        // names whichever lookup broke out.
        int id;
        missingId: {
            // Lookups run in this fixed sequence and stop at the first null; if both curr_time and
            // seekBar are absent, only curr_time is reported because later IDs are never checked.
            id = R.id.bottom_container;
            LinearLayout bottomContainer = (LinearLayout) rootView.findViewById(id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.curr_time;
            TextView currTime = (TextView) rootView.findViewById(id);
            if (currTime == null) {
                break missingId;
            }

            id = R.id.iv_cling;
            ImageView ivCling = (ImageView) rootView.findViewById(id);
            if (ivCling == null) {
                break missingId;
            }

            id = R.id.iv_full_screen;
            ImageView ivFullScreen = (ImageView) rootView.findViewById(id);
            if (ivFullScreen == null) {
                break missingId;
            }

            id = R.id.ll_play_min;
            LinearLayout llPlayMin = (LinearLayout) rootView.findViewById(id);
            if (llPlayMin == null) {
                break missingId;
            }

            id = R.id.mGridView;
            RecyclerView mGridView = (RecyclerView) rootView.findViewById(id);
            if (mGridView == null) {
                break missingId;
            }

            id = R.id.parse_root;
            LinearLayout parseRoot = (LinearLayout) rootView.findViewById(id);
            if (parseRoot == null) {
                break missingId;
            }

            id = R.id.play_ijk;
            TextView playIjk = (TextView) rootView.findViewById(id);
            if (playIjk == null) {
                break missingId;
            }

            id = R.id.play_next;
            TextView playNext = (TextView) rootView.findViewById(id);
            if (playNext == null) {
                break missingId;
            }

            id = R.id.play_player;
            TextView playPlayer = (TextView) rootView.findViewById(id);
            if (playPlayer == null) {
                break missingId;
            }

            id = R.id.play_pre;
            TextView playPre = (TextView) rootView.findViewById(id);
            if (playPre == null) {
                break missingId;
            }

            id = R.id.play_retry;
            TextView playRetry = (TextView) rootView.findViewById(id);
            if (playRetry == null) {
                break missingId;
            }

            id = R.id.play_scale;
            TextView playScale = (TextView) rootView.findViewById(id);
            if (playScale == null) {
                break missingId;
            }

            id = R.id.play_speed;
            TextView playSpeed = (TextView) rootView.findViewById(id);
            if (playSpeed == null) {
                break missingId;
            }

            id = R.id.play_time_end;
            TextView playTimeEnd = (TextView) rootView.findViewById(id);
            if (playTimeEnd == null) {
                break missingId;
            }

            id = R.id.play_time_start;
            TextView playTimeStart = (TextView) rootView.findViewById(id);
            if (playTimeStart == null) {
                break missingId;
            }

            id = R.id.play_time_step;
            TextView playTimeStep = (TextView) rootView.findViewById(id);
            if (playTimeStep == null) {
                break missingId;
            }

            id = R.id.seekBar;
            // The null check covers only a missing view: an element with this ID but a different
            // class fails at the cast with ClassCastException and never reaches the missing-ID
            // message.
            SeekBar seekBar = (SeekBar) rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.total_time;
            TextView totalTime = (TextView) rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.tv_info_name;
            TextView tvInfoName = (TextView) rootView.findViewById(id);
            if (tvInfoName == null) {
                break missingId;
            }

            id = R.id.tv_pause_container;
            FrameLayout tvPauseContainer = (FrameLayout) rootView.findViewById(id);
            if (tvPauseContainer == null) {
                break missingId;
            }

            id = R.id.tv_pause_progress_text;
            TextView tvPauseProgressText = (TextView) rootView.findViewById(id);
            if (tvPauseProgressText == null) {
                break missingId;
            }

            id = R.id.tv_progress_container;
            LinearLayout tvProgressContainer = (LinearLayout) rootView.findViewById(id);
            if (tvProgressContainer == null) {
                break missingId;
            }

            id = R.id.tv_progress_icon;
            ImageView tvProgressIcon = (ImageView) rootView.findViewById(id);
            if (tvProgressIcon == null) {
                break missingId;
            }

            id = R.id.tv_progress_text;
            TextView tvProgressText = (TextView) rootView.findViewById(id);
            if (tvProgressText == null) {
                break missingId;
            }

            id = R.id.tv_slide_progress_text;
            TextView tvSlideProgressText = (TextView) rootView.findViewById(id);
            if (tvSlideProgressText == null) {
                break missingId;
            }

            id = R.id.tv_start_end;
            TextView tvStartEnd = (TextView) rootView.findViewById(id);
            if (tvStartEnd == null) {
                break missingId;
            }

            // Reached only when all 27 lookups returned views; the root cast needs the layout's
            // top element to be a FrameLayout.
            return new PlayerVodControlViewBinding((FrameLayout) rootView, bottomContainer,
                    currTime, ivCling, ivFullScreen, llPlayMin, mGridView, parseRoot, playIjk,
                    playNext, playPlayer, playPre, playRetry, playScale, playSpeed, playTimeEnd,
                    playTimeStart, playTimeStep, seekBar, totalTime, tvInfoName, tvPauseContainer,
                    tvPauseProgressText, tvProgressContainer, tvProgressIcon, tvProgressText,
                    tvSlideProgressText, tvStartEnd);
        }
        // getResourceName returns the package:type/entry form, so a missing seek bar reports
        // com.github.teltezo.app:id/seekBar; the exception type is NullPointerException, which is
        // what callers must catch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
