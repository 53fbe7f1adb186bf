package androidx.base;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.greendao.gen.PlayerDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the play records a page at a time, last played first.
 */
public class y50 {
    private final n50 callback;

    public y50(n50 callback) {
        this.callback = callback;
    }

    /** Page 1 is the first; answers reach the callback while owner is still added. */
    public void b(Fragment owner, int page, int pageSize) {
        Observable.fromCallable(() -> MyApplication.playerDao.queryBuilder()
                        .orderDesc(PlayerDao.Properties.RecordTime)
                        .offset((page - 1) * pageSize)
                        .limit(pageSize)
                        .list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(list -> owner.isAdded())
                .subscribe(callback::a, e -> {
                    if (owner.isAdded()) {
                        callback.onError(e.getMessage());
                    }
                }, callback::onCompleted);
    }
}
