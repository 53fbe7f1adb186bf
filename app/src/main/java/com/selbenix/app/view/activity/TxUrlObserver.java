/*
 * Turns a TXBean result into a download queued through DownloadService. onNext takes the first
 * video entry's fvkey and fn. If the TXCookie stored in Hawk under "TxCookieTime" is at most
 * 180000 ms old, it builds the URL from that cookie and downloads on the UI thread. Otherwise it
 * passes fn and vkey to a TxCookieObserver through c70.n. Failures show a Snackbar on the
 * listener's activity.
 */
package com.selbenix.app.view.activity;

import android.view.View;

import androidx.base.c70;
import androidx.base.fs0;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.TXBean;
import com.selbenix.app.bean.TXCookie;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TxUrlObserver implements Observer<TXBean> {
    public final PlayItemListener playItemListener;
    public final Player player;
    public final String playTitle;

    public TxUrlObserver(final PlayItemListener playItemListener, final Player player, final String playTitle) {
        this.playItemListener = playItemListener;
        this.player=player;
        this.playTitle=playTitle;
    }

    @Override
    public void onSubscribe(@fs0 Disposable d) {

    }

    @Override
    public void onNext(@fs0 TXBean txBean) {
        // txBean.vl is dereferenced without a check. A null or empty vi list ends the call with no
        // download and no message.
        List<TXBean.VIBean> viBean = txBean.vl.vi;
        if(viBean!=null && viBean.size()>0) {
            final String vkey = viBean.get(0).fvkey;
            String fn = viBean.get(0).fn;
            if(Hawk.contains("TxCookieTime")){
                TXCookie cookie = Hawk.get("TxCookieTime");
                //缓存的Cookie在3分钟内直接使用
                if(System.currentTimeMillis()-cookie.time<=180000){
                    // With cookieUrl "A/", fn "x.mp4" and vkey "k", this gives "A/x.mp4?vkey=k".
                    final String myurl = cookie.cookieUrl +fn+ "?vkey="+vkey;
                    playItemListener.activity.runOnUiThread(() -> {
                        startDownload(myurl,player,playTitle);
                    });
                    // Returning here keeps a fresh cookie from also triggering the refetch.
                    return;
                }
            }
            //Cookie失效或者未创建,重新获取
            c70.n(playItemListener.activity, MyApplication.app.getApp().txneizhiurl, new TxCookieObserver(this,fn,vkey));
        }
    }

    @Override
    public void onError(@fs0 Throwable e) {
        playItemListener.activity.runOnUiThread(() -> {
            showCloudError();
        });
    }

    @Override
    public void onComplete() {
    }

    private void showCloudError() {
        View rootView = playItemListener.activity.getWindow().getDecorView();
        Snackbar.make(rootView.findViewById(android.R.id.content), "云端解析错误", Snackbar.LENGTH_LONG).show();
    }
    /**
     * Wraps the URL in a single SwitchVideoModel, so tempData.get(0) is always that entry. Its
     * headers go to the service as JSON.
     */
    private void startDownload(final String url, final Player player,String playTitle) {
        final List<SwitchVideoModel> tempData = new ArrayList<>();
        //组装标题
        String playerTitle = PlayerActivity.getVod(playItemListener.activity).getTitle() + "-" + PlayerActivity.getPlayer2(playItemListener.activity).getTitle();
        tempData.add(new SwitchVideoModel(playerTitle, url));
        try {
            // The player is saved before enqueueing. Any exception from saving, title lookup or
            // enqueueing is printed and shows the same error Snackbar.
            PlayerActivity.savePlayerStatic(playItemListener.activity,player);
            // The download name combines the vod title, playTitle and the player title. This
            // differs from playerTitle, which uses getPlayer2's title.
            String titlename = PlayerActivity.getVod(playItemListener.activity).getTitle() + "-" + playTitle + "-" + player.getTitle();
            DownloadService.enqueueDownload(playItemListener.activity, player.getUrl(), tempData.get(0).getUrl(), titlename, Utils.mapToJson(tempData.get(0).getHeaders()), player.getImgUrl(),"");
        } catch (Exception e1) {
            e1.printStackTrace();
            showCloudError();
        }
    }
}
