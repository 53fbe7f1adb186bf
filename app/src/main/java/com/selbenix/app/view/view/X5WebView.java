package com.selbenix.app.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 (Tencent) web view of a web plugin page. It reports the page's load progress to a
 * ProgressListener: onStart when a load begins, onProgress for each step, onEnd at 100.
 */
public class X5WebView extends WebView {

    public interface ProgressListener {
        void onProgress(int progress);

        void onStart();

        void onEnd();
    }

    private ProgressListener progressListener;
    private boolean loading = false;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progressListener == null) return;
                if (!loading && progress < 100) {
                    loading = true;
                    progressListener.onStart();
                }
                progressListener.onProgress(progress);
                if (progress >= 100) {
                    loading = false;
                    progressListener.onEnd();
                }
            }
        });
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
