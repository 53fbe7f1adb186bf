package com.selbenix.app.download.movieDownload;

import com.selbenix.app.download.bean.MovieDown;

/**
 * Callbacks of MovieDownload, one per state change of the MovieDown it runs.
 */
public interface IMovieDownload {
    void onStart(MovieDown movieDown);

    void onProgress(MovieDown movieDown);

    void onPause(MovieDown movieDown);

    void onCancel(MovieDown movieDown);

    void onDownloadComplete(MovieDown movieDown);

    void onError(MovieDown movieDown, Exception e);
}
