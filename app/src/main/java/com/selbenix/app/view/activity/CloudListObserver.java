/*
 * Turns a list of header maps into playable sources and hands them to PlayerActivity's static
 * switch-list playback. Each callback works through the listener's activity and posts its work to
 * that activity's UI thread. onNext builds one SwitchVideoModel per map and labels them with a
 * subtitle made from the vod and player2 titles. It starts playback only when no external player
 * takes the first entry and play and player2 are both set. A null or empty list, or an error,
 * shows a snackbar instead.
 */
package com.selbenix.app.view.activity;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.SwitchVideoModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Works like CloudMapObserver, except that each list item is already one source. The item's fixed
 * keys give the URL and title, and the whole item becomes its headers.
 */
public class CloudListObserver implements Observer<List<HashMap<String, String>>> {
    /**
     * Only the listener's activity is used, as the argument to every static PlayerActivity lookup
     * and for the snackbar views.
     */
    private final PlayItemListener listener;

    public CloudListObserver(PlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(final List<HashMap<String, String>> list) {
        // The list is read on the UI thread, so the snackbar and player calls below run there
        // whichever thread delivers onNext.
        listener.activity.runOnUiThread(() -> {
            if (list != null && list.size() != 0) {
                List<SwitchVideoModel> videoList = new ArrayList<>();
                // Missing titles become empty strings rather than failing: vod "A" with player2
                // null gives "A-", and both null gives "-".
                String subtitle = (PlayerActivity.getVod(listener.activity) != null ? PlayerActivity.getVod(listener.activity).getTitle() : "") + "-" + (PlayerActivity.getPlayer2(listener.activity) != null ? PlayerActivity.getPlayer2(listener.activity).getTitle() : "");
                for (Object aList : list) {
                    // The title comes from the title key or a fixed default. The third argument is
                    // player2's URL, or "" when player2 is null.
                    HashMap<String, String> item = (HashMap<String, String>) aList;
                    // An item without the URL key still becomes an entry, with a null URL; it is
                    // not skipped.
                    SwitchVideoModel videoModel = new SwitchVideoModel(item.containsKey("meijuniao_playerTitle") ? item.get("meijuniao_playerTitle") : "高清", item.get("meijuniao_playerURL"), PlayerActivity.getPlayer2(listener.activity) != null ? PlayerActivity.getPlayer2(listener.activity).getUrl() : "").setHeaders(item);
                    videoList.add(videoModel);
                }
                if (videoList.size() > 0) {
                    // Unlike the map variant, this path does not call recordPlayerIdStatic before
                    // playback.
                    if (!PlayerActivity.canPlayExternal(listener.activity, videoList.get(0)) && PlayerActivity.getPlay(listener.activity) != null && PlayerActivity.getPlayer2(listener.activity) != null) {
                        // A null or zero position starts at 0L, and any other value resumes there.
                        // If an external player takes the entry or play or player2 is null,
                        // nothing is played.
                        if (PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() == null || PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() == 0) {
                            PlayerActivity.playSwitchListStatic(listener.activity, videoList, subtitle, 0L, false);
                        } else {
                            PlayerActivity.playSwitchListStatic(listener.activity, videoList, subtitle, PlayerActivity.getPlayer2(listener.activity).getCurrentPosition(), false);
                        }
                    }
                } else {
                    Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析2失败2", Snackbar.LENGTH_LONG).show();
                }
            } else {
                // For a null or empty list, the analytics event is logged only for the one host,
                // while the snackbar below is shown in every case.
                if (PlayerActivity.getVod(listener.activity) != null && PlayerActivity.getHost(listener.activity).contains("m.videosite.example")) {
                    // The event title grows step by step: vod "A", play "B" and player2 "C" give
                    // "A-B-C" followed by the failure suffix. A missing play or player2 just drops
                    // its part.
                    HashMap<String, String> event = new HashMap<>();
                    event.put("vod_title", PlayerActivity.getVod(listener.activity).getTitle());
                    if (PlayerActivity.getPlay(listener.activity) != null) {
                        event.put("vod_title", event.get("vod_title") + "-" + PlayerActivity.getPlay(listener.activity).getTitle());
                    }
                    if (PlayerActivity.getPlayer2(listener.activity) != null) {
                        event.put("vod_title", event.get("vod_title") + "-" + PlayerActivity.getPlayer2(listener.activity).getTitle() + "云端解析2失败");
                    }
                    MobclickAgent.onEvent(listener.activity, "playback_failed", event);
                }
                Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析2失败1", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is ignored; only a fixed snackbar is shown, and nothing is retried.
        listener.activity.runOnUiThread(() -> {
            Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析2错误", Snackbar.LENGTH_LONG).show();
        });
    }

    /**
     * Completion does nothing, so playback depends only on what onNext receives.
     */
    @Override
    public void onComplete() {

    }
}
