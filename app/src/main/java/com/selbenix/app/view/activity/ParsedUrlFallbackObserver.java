/*
 * Downloads the result of a parse request instead of playing it. On the UI thread every header
 * entry is copied. A model titled vod-episode-player is built around the parsed URL. If
 * PlayerActivity.canExternalDownload declines it, the player is saved and DownloadService receives
 * the URL, encoded headers, cover image and subtitle URL. Errors show a Snackbar, also on the UI
 * thread.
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

public class ParsedUrlFallbackObserver implements Observer<NewHeaders> {
    public final PlayItemListener listener;
    public final String playTitle;
    public final Player player;

    public ParsedUrlFallbackObserver(final PlayItemListener listener1, final String s, final Player player1) {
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
        // Unlike ParseResultObserver, entries with empty values are copied too; a null map leaves
        // the copy empty.
        if (headers != null && headers.size() > 0) {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }

        // The two-argument constructor is used here, so the title is the full vod-episode-player
        // name, e.g. Show-S1-EP3.
        final com.selbenix.app.bean.SwitchVideoModel switchVideoModel = new SwitchVideoModel(PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), newHeaders.url).setHeaders(hashMap);
        if (!PlayerActivity.canExternalDownload(listener.playerActivity, switchVideoModel)) {
            PlayerActivity.savePlayerStatic(listener.playerActivity, player);
            // The parsed URL fills both of the first two arguments, where the list-based observers
            // pass the player's page URL first; zmurl is passed as it stands and may be null.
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
