/*
 * Shows a picture as a layer over the video player. The layer listens for two group values:
 * "image_show" loads the given URL into the image view and shows the layer, and "image_hide" hides
 * it. Binding the receiver binds the views and registers the listener. Unbinding undoes both in
 * the reverse order. A click on either bound view sends event -112 to the other receivers.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;

/**
 * 显示封面图片
 *
 * @description com.selbenix.app.video.cover.ImageViewCover
 */
public class ImageViewCover extends BaseCover {

    /**
     * Set by the view binding in onReceiverBind and cleared in onReceiverUnBind, so it can be null
     * outside that span; the listener checks for null before loading.
     */
    @BindView(R.id.coverView)
    public AppCompatImageView coverView;

    public ImageViewCover(Context context) {
        super(context);
    }

    /**
     * 更新层级显示
     */
    public static void updateCoverVisibility(ImageViewCover cover, boolean isShowing) {
        // Called by the listener with ImageViewCover.this, so the group callback goes through the
        // same private setter as everything else.
        cover.setCoverShown(isShowing);
    }

    private Unbinder unbinder;
    /**
     * Starts true and records the last visibility passed to setCoverShown.
     */
    private boolean coverShown = true;
    /**
     * 注册事件,监听其他层传过来的事件
     */
    private IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        // Only these two keys reach onValueUpdate; other group values are filtered out.
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "image_show", // 显示
                    "image_hide", // 隐藏
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("image_show")) {
                // Assumes the "image_show" value is a String; any other type throws
                // ClassCastException.
                String image_url = (String) value;
                if (coverView != null && !TextUtils.isEmpty(image_url)) {
                    Utils.loadImageSimple(coverView, image_url);
                }
                // The layer is shown even when the URL is null or empty, in which case the
                // previously loaded image, if any, stays in the view.
                updateCoverVisibility(ImageViewCover.this, true);
            } else if (key.equals("image_hide")) {
                updateCoverVisibility(ImageViewCover.this, false);
            }
        }
    };

    /**
     * 是否隐藏或显示层级事件
     */
    private void setCoverShown(boolean shown) {
        coverShown = shown;
        // GONE rather than INVISIBLE, so the hidden layer takes no layout space.
        setCoverVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCoverLevel() {
        // High level group, while LoadingCover uses medium and SubtitleCover uses low.
        return levelHigh(0);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_img_cover, null);
        return view;
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The binding must come before the listener is registered, so coverView is set before the
        // first value can arrive.
        unbinder = ButterKnife.bind(this, getView());
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Unregistering before unbinding keeps updates from arriving after coverView has been set
        // to null.
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
        unbinder.unbind();
    }

    /**
     * Both ids come from the inflated cover layout and lead to the same action.
     */
    @OnClick({R.id.coverView, R.id.player_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.player_img:
            case R.id.coverView:
                // 通知其他层点击了封面
                notifyReceiverEvent(-112, null);
                break;
        }
    }
}
