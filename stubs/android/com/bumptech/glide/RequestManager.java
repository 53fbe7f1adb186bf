// Stand-in for Glide's RequestManager: starts requests for one context or fragment; pauseRequests() holds new
// loads back until resumeRequests().
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * No lifecycle is followed; Glide's pauses and resumes with its owner.
 */
public class RequestManager {
    private final Context context;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean paused;

    RequestManager(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(this, Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, Bitmap.class);
    }

    /**
     * Unlike Glide, loads already running are not paused.
     */
    public void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        paused = false;
        for (Runnable load : pending) {
            Glide.EXECUTOR.execute(load);
        }
        pending.clear();
    }

    void start(Runnable load) {
        if (paused) {
            pending.add(load);
        } else {
            Glide.EXECUTOR.execute(load);
        }
    }
}
