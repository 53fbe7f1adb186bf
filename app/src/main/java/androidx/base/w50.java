package androidx.base;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.greendao.gen.MovieDownDao;

import java.util.ArrayList;
import java.util.List;


/**
 * Loads the downloads of one folder (see {@link x50#folder}) a page at a time, latest first.
 */
public class w50 {
    private final l50 callback;

    public w50(l50 callback) {
        this.callback = callback;
    }

    /** Page 1 is the first; answers reach the callback while owner is still added. */
    public void b(Fragment owner, String folder, int page, int pageSize) {
        x50.deliver(owner, () -> {
            List<MovieDown> inFolder = new ArrayList<>();
            for (MovieDown movieDown : MyApplication.movieDownDao.queryBuilder()
                    .orderDesc(MovieDownDao.Properties.Time).list()) {
                if (x50.folder(movieDown.getTitle()).equals(folder)) {
                    inFolder.add(movieDown);
                }
            }
            int from = Math.min((page - 1) * pageSize, inFolder.size());
            return new ArrayList<>(inFolder.subList(from, Math.min(from + pageSize, inFolder.size())));
        }, callback::a, callback::onError, callback::onCompleted);
    }
}
