package androidx.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Image transformation for no0: scales to a size (cropping the centre when d(true)) and rounds the
 * corners. The key names the result in no0's memory cache.
 */
public class tl {
    final String key;
    private boolean centerCrop;
    private int width;
    private int height;
    private int radius;

    public tl(String key) {
        this.key = key;
    }

    public tl d(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public tl g(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Corner radius; type 0 rounds all four corners, the only type used. */
    public tl h(int radius, int type) {
        this.radius = radius;
        return this;
    }

    Bitmap transform(Bitmap source) {
        int w = width > 0 ? width : source.getWidth();
        int h = height > 0 ? height : source.getHeight();
        float sx = (float) w / source.getWidth();
        float sy = (float) h / source.getHeight();
        Matrix matrix = new Matrix();
        if (centerCrop) {
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - source.getWidth() * scale) / 2f, (h - source.getHeight() * scale) / 2f);
        } else {
            matrix.setScale(sx, sy);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return result;
    }
}
