/*
 * Downloads the result of a parse request through DownloadService. The work runs on the UI thread,
 * where all header entries are copied into a new map and a model named vod-episode-player is built
 * around the parsed URL. If PlayerActivity.canExternalDownload declines that model, the Player is
 * saved and the parsed URL is enqueued with the encoded headers, the cover image and the subtitle
 * URL. Parse errors show a Snackbar on the content view.
 */
package com.selbenix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.NewHeaders;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ParsedUrlObserver implements Observer<NewHeaders> {
    public final PlayItemListener listener;
    public final String playTitle;
    public final Player player;

    public ParsedUrlObserver(final PlayItemListener listener1, final String s, final Player player1) {
        super();
        this.listener = listener1;
        this.playTitle = s;
        this.player = player1;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }

    private void showParseError() {
        Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "解析错误", Snackbar.LENGTH_LONG).show();
    }

    private void startDownload(final com.selbenix.app.bean.NewHeaders newHeaders, final String playTitle, final com.selbenix.app.bean.Player player) {
        final HashMap<String, String> headers = newHeaders.headers;
        final HashMap<String, String> hashMap = new HashMap<>();
        // Every entry is copied whatever its value, including empty ones; a null header map yields
        // an empty copy.
        if (headers != null && headers.size() > 0) {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }

        // The model title is the vod, episode and player titles joined by dashes, e.g.
        // Show-S1-EP3; getVod is assumed to be non-null.
        final com.selbenix.app.bean.SwitchVideoModel switchVideoModel = new SwitchVideoModel(PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), newHeaders.url).setHeaders(hashMap);
        if (!PlayerActivity.canExternalDownload(listener.playerActivity, switchVideoModel)) {
            PlayerActivity.savePlayerStatic(listener.playerActivity, player);
            // newHeaders.url is used as both of the first two arguments, and zmurl goes through
            // unchanged, possibly null.
            DownloadService.enqueueDownload(listener.playerActivity, newHeaders.url, newHeaders.url, PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), Utils.encodeHeaders(switchVideoModel.getHeaders()), player.getImgUrl(), newHeaders.zmurl);
        }
    }

    @Override
    public void onNext(final com.selbenix.app.bean.NewHeaders newHeaders) {
        listener.playerActivity.runOnUiThread(() -> startDownload(newHeaders, playTitle, player));
    }

    @Override
    public void onError(final Throwable t) {
        listener.playerActivity.runOnUiThread(this::showParseError);
    }

    @Override
    public void onComplete() {
    }
}
