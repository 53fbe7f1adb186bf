package androidx.base;

import android.app.Activity;
import android.text.TextUtils;

import com.selbenix.app.bean.SwitchVideoModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The playable addresses of a player of the app API: players whose playerID names a media kind
 * the built-in player reads (mp4, m3u8, flv, ...) play their url as it is. Others would need a
 * parse service, of which none answers here: they fail with x70, so the caller tries its next
 * decode ("dl", then "yun") and then shows the message.
 */
public class ya0 {
    private static final String[] DIRECT = {"mp4", "m3u8", "flv", "mkv", "avi", "mov", "ts", "hls", "http"};

    public static void b(Activity activity, String url, String playerID, String source, String decode,
                         Observer<List<SwitchVideoModel>> observer) {
        Observable.fromCallable(() -> {
            if (TextUtils.isEmpty(url) || !isDirect(playerID)) {
                throw new x70("解析失败，尝试其他资源");
            }
            List<SwitchVideoModel> models = new ArrayList<>();
            models.add(new SwitchVideoModel("高清", url, url));
            return models;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private static boolean isDirect(String playerID) {
        for (String kind : DIRECT) {
            if (kind.equalsIgnoreCase(playerID)) {
                return true;
            }
        }
        return false;
    }
}
