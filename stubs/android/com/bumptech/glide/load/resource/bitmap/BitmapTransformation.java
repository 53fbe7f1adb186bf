// Stand-in for Glide's BitmapTransformation: turns a decoded bitmap into the one shown, given the size of the
// view it is for.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
