/*
 * Overlays a close icon on a playerbase player; tapping it sends receiver event -101 with no
 * bundle to the other receivers. Player, receiver and error events are all ignored.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.selbenix.app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 悬浮窗 关闭按钮：点击退出悬浮模式（-101）
 */
public class CloseCover extends BaseCover {

    @BindView(R.id.iv_close)
    public ImageView mCloseIcon;

    private Unbinder unbinder;

    public CloseCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_close_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(10);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Views and the click handler are bound only between onReceiverBind and onReceiverUnBind.
        // The unbinder set here is what onReceiverUnBind releases.
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onViewClick(View view) {
        notifyReceiverEvent(-101, null);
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
