package androidx.base;

import com.selbenix.app.bean.Player;

import java.util.List;

/**
 * Receives a page of the play records from its presenter, on the main thread.
 */
public interface n50 {
    void a(List<Player> list);

    void onError(String msg);

    void onCompleted();
}
