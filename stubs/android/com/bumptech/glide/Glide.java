// Stand-in for Glide: with(context | fragment) gives the RequestManager that loads images (http(s) URL, file,
// content/file/resource Uri, drawable resource id) on background threads into ImageViews, with a memory cache
// of decoded bitmaps.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The last request started for each view (main thread only): an older one finishing later is dropped. */
    static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();
    private static final Map<Object, RequestManager> MANAGERS = new WeakHashMap<>();

    public static RequestManager with(Context context) {
        return manager(context, context);
    }

    /** Throws while the fragment is not attached. */
    public static RequestManager with(Fragment fragment) {
        return manager(fragment, fragment.requireContext());
    }

    private static synchronized RequestManager manager(Object owner, Context context) {
        RequestManager manager = MANAGERS.get(owner);
        if (manager == null) {
            manager = new RequestManager(context);
            MANAGERS.put(owner, manager);
        }
        return manager;
    }
}
