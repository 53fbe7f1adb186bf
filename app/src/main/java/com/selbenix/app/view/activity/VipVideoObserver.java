/*
 * Queues a download for a source that a VIP parse resolved into one SwitchVideoModel. If
 * PlayerActivity.canExternalDownload declines it, the Player at the stored position in
 * play.players is saved and enqueued with the model's URL. The header argument is null, whereas
 * the other download observers pass encoded headers. Both callbacks run on the delivering thread.
 */
package com.selbenix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.service.DownloadService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class VipVideoObserver implements Observer<SwitchVideoModel> {
    public final PlayItemListener listener;
    public final Play play;
    public final int position;
    public final String playTitle;

    public VipVideoObserver(final PlayItemListener listener1, final Play play1, final int i, final String s) {
        super();
        this.listener = listener1;
        this.play = play1;
        this.position = i;
        this.playTitle = s;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }

    @Override
    public void onNext(final SwitchVideoModel switchVideoModel) {
        final java.util.ArrayList<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        if (!PlayerActivity.canExternalDownload(listener.playerActivity, list.get(0))) {
            // position must index an existing entry of play.players, or get throws before the
            // download is queued.
            final Player player = play.players.get(position);
            PlayerActivity.savePlayerStatic(listener.playerActivity, player);
            DownloadService.enqueueDownload(listener.playerActivity, player.getUrl(), list.get(0).getUrl(), PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), null, player.getImgUrl(), "");
        }
    }

    @Override
    public void onError(final Throwable t) {
        // A failure only shows a Snackbar; the Throwable itself is neither logged nor displayed.
        Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "VIP解析错误", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
    }
}
