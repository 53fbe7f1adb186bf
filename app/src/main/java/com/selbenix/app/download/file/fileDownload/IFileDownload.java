/*
 * Each callback gets the MovieFile being downloaded, and onError also gets the exception;
 * MovieDownload turns these into calls on its own IMovieDownload.
 */
package com.selbenix.app.download.file.fileDownload;

import com.selbenix.app.download.file.bean.MovieFile;

/**
 * Callbacks of a whole-file download (FileDownload, Ed2kDownload).
 */
public interface IFileDownload {
    void onStart(MovieFile movieFile);

    void onProgress(MovieFile movieFile);

    void onPause(MovieFile movieFile);

    void onCancel(MovieFile movieFile);

    void onDownloadComplete(MovieFile movieFile);

    void onError(MovieFile movieFile, Exception e);
}
