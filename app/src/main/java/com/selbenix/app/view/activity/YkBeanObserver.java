/*
 * First stage of a two-step chain. It holds the listener, playTile, the Player to download and its
 * id as public fields. YkJsonObserver reads these through its parent reference. Each YKBean is
 * passed, with playTile and a new YkJsonObserver wrapping this observer, to c70.q. Errors show a
 * snackbar on the UI thread.
 */
package com.selbenix.app.view.activity;

import androidx.base.c70;
import androidx.base.fs0;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.YKBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class YkBeanObserver implements Observer<YKBean> {
    public final PlayItemListener listener;
    public final String playTile;
    public final Player ykDownPlayer;
    public final String ykId;

    public YkBeanObserver(PlayItemListener listener, String playTile, Player ykDownPlayer, String ykId) {
        this.listener = listener;
        this.playTile = playTile;
        this.ykDownPlayer = ykDownPlayer;
        this.ykId = ykId;
    }

    @Override
    public void onSubscribe(@fs0 Disposable d) {
    }

    @Override
    public void onNext(@fs0 YKBean ykBean) {
        // This call is not moved to the UI thread. A new YkJsonObserver is created for every bean.
        c70.q(listener.activity, playTile, ykBean, new YkJsonObserver(this));
    }

    @Override
    public void onError(@fs0 Throwable e) {
        listener.activity.runOnUiThread(() -> showCloudError());
    }

    @Override
    public void onComplete() {
    }

    private void showCloudError() {
        Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析错误", Snackbar.LENGTH_LONG).show();
    }
}
