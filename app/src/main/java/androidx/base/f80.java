package androidx.base;

import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.PublicPlugin;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Installs a public plugin from its content url without reporting back (the caller has already
 * shown it as installed); a failed install leaves nothing stored.
 */
public class f80 {
    public static void a(PublicPlugin publicPlugin) {
        c70.s(null, publicPlugin.getContentUrl(), new Observer<Plugin>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Plugin plugin) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
