/*
 * Plays a video URL resolved for a Douban entry. A null or empty URL shows a failure toast and
 * stops. Otherwise all spaces are stripped and a single model is built, carrying the default
 * quality title and the entry's URL as its third argument. That model is handed to
 * PlayerActivity.playSwitchListStatic, which starts at position 0.
 */
package com.selbenix.app.view.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.douban.bean.DoubanVideo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DoubanUrlObserver implements Observer<String> {
    public final PlayItemListener listener;
    public final DoubanVideo doubanVideo;

    public DoubanUrlObserver(final PlayItemListener listener1, final DoubanVideo doubanVideo) {
        super();
        this.listener = listener1;
        this.doubanVideo = doubanVideo;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }

    @Override
    public void onNext(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(listener.playerActivity, "解析失败", Toast.LENGTH_LONG).show();
            return;
        }

        final ArrayList<SwitchVideoModel> switchModelList = new ArrayList<>();
        final String switchTitle = doubanVideo.getTitle();
        // Every space is removed, including ones inside the URL, not only leading or trailing
        // ones.
        videoUrl = videoUrl.replace(" ", "");
        switchModelList.add(new SwitchVideoModel("高清", videoUrl, doubanVideo.getUrl()));
        PlayerActivity.playSwitchListStatic(listener.playerActivity, switchModelList, switchTitle, 0L, true);
    }

    @Override
    public void onError(final Throwable t) {
        // The toast shows the raw Throwable text, its class name followed by its message.
        Toast.makeText(listener.playerActivity, t.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
    }
}
