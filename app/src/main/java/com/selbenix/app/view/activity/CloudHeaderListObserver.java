/*
 * Receives a cloud parse result as a list of string maps, one map per playable source, and turns
 * it into a download. onNext and onError both post their work to the activity's UI thread before
 * touching views. Only the first model that is built gets used. If
 * PlayerActivity.canExternalDownload declines it, the player is saved and DownloadService gets
 * that model's URL and encoded headers. A null or empty list records a playback_failed analytics
 * event when the current host matches, then shows a failure toast.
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
import java.util.List;

public class CloudHeaderListObserver implements Observer<List<HashMap<String, String>>> {
    public final PlayItemListener listener;
    public final Player player;
    public final String playTitle;

    public CloudHeaderListObserver(final PlayItemListener listener1, final Player player1, final String s) {
        super();
        listener = listener1;
        this.player = player1;
        this.playTitle = s;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }

    /**
     * Anchors the Snackbar to the activity's content view; it is reached only through onError, on
     * the UI thread.
     */
    private void showCloudError() {
        Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析2错误", Snackbar.LENGTH_LONG).show();
    }

    private void handleCloudHeaderList(final java.util.List list, final com.selbenix.app.bean.Player player, final String playTitle) {
        if (list != null && list.size() != 0) {
            final java.util.ArrayList<SwitchVideoModel> list2 = new ArrayList<>();
            // Each map yields one model and becomes that model's request headers, so its
            // meijuniao_playerURL and meijuniao_playerTitle entries are carried along with any
            // real header entries; a map without a title key gets the fixed default title.
            for (final java.util.HashMap hashMap2 : (List<HashMap>) list) {
                list2.add(new SwitchVideoModel(hashMap2.containsKey("meijuniao_playerTitle") ? ((String) hashMap2.get("meijuniao_playerTitle")) : "高清", ((String) hashMap2.get("meijuniao_playerURL")), player.getUrl()).setHeaders(hashMap2));
            }

            if (list2.size() > 0) {
                if (!PlayerActivity.canExternalDownload(listener.playerActivity, list2.get(0))) {
                    PlayerActivity.savePlayerStatic(listener.playerActivity, player);
                    // The download name joins the vod, episode and player titles with dashes, e.g.
                    // Show, S1 and EP3 give Show-S1-EP3; getVod is dereferenced here without a
                    // null check, so a current vod is assumed.
                    DownloadService.enqueueDownload(listener.playerActivity, player.getUrl(), list2.get(0).getUrl(), PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + playTitle + "-" + player.getTitle(), Utils.encodeHeaders(list2.get(0).getHeaders()), player.getImgUrl(), "");
                }
            } else {
                Snackbar.make(listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析失败2", Snackbar.LENGTH_LONG).show();
            }
        } else {
            // The analytics event is sent only when a vod is set and the activity's host contains
            // the fixed domain; getHost is assumed to be non-null.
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
    public void onNext(final List<HashMap<String, String>> list) {
        listener.playerActivity.runOnUiThread(() -> handleCloudHeaderList(list, player, playTitle));
    }

    @Override
    public void onError(final Throwable t) {
        listener.playerActivity.runOnUiThread(this::showCloudError);
    }

    @Override
    public void onComplete() {
    }
}
