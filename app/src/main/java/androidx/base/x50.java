package androidx.base;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.greendao.gen.MovieDownDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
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
        deliver(owner, () -> {
            Set<String> folders = new LinkedHashSet<>();
            for (MovieDown movieDown : MyApplication.movieDownDao.queryBuilder()
                    .orderDesc(MovieDownDao.Properties.Time).list()) {
                folders.add(folder(movieDown.getTitle()));
            }
            return new ArrayList<>(folders);
        }, callback::a, callback::onError, callback::onCompleted);
    }

    /**
     * Loads on the io scheduler; the page, error message and completion reach the main thread
     * while owner is still added.
     */
    static <T> void deliver(Fragment owner, Callable<List<T>> load, Consumer<List<T>> page, Consumer<String> error, Action done) {
        Observable.fromCallable(load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(list -> owner.isAdded())
                .subscribe(page, e -> {
                    if (owner.isAdded()) {
                        error.accept(e.getMessage());
                    }
                }, () -> {
                    if (owner.isAdded()) {
                        done.run();
                    }
                });
    }
}
