/*
 * Shows a buffering layer with a text label over the player. Visibility follows player events. One
 * group of codes hides the layer. Another group shows it, and one code in that group first resets
 * the label to "0K/s". A separate code copies the "string_data" text from its bundle into the
 * label. Error events hide the layer. When the cover is attached to the window, a state check
 * decides whether it starts visible.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.selbenix.app.R;

/**
 * @description 视频缓冲 封面
 */
public class LoadingCover extends BaseCover {

    /**
     * Bound in onReceiverBind and set to null by unbind.
     */
    @BindView(R.id.cover_player_loading_textview)
    public AppCompatTextView coverPlayerLoadingViewTextview;

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        // Medium level, between ImageViewCover (high) and SubtitleCover (low).
        return levelMedium(1);
    }

    /**
     * Returns false only for the five state values listed and true for every other value; for
     * example, a state of 3 gives true and a state of 5 gives false.
     */
    private boolean isLoadingState(PlayerStateGetter playerStateGetter) {
        int state = playerStateGetter.getState();
        return state != -2
                && state != -1
                && state != 0
                && state != 1
                && state != 5;
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        // With no state getter, or an excluded state, visibility is left unchanged; otherwise it
        // follows isBuffering, which can hide the layer.
        if (playerStateGetter != null && isLoadingState(playerStateGetter)) {
            setLoadingShown(playerStateGetter.isBuffering());
        }
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_loading_cover, null);
        return view;
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {
        setLoadingShown(false);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Codes that hide the layer reset the label to "0%" through setLoadingShown.
        switch (eventCode) {
            case -99052:
            case -99023:
            case -99015:
            case -99011:
            case -99007:
                setLoadingShown(false);
                break;
            // Resets the label to "0K/s" and then falls through, so this code also shows the
            // layer.
            case -99010:
                if (coverPlayerLoadingViewTextview != null) {
                    coverPlayerLoadingViewTextview.setText("0K/s");
                }
                // fall through
            case -99050:
            case -99013:
            case -99001:
                setLoadingShown(true);
                break;
            case -99012:
                if (coverPlayerLoadingViewTextview != null) {
                    // The bundle text replaces the label and forces the label visible; the layer's
                    // own visibility is not changed here.
                    String numberBitrate = bundle.getString("string_data");
                    coverPlayerLoadingViewTextview.setVisibility(View.VISIBLE);
                    coverPlayerLoadingViewTextview.setText(numberBitrate);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Stored so onReceiverUnBind can clear the binding.
        unbinder = ButterKnife.bind(this, getView());
    }

    private void setLoadingShown(boolean shown) {
        if (!shown) {
            // Hiding always resets the label, so the next show starts at "0%" unless an event
            // writes new text.
            coverPlayerLoadingViewTextview.setText("0%");
        }
        setCoverVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // After this the text view field is null.
        unbinder.unbind();
    }

    /**
     * ButterKnife 注入器
     */
    private Unbinder unbinder;
}
