package com.selbenix.app.download.m3u8.m3u8Download;

import com.selbenix.app.download.m3u8.bean.MovieM3U8;

/**
 * Callbacks of M3U8Download for the playlist as a whole.
 */
public interface IM3u8Download {
    void onStart(MovieM3U8 movieM3U8);

    void onProgress(MovieM3U8 movieM3U8);

    void onPause(MovieM3U8 movieM3U8);

    void onCancel(MovieM3U8 movieM3U8);

    void onDownloadComplete(MovieM3U8 movieM3U8);

    void onError(MovieM3U8 movieM3U8, Exception e);
}
