/*
 * Plays a single stream built from a NewHeaders result on the UI thread. The URL has its spaces
 * stripped, headers with empty values are dropped, and the quality label is fixed. A non-empty
 * zmurl is handed to showSubtitle before the source is built. Ids are recorded and playback starts
 * only when canPlayExternal returns false and both play and player2 are set. Errors show a
 * snackbar.
 */
package com.selbenix.app.view.activity;

import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.NewHeaders;
import com.selbenix.app.bean.SwitchVideoModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadersObserver implements Observer<NewHeaders> {
    private final PlayItemListener listener;

    public HeadersObserver(PlayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(final NewHeaders newHeaders) {
        listener.activity.runOnUiThread(() -> {
            // If the headers map is null or empty, mheaders stays empty rather than null.
            HashMap<String, String> headers = newHeaders.headers;
            HashMap<String, String> mheaders = new HashMap<>();
            // Drop headers whose value is empty
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        mheaders.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            List<SwitchVideoModel> list = new ArrayList<>();
            // The subtitle is "vod title-player2 title", or just the vod title when player2 is
            // null. The vod is dereferenced unchecked, so it must already be set.
            String subtitle = PlayerActivity.getPlayer2(listener.activity) != null ? PlayerActivity.getVod(listener.activity).getTitle() + "-" + PlayerActivity.getPlayer2(listener.activity).getTitle() : PlayerActivity.getVod(listener.activity).getTitle();
            String url = newHeaders.url;
            // All spaces are removed first, then trim strips other edge whitespace, e.g. "\t a b
            // \n" becomes "ab". A null URL becomes "" and is still wrapped and passed on.
            String realUrl = url != null ? url.replaceAll(" ", "").trim() : "";
            if (!TextUtils.isEmpty(newHeaders.zmurl)) {
                PlayerActivity.showSubtitle(listener.activity, newHeaders.zmurl);
            }
            // The cleaned URL fills both URL arguments.
            SwitchVideoModel model = new SwitchVideoModel("高清", realUrl, realUrl);
            model.setHeaders(mheaders);
            list.add(model);
            // If any condition fails, nothing plays and no message is shown.
            if (!PlayerActivity.canPlayExternal(listener.activity, list.get(0)) && PlayerActivity.getPlay(listener.activity) != null && PlayerActivity.getPlayer2(listener.activity) != null) {
                PlayerActivity.recordPlayerIdStatic(listener.activity, PlayerActivity.getVod(listener.activity).getId() + "", PlayerActivity.getVod(listener.activity).getTitle(), PlayerActivity.getPlay(listener.activity).getTitle(), PlayerActivity.getPlayer2(listener.activity).getTitle() + "");
                // A null or zero position starts at 0L. Otherwise playback resumes where player2
                // currently is.
                if (PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() == null || PlayerActivity.getPlayer2(listener.activity).getCurrentPosition() == 0) {
                    PlayerActivity.playSwitchListStatic(listener.activity, list, subtitle, 0L, false);
                } else {
                    PlayerActivity.playSwitchListStatic(listener.activity, list, subtitle, PlayerActivity.getPlayer2(listener.activity).getCurrentPosition(), false);
                }
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // Only a generic message is shown, and the throwable is not reported.
        listener.activity.runOnUiThread(() -> {
            Snackbar.make(listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "解析错误", Snackbar.LENGTH_LONG).show();
        });
    }

    @Override
    public void onComplete() {

    }
}
