/*
 * Turns a map of cloud-parsed player entries into playable sources and starts in-app playback, or
 * reports the failure. Each emission is handled on the UI thread. Entries whose key contains the
 * URL marker become SwitchVideoModel items, and every item carries the whole map as its headers.
 * The current vod, play and player2 are read through PlayerActivity's static getters on the
 * listener's activity. onError shows a long snackbar, while subscription and completion are
 * ignored.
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
import java.util.Map;

public class CloudMapObserver implements Observer<HashMap<String, String>> {
    private final PlayItemListener listener;

    public CloudMapObserver(PlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(final HashMap<String, String> m) {
        listener.activity.runOnUiThread(() -> {
            // The map is used only when vod and player2 are both present. A null map falls through
            // to the failure branches below.
            if (m != null && PlayerActivity.getVod(listener.activity) != null && PlayerActivity.getPlayer2(listener.activity) != null) {
                List<SwitchVideoModel> list = new ArrayList<>();
                String subtitle = PlayerActivity.getVod(listener.activity).getTitle() + "-" + PlayerActivity.getPlayer2(listener.activity).getTitle();
                // Each player URL key has a matching title key with the same suffix
                for (Object o : m.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    // Example: key "meijuniao_playerURL2" gives title key
                    // "meijuniao_playerTitle2". If that title key is absent, the default label
                    // "高清" is used. Keys without the marker are skipped. Keys are cast to String.
                    if (((String) e.getKey()).contains("meijuniao_playerURL")) {
                        String title = "meijuniao_playerTitle"
                                + ((String) e.getKey()).replace("meijuniao_playerURL", "");
                        // The third argument is player2's URL. The headers are the entire incoming
                        // map, so the URL and title entries are included too.
                        SwitchVideoModel videoModel = new SwitchVideoModel(m.containsKey(title)
                                ? (String) m.get(title) : "高清", (String) e.getValue(),
                                PlayerActivity.getPlayer2(listener.activity) != null ? PlayerActivity.getPlayer2(listener.activity).getUrl() : "")
                                .setHeaders(m);
                        list.add(videoModel);
                    }
                }
                // An empty list means no key contained the marker, and the "失败2" snackbar is shown
                // instead.
                if (list.size() > 0) {
                    // canPlayExternal sees only the first model. Ids are recorded and in-app
                    // playback starts only when it returns false.
                    if (!PlayerActivity.canPlayExternal(listener.activity, list.get(0))) {
                        if (PlayerActivity.getVod(listener.activity) != null && PlayerActivity.getPlay(listener.activity) != null && PlayerActivity.getPlayer2(listener.activity) != null) {
                            PlayerActivity.recordPlayerIdStatic(listener.activity, PlayerActivity.getVod(listener.activity).getId() + "", PlayerActivity.getVod(listener.activity).getTitle(), PlayerActivity.getPlay(listener.activity).getTitle(), PlayerActivity.getPlayer2(listener.activity).getTitle());
                            // A null or zero position starts from 0L. Otherwise playback resumes
                            // at player2's current position, so switching source keeps the
                            // viewer's place.
                            if (PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() == null || PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() == 0) {
                                PlayerActivity.playSwitchListStatic(listener.activity, list, subtitle, 0L, false);
                            } else {
                                PlayerActivity.playSwitchListStatic(listener.activity, list, subtitle, PlayerActivity.getPlayer2(listener.activity).getCurrentPosition(), false);
                            }
                        }
                    }
                } else {
                    Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析失败2", Snackbar.LENGTH_LONG).show();
                }
            } else if (PlayerActivity.getVod(listener.activity) != null && PlayerActivity.getHost(listener.activity).contains("m.videosite.example")) {
                HashMap<String, String> event = new HashMap<>();
                event.put("vod_title", PlayerActivity.getVod(listener.activity).getTitle());
                if (PlayerActivity.getPlay(listener.activity) != null) {
                    event.put("vod_title", event.get("vod_title") + "-" + PlayerActivity.getPlay(listener.activity).getTitle());
                }
                if (PlayerActivity.getPlayer2(listener.activity) != null) {
                    event.put("vod_title", event.get("vod_title") + "-" + PlayerActivity.getPlayer2(listener.activity).getTitle() + "云端解析失败");
                }
                MobclickAgent.onEvent(listener.activity, "playback_failed", event);
                Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析失败1", Snackbar.LENGTH_LONG).show();
            } else {
                // Any other failure shows the same message but logs no event.
                Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析失败1", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // The snackbar is posted to the UI thread because errors may arrive on another thread.
        listener.activity.runOnUiThread(() -> {
            Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析错误", Snackbar.LENGTH_LONG).show();
        });
    }

    @Override
    public void onComplete() {

    }
}
