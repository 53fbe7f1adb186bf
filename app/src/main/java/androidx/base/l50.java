package androidx.base;

import com.selbenix.app.download.bean.MovieDown;

import java.util.List;

/**
 * Receives a page of the downloads of a folder from its presenter, on the main thread.
 */
public interface l50 {
    void a(List<MovieDown> list);

    void onError(String msg);

    void onCompleted();
}
