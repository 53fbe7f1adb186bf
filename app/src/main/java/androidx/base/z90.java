package androidx.base;

import android.widget.ImageView;

import com.github.teltezo.app.ui.tv.QRCodeGen;
import com.google.zxing.WriterException;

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
            try {
                imageView.setImageBitmap(QRCodeGen.encode(content, size, size, 1, foreground, background));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
}
