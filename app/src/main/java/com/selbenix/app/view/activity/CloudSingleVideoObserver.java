/*
 * Queues a download for a source that has already been resolved into a single SwitchVideoModel.
 * onNext wraps the model in a one-element list. If PlayerActivity.canExternalDownload declines it,
 * onNext takes the Player at the stored position in play.players, saves it, and enqueues the
 * model's URL with its encoded headers. Unlike the map-based observers, onNext and onError run on
 * whichever thread delivers them, with no runOnUiThread step.
 */
package com.selbenix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CloudSingleVideoObserver implements Observer<SwitchVideoModel> {
    public final PlayItemListener listener;
    public final Play play;
    public final int position;
    public final String playTitle;

    public CloudSingleVideoObserver(final PlayItemListener listener1, final Play play1, final int i, final String s) {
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
        if (list.size() > 0) {
            if (!PlayerActivity.canExternalDownload(listener.playerActivity, list.get(0))) {
                // position must be a valid index into play.players, otherwise get throws before
                // anything is saved.
                final Player player = play.players.get(position);
                PlayerActivity.savePlayerStatic(listener.playerActivity, player);
                // The download name is vod title, episode title and player title joined by dashes,
                // e.g. Show-S1-EP3.
                DownloadService.enqueueDownload(listener.playerActivity, player.getUrl(), list.get(0).getUrl(), PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), Utils.encodeHeaders(list.get(0).getHeaders()), player.getImgUrl(), "");
            }
        } else {
            Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析失败2", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(final Throwable t) {
        // A failure only shows a Snackbar on the content view; the Throwable is not logged or
        // shown.
        Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析2错误", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
    }
}
