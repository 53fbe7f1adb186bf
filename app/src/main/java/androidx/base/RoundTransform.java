package androidx.base;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide transformation: the image cut to the view's size (centre crop) with its corners rounded by
 * radius pixels.
 */
public class RoundTransform extends BitmapTransformation {
    private final int radius;

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        return new RoundedCorners(radius).transform(new CenterCrop().transform(toTransform, outWidth, outHeight), outWidth, outHeight);
    }
}
