// Stand-in for Instacapture: draws the activity's window into a bitmap, leaving out the views it is told to
// ignore, and hands it to the listener.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tarek360.instacapture.listener.ScreenCaptureListener;

public final class Instacapture {
    public static final Instacapture INSTANCE = new Instacapture();

    private Instacapture() {
    }

    /**
     * Draws only the decor view, synchronously on the calling thread; the real library captures in
     * the background and also takes in dialogs, popups and GL or texture surfaces.
     */
    public void capture(Activity activity, ScreenCaptureListener listener, View... ignoredViews) {
        listener.onCaptureStarted();
        View root = activity.getWindow().getDecorView();
        int[] visibilities = new int[ignoredViews.length];
        Bitmap bitmap;
        try {
            for (int i = 0; i < ignoredViews.length; i++) {
                visibilities[i] = ignoredViews[i].getVisibility();
                ignoredViews[i].setVisibility(View.INVISIBLE);
            }
            bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            listener.onCaptureFailed(e);
            return;
        } finally {
            for (int i = 0; i < ignoredViews.length; i++) {
                ignoredViews[i].setVisibility(visibilities[i]);
            }
        }
        listener.onCaptureComplete(bitmap);
    }
}
