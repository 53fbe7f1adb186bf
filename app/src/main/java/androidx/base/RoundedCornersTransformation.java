/*
 * Draws the source through a clamped bitmap shader onto a fresh ARGB bitmap of the source's own
 * size, so only the rounded rectangle is painted and the rest stays transparent.
 */
package androidx.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: rounds the image's corners by radius pixels, inset by margin pixels on
 * every side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /** The corners rounded. */
    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 100x80 image with margin 4 and radius 10 keeps the rectangle from (4,4)
        // to (96,76) with 10-pixel corner arcs, and the 4-pixel border is left transparent.
        new Canvas(result).drawRoundRect(margin, margin, result.getWidth() - margin, result.getHeight() - margin,
                radius, radius, paint);
        return result;
    }
}
