/*
 * Runs UPNPActivity.rewritePlaylist off the main thread with the fetched URL as base; any failure
 * is only printed.
 */
package com.selbenix.app.view.activity;

public class M3u8RewriteThread extends Thread {

    private final DownloadCallback downloadCallback;

    public M3u8RewriteThread(final DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        try {
            this.downloadCallback.activity.rewritePlaylist(this.downloadCallback.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
