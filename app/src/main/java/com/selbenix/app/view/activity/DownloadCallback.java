/*
 * Handles the result of a playlist download started by UPNPActivity.downloadM3u8. Success records
 * the saved file and starts a background rewrite, a redirect starts a fresh download, and any
 * other error shows a toast.
 */
package com.selbenix.app.view.activity;

import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.selbenix.app.tool.Utils;

import java.io.File;

public class DownloadCallback implements DownloadListener {
    final UPNPActivity activity;
    /**
     * The URL that was actually fetched, later used as the base for relative playlist entries;
     * after a redirect it is the Location target.
     */
    final String url;

    public DownloadCallback(final UPNPActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onDownloadComplete() {
        // Same directory and name that downloadM3u8 saved to, hashed from mediaUrl rather than the
        // fetched URL, so redirected downloads land in one file.
        this.activity.m3u8File = new File(this.activity.getExternalCacheDir().getAbsolutePath() + "/" + Utils.md5(this.activity.mediaUrl) + ".m3u8");
        new M3u8RewriteThread(this).start();
    }

    @Override
    public void onError(ANError anError) {
        // Redirects are followed by downloading from the Location header; any other error is
        // reported to the user.
        if (anError.getErrorCode() == 303 || anError.getErrorCode() == 302 || anError.getErrorCode() == 301) {
            this.activity.downloadM3u8(anError.getResponse().header("Location"));
        } else {
            Toast.makeText(this.activity, "播放列表加载失败", Toast.LENGTH_SHORT).show();
        }

    }
}
