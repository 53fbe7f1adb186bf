/*
 * Shows subtitles over the player in a SimpleSubtitleView. Callers pass in the assist player and
 * the subtitle URL, and can set padding and text size. startSubtitle binds the view to the player,
 * sets the path and starts it. It runs when the receiver binds, when the cover is attached to the
 * window and on player event -99004. releaseSubtitle destroys the view's playback.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.base.FullScreenHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.selbenix.app.R;
import com.selbenix.app.subtitle.widget.SimpleSubtitleView;

/**
 * @description 播放器内挂字幕
 */

public class SubtitleCover extends BaseCover {

    @BindView(R.id.subtitle_view)
    public SimpleSubtitleView mSubtitleView;

    /**
     * ButterKnife 注入器
     */
    private Unbinder unbinder;
    /**
     * Player given to the subtitle view in startSubtitle; set through setAssistPlay.
     */
    private AssistPlay assistPlay;
    /**
     * Path handed to the subtitle view; a change takes effect only at the next startSubtitle.
     */
    private String subtitleUrl;

    public SubtitleCover(Context context) {
        super(context);
    }

    /**
     * 设置字幕样式
     */
    public void setSubtitleStyle(float bottomSize, float textSize) {
        // Top and bottom padding are both bottomSize converted from dp to pixels, and left and
        // right are zero; mSubtitleView must already be bound.
        mSubtitleView.setPadding(0, FullScreenHelper.dp2px(mSubtitleView.getContext(), bottomSize), 0, FullScreenHelper.dp2px(mSubtitleView.getContext(), bottomSize));
        mSubtitleView.setTextSize(textSize);
    }

    /**
     * 设置字幕链接
     */
    public void setSubtitleUrl(String subtitleUrl) {
        // Only stores the URL; nothing is reloaded until startSubtitle runs again.
        this.subtitleUrl = subtitleUrl;
    }

    @Override
    public int getCoverLevel() {
        // Low level, below LoadingCover (medium) and ImageViewCover (high).
        return levelLow(0);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Restarts the subtitles each time the cover is attached, using the current player and
        // URL.
        startSubtitle();
    }


    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
    }


    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_subtitle_cover, null);
        return view;
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99004) {
            // Restarts the subtitles on this player event; all other event codes are ignored.
            startSubtitle();
        }
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // Returns no reply bundle for any private event.
        return null;
    }

    /**
     * 启动挂载字幕
     */
    private void startSubtitle() {
        // Binds to the player first so the view has its source before the path is set and playback
        // starts.
        mSubtitleView.bindToMediaPlayer(assistPlay);
        mSubtitleView.setSubtitlePath(subtitleUrl);
        mSubtitleView.start();
    }

    /**
     * 释放结束挂载字幕
     */
    public void releaseSubtitle() {
        // Checks for null, so it can be called after unbinding has cleared the view.
        if (mSubtitleView != null) {
            mSubtitleView.destroy();
        }
    }

    public void setAssistPlay(AssistPlay assistPlay) {
        this.assistPlay = assistPlay;
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        // Starts right after binding, so setAssistPlay and setSubtitleUrl must be called earlier
        // for the first start to use them.
        startSubtitle();
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }
}
