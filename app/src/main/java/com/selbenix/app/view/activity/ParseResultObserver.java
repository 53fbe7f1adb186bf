/*
 * Plays the result of a parse request inside the app's own player. The NewHeaders result is
 * handled on the UI thread. Non-empty header values are kept, the URL is cleaned, a subtitle is
 * shown when one came back, and a one-item switch list is built. Playback starts only when
 * PlayerActivity.canPlayExternal declines the model and both the current Play and Player are set.
 * The activity then records the vod id and titles before playing.
 */
package com.selbenix.app.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.NewHeaders;
import com.selbenix.app.bean.SwitchVideoModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParseResultObserver implements Observer<NewHeaders> {
    public final PlayItemListener listener;

    public ParseResultObserver(final PlayItemListener listener1) {
        super();
        this.listener = listener1;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    private void showParseError() {
        final View actionBarView = listener.playerActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        Snackbar.make(actionBarView, "解析错误", Snackbar.LENGTH_LONG).show();
    }

    private void handleParsedUrl(final NewHeaders newHeaders) {
        final HashMap<String, String> headers = newHeaders.headers;
        final HashMap<String, String> hashMapHeaders = new HashMap<>();
        // Entries with null or empty values are dropped so they are not sent as headers; a null or
        // empty header map leaves an empty one.
        if (headers != null && headers.size() > 0) {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    hashMapHeaders.put(entry.getKey(), entry.getValue());
                }
            }
        }

        final ArrayList<SwitchVideoModel> switchModelList = new ArrayList<>();
        // The list title is the vod title and player title joined by a dash, e.g. Show-EP3, or
        // Show- when no player is set; getVod is assumed to be non-null.
        final String playTitle = PlayerActivity.getVod(listener.playerActivity).getTitle() + "-" + (PlayerActivity.getPlayer2(listener.playerActivity) != null ? PlayerActivity.getPlayer2(listener.playerActivity).getTitle() : "");
        // replaceAll strips every space, trim then removes other whitespace at the ends, and a
        // null URL becomes an empty string instead of throwing.
        String videoUrl = newHeaders.url != null ? newHeaders.url.replaceAll(" ", "").trim() : "";

        if (!TextUtils.isEmpty(newHeaders.zmurl)) {
            PlayerActivity.showSubtitle(listener.playerActivity, newHeaders.zmurl);
        }

        // The cleaned URL is passed twice, as both the play URL and the third constructor
        // argument.
        SwitchVideoModel switchVideoMode = new SwitchVideoModel("高清", videoUrl, videoUrl);
        switchVideoMode.setHeaders(hashMapHeaders);
        switchModelList.add(switchVideoMode);
        if (!PlayerActivity.canPlayExternal(listener.playerActivity, switchModelList.get(0))) {
            if (PlayerActivity.getPlay(listener.playerActivity) != null && PlayerActivity.getPlayer2(listener.playerActivity) != null) {
                PlayerActivity.recordPlayerIdStatic(listener.playerActivity, PlayerActivity.getVod(listener.playerActivity).getId() + "", PlayerActivity.getVod(listener.playerActivity).getTitle(), PlayerActivity.getPlay(listener.playerActivity).getTitle(), PlayerActivity.getPlayer2(listener.playerActivity).getTitle() + "");
                // resume from the saved position when there is one
                if (PlayerActivity.getPlayer2(listener.playerActivity).getCurrentPosition() != null && PlayerActivity.getPlayer2(listener.playerActivity).getCurrentPosition() != 0) {
                    PlayerActivity.playSwitchListStatic(listener.playerActivity, switchModelList, playTitle, PlayerActivity.getPlayer2(listener.playerActivity).getCurrentPosition(), false);
                } else {
                    PlayerActivity.playSwitchListStatic(listener.playerActivity, switchModelList, playTitle, 0L, false);
                }
            }
        }
    }

    @Override
    public void onNext(final NewHeaders newHeaders) {
        Log.e("getNewVideoUrls", "newHeaders=");
        listener.playerActivity.runOnUiThread(() -> handleParsedUrl(newHeaders));
    }

    @Override
    public void onError(final Throwable t) {
        listener.playerActivity.runOnUiThread(this::showParseError);
    }

    @Override
    public void onComplete() {
    }
}
