package com.selbenix.app.view.activity;

import android.text.TextUtils;

import androidx.base.fs0;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.YKJson;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YkJsonObserver implements Observer<YKJson> {
    private final YkBeanObserver parent;

    public YkJsonObserver(YkBeanObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onSubscribe(@fs0 Disposable d) {
    }

    @Override
    public void onNext(@fs0 YKJson ykJson) {
        parent.listener.activity.runOnUiThread(() -> playYkStream(ykJson, parent.ykDownPlayer, parent.ykId));
    }

    @Override
    public void onError(@fs0 Throwable e) {
        parent.listener.activity.runOnUiThread(() -> showCloudError());
    }

    @Override
    public void onComplete() {
    }

    private void showCloudError() {
        Snackbar.make(parent.listener.activity.getWindow().getDecorView().findViewById(android.R.id.content), "云端解析错误", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Second stage of the chain, run on the UI thread. It picks a stream URL from the YKJson and,
     * instead of playing it, saves the parent's Player. It then enqueues a download that sends the
     * activity's cookies as a header.
     */
    private void playYkStream(YKJson json, Player ykDownPlayer, String ykId) {
        // json.data and its stream list must be non-null. An empty list does nothing and shows no
        // message.
        List<YKJson.YkSteam> list = json.data.stream;
        if (list.size() > 0) {
            // Prefer the 1280x720 stream, else fall back to the first one
            String getJsonUrl = "";
            // The loop does not break, so the last 1280x720 stream wins, e.g. [640x360, 1280x720
            // A, 1280x720 B] picks B.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).height == 720 && list.get(i).width == 1280) {
                    getJsonUrl = list.get(i).m3u8_url;
                }
            }
            // This fallback also applies when the matching stream's m3u8_url is empty.
            if (TextUtils.isEmpty(getJsonUrl)) {
                getJsonUrl = list.get(0).m3u8_url;
            }
            List<SwitchVideoModel> videoList = new ArrayList<>();
            SwitchVideoModel videoModel = new SwitchVideoModel("", getJsonUrl);
            HashMap<String, String> headers = new HashMap<>();
            // All spaces are stripped from the cookie string, e.g. "a=1; b=2" becomes "a=1;b=2". A
            // null cookies field would throw here.
            headers.put("cookie", parent.listener.activity.cookies.replaceAll(" ", ""));
            videoModel.setHeaders(headers);
            videoList.add(videoModel);
            PlayerActivity.savePlayerStatic(parent.listener.activity, ykDownPlayer);
            // The download is named "vod title-id-player title". The vod must be set, because it
            // is dereferenced unchecked.
            DownloadService.enqueueDownload(parent.listener.activity, ykDownPlayer.getUrl(), videoList.get(0).getUrl(), PlayerActivity.getVod(parent.listener.activity).getTitle() + "-" + ykId + "-" + ykDownPlayer.getTitle(), Utils.convertHeaders(videoList.get(0).getHeaders()), ykDownPlayer.getImgUrl(), "");
        }
    }
}
