// Stand-in for Glide's RequestBuilder: what to load (load), how (options), who hears (listener), and where to:
// into(ImageView) shows the placeholder, decodes on a background thread, then on the main thread transforms to
// the view's size and sets the image (or the error image); submit() gives a Future of the resource.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Future;

public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {
    private final RequestManager manager;
    private final Class<T> resourceClass;
    private Object model;
    private RequestListener<T> listener;

    RequestBuilder(RequestManager manager, Class<T> resourceClass) {
        this.manager = manager;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns nothing, unlike Glide, whose into gives back its view target; with no transformation
     * set, none is taken from the view's scale type here, though Glide picks one from it.
     */
    public void into(ImageView view) {
        Glide.CURRENT.put(view, this);
        view.setImageDrawable(placeholderId != 0 ? ContextCompat.getDrawable(view.getContext(), placeholderId) : null);
        Context context = manager.getContext();
        manager.start(() -> {
            DataSource[] source = new DataSource[1];
            try {
                Bitmap bitmap = decode(context, source);
                Glide.MAIN.post(() -> onLoaded(view, bitmap, source[0], null));
            } catch (IOException | RuntimeException e) {
                Glide.MAIN.post(() -> onLoaded(view, null, null, e));
            }
        });
    }

    /**
     * Unlike Glide, the listener is not told of submitted loads.
     */
    public Future<T> submit() {
        Context context = manager.getContext();
        return Glide.EXECUTOR.submit(() -> {
            Bitmap bitmap = decode(context, new DataSource[1]);
            if (transformation != null) {
                bitmap = transformation.transform(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
            return asResource(context, bitmap);
        });
    }

    private void onLoaded(ImageView view, Bitmap bitmap, DataSource source, Exception error) {
        if (Glide.CURRENT.get(view) != this) {
            return;
        }
        Glide.CURRENT.remove(view);
        if (error != null) {
            GlideException e = new GlideException("Failed to load " + model, error);
            // The target passed is null, not Glide's view target, and with no error image the view
            // is cleared, where Glide would show the placeholder.
            if (listener == null || !listener.onLoadFailed(e, model, null, true)) {
                view.setImageDrawable(errorId != 0 ? ContextCompat.getDrawable(view.getContext(), errorId) : null);
            }
            return;
        }
        if (transformation != null) {
            int width = view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth();
            int height = view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight();
            bitmap = transformation.transform(bitmap, width, height);
        }
        T resource = asResource(view.getContext(), bitmap);
        if (listener == null || !listener.onResourceReady(resource, model, null, source, true)) {
            view.setImageBitmap(bitmap);
        }
    }

    private T asResource(Context context, Bitmap bitmap) {
        return resourceClass == Bitmap.class ? resourceClass.cast(bitmap)
                : resourceClass.cast(new BitmapDrawable(context.getResources(), bitmap));
    }

    private Bitmap decode(Context context, DataSource[] source) throws IOException {
        if (model == null) {
            throw new IOException("No model to load");
        }
        String key = model.toString();
        // Keyed on the model's text alone, so bitmaps are cached whole and untransformed, while
        // Glide's memory key also covers size and transformation.
        Bitmap bitmap = Glide.MEMORY_CACHE.get(key);
        if (bitmap != null) {
            source[0] = DataSource.MEMORY_CACHE;
            return bitmap;
        }
        source[0] = DataSource.LOCAL;
        if (model instanceof Integer) {
            bitmap = drawableToBitmap(ContextCompat.getDrawable(context, (Integer) model));
        } else {
            InputStream in;
            if (model instanceof File) {
                in = new FileInputStream((File) model);
            } else if (key.startsWith("http://") || key.startsWith("https://")) {
                source[0] = DataSource.REMOTE;
                in = new URL(key).openStream();
            } else if (key.contains("://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(key));
            } else {
                in = new FileInputStream(key);
            }
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + key);
        }
        Glide.MEMORY_CACHE.put(key, bitmap);
        return bitmap;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
