package androidx.base;

import com.github.teltezo.app.base.CatVod;

import java.io.File;

import okhttp3.Cache;

/** Network set-up: the http cache (in the app's cache folder) that the API client keeps answers in. */
public class wn {
    public static Cache a;

    public static void b() {
        a = new Cache(new File(CatVod.getInstance().getCacheDir(), "http"), 50L * 1024 * 1024);
    }
}
