package androidx.base;

import java.util.List;

/**
 * Receives a page of the download folders from its presenter, on the main thread.
 */
public interface m50 {
    void a(List<String> list);

    void onError(String msg);

    void onCompleted();
}
