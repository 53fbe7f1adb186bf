package androidx.base;

import com.selbenix.app.bean.Vod;

import java.util.List;

/**
 * Receives a page of the collection from its presenter, on the main thread.
 */
public interface o50 {
    void a(List<Vod> list);

    void onError(String msg);

    void onCompleted();
}
