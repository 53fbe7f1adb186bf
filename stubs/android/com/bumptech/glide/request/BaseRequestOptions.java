// Stand-in for Glide's BaseRequestOptions: the options shared by RequestOptions and RequestBuilder. As in Glide,
// a later transformation replaces an earlier one (centerCrop() is one too).
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int placeholderId;
    protected int errorId;
    protected BitmapTransformation transformation;

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    /** Loads run in the order they are asked for; the priority is not used. */
    public T priority(Priority priority) {
        return (T) this;
    }

    /** Decoded images are kept in memory only; there is no disk cache to steer. */
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return (T) this;
    }

    /** Images are set without a cross-fade anyway. */
    public T dontAnimate() {
        return (T) this;
    }

    public T centerCrop() {
        return transform(new CenterCrop());
    }

    public T transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        return (T) this;
    }

    /** Takes over every option the other has set. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        return (T) this;
    }
}
