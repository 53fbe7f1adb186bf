/*
 * Turns one flat string map from a cloud parse into a download. Every key containing
 * meijuniao_playerURL counts as one source. Its title is looked up under the meijuniao_playerTitle
 * key with the same suffix. Results are handled on the UI thread, and only the first model
 * collected is checked with PlayerActivity.canExternalDownload and, if declined, queued with
 * DownloadService. A null map logs a playback_failed analytics event for the matching host and
 * shows a toast, while a map with no URL keys shows a Snackbar instead.
 */
package com.selbenix.app.view.activity;

import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CloudHeadersObserver implements Observer<HashMap<String, String>> {
    public final PlayItemListener listener;
    public final Player player;
    public final String playTitle;

    public CloudHeadersObserver(final PlayItemListener listener1, final Player player1, final String s) {
        super();
        this.listener = listener1;
        this.player = player1;
        this.playTitle = s;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }

    private void showToastError() {
        Toast.makeText(listener.playerActivity, "解析错误", Toast.LENGTH_LONG).show();
    }

    private void handleCloudHeaders(final java.util.HashMap<String, String> hashMap, final com.selbenix.app.bean.Player player, final String playTitle) {
        if (hashMap != null) {
            final java.util.ArrayList<SwitchVideoModel> list = new ArrayList<>();
            // HashMap iteration order is not defined. When several URL keys exist, hashing, not
            // the key suffixes, decides which one lands at index 0 and is downloaded.
            for (final Map.Entry<String, String> entry : hashMap.entrySet()) {
                // each player URL key has a matching title key with the same suffix
                if (entry.getKey().contains("meijuniao_playerURL")) {
                    // Example: meijuniao_playerURL2 leaves the suffix 2, giving
                    // meijuniao_playerTitle2, while a bare meijuniao_playerURL maps to
                    // meijuniao_playerTitle.
                    final String s2 = "meijuniao_playerTitle" + entry.getKey().replace("meijuniao_playerURL", "");
                    final String s3 = hashMap.containsKey(s2) ? hashMap.get(s2) : "高清";
                    // Every model gets the whole map as its headers, URL and title entries
                    // included, not just the entry it was built from.
                    list.add(new SwitchVideoModel(s3, entry.getValue(), player.getUrl()).setHeaders(hashMap));
                }
            }

            if (list.size() > 0) {
                if (!PlayerActivity.canExternalDownload(listener.playerActivity, list.get(0))) {
                    PlayerActivity.savePlayerStatic(listener.playerActivity, player);
                    DownloadService.enqueueDownload(listener.playerActivity, player.getUrl(), list.get(0).getUrl(), PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), Utils.encodeHeaders(list.get(0).getHeaders()), player.getImgUrl(), "");
                }
            } else {
                Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析失败2", Snackbar.LENGTH_LONG).show();
            }
        } else {
            // The analytics event requires a current vod and a host containing the fixed domain;
            // getHost is assumed to be non-null.
            if (PlayerActivity.getVod(listener.playerActivity) != null && PlayerActivity.getHost(listener.playerActivity).contains("m.meijuxia.com")) {
                final HashMap umeng_map = new HashMap<>();
                umeng_map.put("vod_title", PlayerActivity.getVod(listener.playerActivity).getTitle());
                umeng_map.put("play_title", playTitle);
                umeng_map.put("player_title", "解析失败" + player.getTitle());
                MobclickAgent.onEvent(listener.playerActivity, "playback_failed", umeng_map);
            }

            Toast.makeText(listener.playerActivity, "解析失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNext(final java.util.HashMap<String, String> hashMap) {
        listener.playerActivity.runOnUiThread(() -> handleCloudHeaders(hashMap, player, playTitle));
    }

    @Override
    public void onError(final Throwable t) {
        listener.playerActivity.runOnUiThread(this::showToastError);
    }

    @Override
    public void onComplete() {
    }
}
