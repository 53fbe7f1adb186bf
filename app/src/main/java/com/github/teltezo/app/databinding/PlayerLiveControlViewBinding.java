/*
 * Binds the player_live_control_view layout to its root FrameLayout and three child views, so
 * callers use fields instead of repeated findViewById lookups. Both inflate overloads inflate the
 * layout unattached, add it to the parent when asked, and then pass the root to bind. bind
 * resolves each child by resource ID. An instance exists only once all three were found; otherwise
 * bind throws and returns nothing.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;

public final class PlayerLiveControlViewBinding implements ViewBinding {
    /**
     * The same object getRoot returns; bind casts the inflated root to FrameLayout, so the
     * layout's top element must be a FrameLayout or that cast throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout tvPauseContainer;

    @NonNull
    public final TextView tvPauseProgressText;

    @NonNull
    public final TextView tvSlideProgressText;

    private PlayerLiveControlViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout tvPauseContainer,
            @NonNull TextView tvPauseProgressText,
            @NonNull TextView tvSlideProgressText) {
        this.rootView = rootView;
        this.tvPauseContainer = tvPauseContainer;
        this.tvPauseProgressText = tvPauseProgressText;
        this.tvSlideProgressText = tvSlideProgressText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerLiveControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerLiveControlViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the view, so root stays the inflated view itself; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.player_live_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerLiveControlViewBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried, so a break leaves the ID of the first missing view:
        // if tv_pause_progress_text is absent, the message names that entry, not
        // tv_pause_container.
        int id;
        missingId: {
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

            id = R.id.tv_slide_progress_text;
            TextView tvSlideProgressText = (TextView) rootView.findViewById(id);
            if (tvSlideProgressText == null) {
                break missingId;
            }

            return new PlayerLiveControlViewBinding((FrameLayout) rootView, tvPauseContainer,
                    tvPauseProgressText, tvSlideProgressText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
