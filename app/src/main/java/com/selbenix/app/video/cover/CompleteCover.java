/*
 * Cover that appears over the player when event code -99016 arrives and hides on -99015 or -99001,
 * offering a back button and a replay button. Its views are bound with ButterKnife when the
 * receiver is bound and unbound when the receiver is unbound, together with a group-value
 * listener. Visibility is mirrored into the shared "complete_show" group value. When the cover is
 * reattached to a window, it shows itself again if that value is true.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.selbenix.app.R;

public class CompleteCover extends BaseCover {
    @BindView(R.id.tv_replay)
    public AppCompatTextView mReplay;
    private Unbinder unbinder;

    public CompleteCover(Context context) {
        super(context);
    }

    private IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"is_has_next"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("is_has_next")) {

            }
        }
    };

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_complete_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(20);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // getView() is the view built by onCreateCoverView, so binding fills mReplay and the click
        // handlers from layout_complete_cover.
        unbinder = ButterKnife.bind(this, getView());
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
        // Requires onReceiverBind to have run first, because unbinder is only assigned there.
        unbinder.unbind();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99016:
                showCompleteCover(true);
                break;
            case -99015:
            case -99001:
                showCompleteCover(false);
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    private void showCompleteCover(boolean show) {
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
        // Storing the flag lets onCoverAttachedToWindow restore the cover after a detach, which
        // hides the cover without changing the flag.
        getGroupValue().putBoolean("complete_show", show);
    }

    @OnClick({R.id.complete_player_controller_image_view_back_icon, R.id.tv_replay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_player_controller_image_view_back_icon:
                // Sends receiver event -100 with no bundle to the other receivers in the group.
                notifyReceiverEvent(-100, null);
                break;
            case R.id.tv_replay:
                // Asks the player to replay with a null bundle, then hides the cover and resets
                // complete_show to false.
                requestReplay(null);
                showCompleteCover(false);
                break;
            default:

        }
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        if (getGroupValue().getBoolean("complete_show")) {
            showCompleteCover(true);
        }
    }

    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        setCoverVisibility(View.GONE);
    }
}
