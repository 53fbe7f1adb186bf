package com.selbenix.app.download.m3u8.tsDownload;

import com.selbenix.app.download.m3u8.bean.MovieTS;

/**
 * Callbacks of one segment download; id is the worker and page its step through the list.
 */
public interface ITsDownload {
    void onProgress(int id, int page, MovieTS movieTS);

    void onPause(int id, int page, MovieTS movieTS);

    void onCancel(int id, int page, MovieTS movieTS);

    void onDownloadComplete(int id, int page, MovieTS movieTS);

    void onError(int id, int page, MovieTS movieTS, Exception e);
}
