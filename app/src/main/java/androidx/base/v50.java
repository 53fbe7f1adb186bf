/*
 * Builds one request from the collected videos in the local database. It sends their urls,
 * comma-joined, with a start time to the update API. It keeps the collected videos whose url the
 * answer contains.
 */
package androidx.base;

import android.text.TextUtils;

import com.selbenix.app.MyApplication;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.greendao.gen.VodDao;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The followed (collected) videos that were updated since the last check. The first check counts
 * from the earliest collection time; each check moves the mark (pref "vodUpdateTime") to now.
 */
public class v50 {

    /** Null when nothing is collected. */
    public Observable<List<Vod>> b() {
        // The same list feeds the request and filters the answer.
        List<Vod> followed = MyApplication.vodDao.queryBuilder()
                .where(VodDao.Properties.IsCollection.eq(true)).list();
        if (followed.isEmpty()) {
            return null;
        }
        long since = Long.MAX_VALUE;
        StringBuilder ids = new StringBuilder();
        for (Vod vod : followed) {
            if (vod.getSaveCollectionTime() != null) {
                since = Math.min(since, vod.getSaveCollectionTime());
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(vod.getUrl());
        }
        // A stored mark wins. Only on the first check does the default apply: the earliest
        // collection time, for example 500 from times 1000 and 500, or 0 when no video has one.
        since = (long) PreferenceUtils.get(MyApplication.getContext(), "vodUpdateTime", since == Long.MAX_VALUE ? 0L : since);
        // Taken before the request, so a video updated while the request runs is caught by the
        // next check.
        long now = System.currentTimeMillis();
        return ApiManager.INSTANCE.getMeijuniaoApi()
                .getVodUpdate("App.Vod.VodUpdate", ids.toString(), String.valueOf(since))
                .map(updated -> {
                    List<Vod> vods = new ArrayList<>();
                    for (Vod vod : followed) {
                        // A video without a url never counts as updated.
                        if (!TextUtils.isEmpty(vod.getUrl()) && updated.contains(vod.getUrl())) {
                            vods.add(vod);
                        }
                    }
                    return vods;
                })
                .doOnNext(vods -> PreferenceUtils.put(MyApplication.getContext(), "vodUpdateTime", now));
    }
}
