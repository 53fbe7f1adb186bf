package androidx.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes: {@code new z90.a(text).a(background).b(foreground).c(size).d(imageView)}.
 */
public class z90 {

    public static class a {
        private final String content;
        private int background = 0xFFFFFFFF;
        private int foreground = 0xFF000000;
        private int size = 500;

        public a(String content) {
            this.content = content;
        }

        public a a(int background) {
            this.background = background;
            return this;
        }

        public a b(int foreground) {
            this.foreground = foreground;
            return this;
        }

        /** Width and height in pixels. */
        public a c(int size) {
            this.size = size;
            return this;
        }

        /** Draws the code into the image view; nothing is shown when the text cannot be encoded. */
        public void d(ImageView imageView) {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            try {
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        pixels[y * size + x] = matrix.get(x, y) ? foreground : background;
                    }
                }
                imageView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
}
