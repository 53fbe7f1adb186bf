package com.github.teltezo.app.viewmodel;

import android.net.Uri;

import androidx.base.ConfigStore;
import androidx.base.pl_2;
import androidx.lifecycle.ViewModel;

import com.github.teltezo.app.bean.AbsXml;
import com.github.teltezo.app.bean.Movie;
import com.github.teltezo.app.bean.SourceBean;
import com.github.teltezo.app.ui.fragment.SearchFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the config's sources. search asks one source for a keyword at api?ac=videolist&wd= (the
 * request tagged "search") and posts its answer as a pl_2 of kind 6: the AbsXml, or null when the
 * source failed or answered nonsense.
 */
public class SourceViewModel extends ViewModel {

    public void search(String sourceKey, String wd) {
        SourceBean source = ConfigStore.getInstance().getSource(sourceKey);
        String url = source.apiUrl("ac=videolist&wd=" + Uri.encode(wd));
        OkGo.<AbsXml>get(url).tag("search").execute(new AbsCallback<AbsXml>() {
            @Override
            public AbsXml convertResponse(okhttp3.Response response) throws Throwable {
                AbsXml data = new AbsXml();
                data.movie = new Movie();
                data.movie.videoList = SearchFragment.parseVideos(response.body().string(), sourceKey);
                return data;
            }

            @Override
            public void onSuccess(Response<AbsXml> response) {
                EventBus.getDefault().post(new pl_2(6, response.body()));
            }

            @Override
            public void onError(Response<AbsXml> response) {
                EventBus.getDefault().post(new pl_2(6, null));
            }
        });
    }
}
