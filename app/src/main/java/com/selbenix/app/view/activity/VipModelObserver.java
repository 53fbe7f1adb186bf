package com.selbenix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.SwitchVideoModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one model resolved by the VIP path as a single-entry list.
 */
public class VipModelObserver implements Observer<SwitchVideoModel> {
    private final PlayItemListener listener;

    public VipModelObserver(PlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * This runs on the delivering thread without being posted to the UI thread, and playback
     * starts without an external-player check.
     */
    @Override
    public void onNext(SwitchVideoModel model) {
        String subtitle = PlayerActivity.getPlayer2(listener.activity) != null ? PlayerActivity.getVod(listener.activity).getTitle() + "-" + PlayerActivity.getPlayer2(listener.activity).getTitle() : PlayerActivity.getVod(listener.activity).getTitle();
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(model);
        // If player2 or its position is null, playback starts at 0; otherwise it resumes at
        // player2's position.
        PlayerActivity.playSwitchListStatic(listener.activity, list, subtitle, PlayerActivity.getPlayer2(listener.activity) != null && PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() != null ? PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() : 0L, false);
    }

    @Override
    public void onError(Throwable e) {
        Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "VIP解析错误", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {

    }
}
