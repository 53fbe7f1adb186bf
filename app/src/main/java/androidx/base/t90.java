package androidx.base;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;

/**
 * Bitmap files.
 */
public class t90 {

    /** Writes the bitmap to file in the given format (quality 100); false when it cannot. */
    public static boolean f(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
