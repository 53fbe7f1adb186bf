// Stand-in for Glide's MultiTransformation: applies several transformations in turn.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class MultiTransformation extends BitmapTransformation {
    private final BitmapTransformation[] transformations;

    /**
     * An empty list is accepted here; Glide throws for it.
     */
    public MultiTransformation(BitmapTransformation... transformations) {
        this.transformations = transformations;
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform;
        for (BitmapTransformation transformation : transformations) {
            result = transformation.transform(result, outWidth, outHeight);
        }
        return result;
    }
}
