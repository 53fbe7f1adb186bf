package com.github.teltezo.app.ui.tv;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/** QR code images. */
public class QRCodeGen {

    /** The code of the text in a width by height bitmap with a quiet zone of margin modules, black on white; null if it cannot be encoded. */
    public static Bitmap generateBitmap(String content, int width, int height, int margin) {
        try {
            return encode(content, width, height, margin, Color.BLACK, Color.WHITE);
        } catch (WriterException e) {
            return null;
        }
    }

    /** The code of the text (utf-8) in a width by height bitmap, foreground on background. */
    public static Bitmap encode(String content, int width, int height, int margin, int foreground, int background) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
