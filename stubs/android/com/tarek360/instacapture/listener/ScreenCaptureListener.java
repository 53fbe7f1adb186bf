// Stand-in for Instacapture's ScreenCaptureListener: hears how a screenshot went.
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public interface ScreenCaptureListener {
    void onCaptureStarted();

    void onCaptureComplete(Bitmap bitmap);

    void onCaptureFailed(Throwable e);
}
