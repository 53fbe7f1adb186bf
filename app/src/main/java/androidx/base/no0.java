/*
 * Each url gets a request object whose setters return the object itself. o works out a cache key
 * and tags the view with it. It then shows a cached bitmap, or downloads the image on a
 * three-thread pool and posts the decoded result to the main thread. The view tag links the
 * download to its delivery: a result whose key no longer matches the tag is dropped. Successful
 * bitmaps go into a byte-sized LRU cache; failures show the error image if one is set.
 */
package androidx.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image loader: k().u(url) makes a request; C sets the placeholder, g the error image, M a
 * transformation, o loads into an ImageView (off the main thread, kept in a memory cache). A view
 * reused for another url before its image arrives is left to the newer request.
 */
public class no0 {
    private static final no0 instance = new no0();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = HttpClientProvider.getClient(15L);
    /**
     * Capacity is 16 MiB of bitmap bytes because sizeOf returns getByteCount; for example, a
     * 1000x500 ARGB_8888 bitmap uses 2,000,000 of it.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static no0 k() {
        return instance;
    }

    public a u(String url) {
        return new a(url);
    }

    public class a {
        private final String url;
        private int placeholder;
        private int error;
        private tl transform;

        a(String url) {
            this.url = url;
        }

        public a C(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public a g(int error) {
            this.error = error;
            return this;
        }

        public a M(tl transform) {
            this.transform = transform;
            return this;
        }

        public void o(ImageView view) {
            // With a transformation, the cache key comes from the transformation instead of the
            // url, so transformed and plain images of one url are cached apart.
            String key = transform == null ? url : transform.key;
            view.setTag(key);
            Bitmap cached = cache.get(key);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
            // Zero means no placeholder was set, so the view keeps what it showed before.
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            executor.execute(() -> {
                Bitmap bitmap = null;
                // Any network, decode or transform exception leaves bitmap null, which leads to
                // the error image.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                     InputStream in = response.body().byteStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null && transform != null) {
                        bitmap = transform.transform(bitmap);
                    }
                } catch (Exception ignored) {
                }
                // A final copy is needed for the lambda, since bitmap is reassigned.
                Bitmap result = bitmap;
                handler.post(() -> {
                    // Drops the result if a newer o() call has since given the view another key.
                    if (!key.equals(view.getTag())) return;
                    if (result != null) {
                        cache.put(key, result);
                        view.setImageBitmap(result);
                    } else if (error != 0) {
                        view.setImageResource(error);
                    }
                });
            });
        }
    }
}
