/*
 * Plays one SwitchVideoModel from the stream as a single-item list, resuming at player2's position
 * when known. A snackbar is shown on error. These calls are made directly, without runOnUiThread,
 * so emissions must already arrive on the main thread.
 */
package com.selbenix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.SwitchVideoModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SingleModelObserver implements Observer<SwitchVideoModel> {
    private final PlayItemListener listener;

    public SingleModelObserver(PlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(SwitchVideoModel model) {
        // If player2 is null, the subtitle falls back to the vod title alone. The vod itself must
        // be non-null.
        String subtitle = PlayerActivity.getPlayer2(listener.activity) != null ? PlayerActivity.getVod(listener.activity).getTitle() + "-" + PlayerActivity.getPlayer2(listener.activity).getTitle() : PlayerActivity.getVod(listener.activity).getTitle();
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(model);
        // The start position is player2's position if both player2 and the position exist,
        // otherwise 0L. There is no canPlayExternal check and no id recording here.
        PlayerActivity.playSwitchListStatic(listener.activity, list, subtitle, PlayerActivity.getPlayer2(listener.activity) != null && PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() != null ? PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() : 0L, false);
    }

    @Override
    public void onError(Throwable e) {
        Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析2错误", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {

    }
}
