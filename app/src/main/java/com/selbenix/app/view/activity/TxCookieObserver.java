/*
 * Handles the cookie base URL returned for a TxUrlObserver request. The base is cached with a
 * timestamp in Hawk, and a stream URL is built from it. On the UI thread, the parent's Player is
 * then saved and a download is enqueued instead of playing. This observer's fvKey and fn only
 * shape the URL. The Player and id given to playTxStream come from the parent.
 */
package com.selbenix.app.view.activity;

import androidx.base.fs0;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.TXCookie;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TxCookieObserver implements Observer<String> {
    private final TxUrlObserver parent;
    private final String fvKey;
    private final String fn;

    public TxCookieObserver(TxUrlObserver parent, String fvKey, String fn) {
        this.parent = parent;
        this.fvKey = fvKey;
        this.fn = fn;
    }

    @Override
    public void onSubscribe(@fs0 Disposable d) {
    }

    @Override
    public void onNext(@fs0 String data) {
        // Example: data "base/", fvKey "abc.mp4", fn "k1" gives "base/abc.mp4?vkey=k1".
        String fvKeyUrl = data + fvKey + "?vkey=" + fn;
        long time = System.currentTimeMillis();
        TXCookie txCookie = new TXCookie();
        txCookie.cookieUrl = data;
        txCookie.time = time;
        // Each emission overwrites the previous entry under "TxCookieTime" with the base URL and
        // the current epoch milliseconds.
        Hawk.put("TxCookieTime", txCookie);
        parent.listener.activity.runOnUiThread(() -> playTxStream(fvKeyUrl, parent.fvKey, parent.fn));
    }

    @Override
    public void onError(@fs0 Throwable e) {
        // Errors are reported on the UI thread, the same as successes.
        parent.listener.activity.runOnUiThread(() -> showParseError());
    }

    @Override
    public void onComplete() {
    }

    private void showParseError() {
        Snackbar.make(parent.listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "解析错误", Snackbar.LENGTH_LONG).show();
    }

    private void playTxStream(String getJsonUrl, Player ykDownPlayer, String ykId) {
        List<SwitchVideoModel> videoList = new ArrayList<>();
        // vod and player2 are dereferenced before the try block, so a null here is not caught by
        // the catch below.
        String subtitle = PlayerActivity.getVod(parent.listener.activity).getTitle() + "-" + PlayerActivity.getPlayer2(parent.listener.activity).getTitle();
        videoList.add(new SwitchVideoModel(subtitle, getJsonUrl));
        // Any exception from saving or enqueuing shows the parse error message.
        try {
            PlayerActivity.savePlayerStatic(parent.listener.activity, ykDownPlayer);
            // The download is named "vod title-id-player title". Its source is the built URL in
            // videoList.
            DownloadService.enqueueDownload(parent.listener.activity, ykDownPlayer.getUrl(), videoList.get(0).getUrl(), PlayerActivity.getVod(parent.listener.activity).getTitle() + "-" + ykId + "-" + ykDownPlayer.getTitle(), Utils.convertHeaders(videoList.get(0).getHeaders()), ykDownPlayer.getImgUrl(), "");
        } catch (Exception e) {
            showParseError();
        }
    }
}
