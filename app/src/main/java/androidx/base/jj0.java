package androidx.base;

import com.selbenix.app.bean.SwitchVideoModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * VIP parse: the link is resolved by u90 off the main thread and answered on it as one play
 * source named "VIP". d() prepares the client.
 */
public class jj0 {

    public static void d() {
        u90.a();
    }

    public static Observable<SwitchVideoModel> a(String url) {
        return u90.b(url)
                .map(resolved -> new SwitchVideoModel("VIP", (String) resolved))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
