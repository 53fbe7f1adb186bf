package androidx.base;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.greendao.gen.MovieDownDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the download folders: a download titled "video-episode" is in folder "video" (the title
 * up to its last '-'; a title without one is its own folder). Folders of the latest downloads
 * come first.
 */
public class x50 {
    private final m50 callback;

    public x50(m50 callback) {
        this.callback = callback;
    }

    public static String folder(String title) {
        int dash = title.lastIndexOf('-');
        return dash > 0 ? title.substring(0, dash) : title;
    }

    /** Answers reach the callback while owner is still added. */
    public void b(Fragment owner) {
        Observable.fromCallable(() -> {
                    Set<String> folders = new LinkedHashSet<>();
                    for (MovieDown movieDown : MyApplication.movieDownDao.queryBuilder()
                            .orderDesc(MovieDownDao.Properties.Time).list()) {
                        folders.add(folder(movieDown.getTitle()));
                    }
                    return new ArrayList<>(folders);
                })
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
