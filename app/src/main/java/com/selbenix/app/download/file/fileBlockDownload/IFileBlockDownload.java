package com.selbenix.app.download.file.fileBlockDownload;

import com.selbenix.app.download.file.bean.MovieFileBlock;

/**
 * Callbacks of one block of a file download; id is the block's index.
 */
public interface IFileBlockDownload {
    void onProgress(int id, MovieFileBlock movieFileBlock);

    void onPause(int id, MovieFileBlock movieFileBlock);

    void onCancel(int id, MovieFileBlock movieFileBlock);

    void onDownloadComplete(int id, MovieFileBlock movieFileBlock);

    void onError(int id, MovieFileBlock movieFileBlock, Exception e);
}
