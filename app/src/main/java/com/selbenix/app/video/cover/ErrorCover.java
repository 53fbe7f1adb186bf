/*
 * Shows an error panel over the player when an error event arrives, with the code from int_arg1 in
 * its message, and offers to retry or to hand the current source to another player through event
 * -95. The data source is remembered from player event -99001, whose bundle carries it under
 * serializable_data. That event and -99004 both hide the panel, and either button hides it before
 * acting.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.selbenix.app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 播放出错 封面：重试，或交给其它播放器（-95）
 */
public class ErrorCover extends BaseCover {

    @BindView(R.id.tv_error_info)
    public AppCompatTextView mInfo;
    @BindView(R.id.tv_retry)
    public AppCompatTextView mRetry;

    private Unbinder unbinder;
    private DataSource dataSource;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        // Hidden right after binding, so the panel first appears only when onErrorEvent runs.
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_retry, R.id.other_player})
    public void onViewClick(View view) {
        setCoverVisibility(View.GONE);
        if (view.getId() == R.id.tv_retry) {
            requestReplay(null);
        } else if (dataSource != null) {
            Bundle bundle = new Bundle();
            // getData() is preferred; the Uri's string is used only when data is null or empty and
            // a Uri exists, otherwise data is sent as is, even if null.
            bundle.putString("url", TextUtils.isEmpty(dataSource.getData()) && dataSource.getUri() != null
                    ? dataSource.getUri().toString() : dataSource.getData());
            bundle.putString("title", dataSource.getTitle());
            notifyReceiverEvent(-95, bundle);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99001) {
            dataSource = bundle == null ? null : (DataSource) bundle.getSerializable("serializable_data");
            setCoverVisibility(View.GONE);
        } else if (eventCode == -99004) {
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // A null bundle shows code 0 in the message.
        mInfo.setText(getContext().getString(R.string.play_error, bundle == null ? 0 : bundle.getInt("int_arg1")));
        setCoverVisibility(View.VISIBLE);
    }
}
