/*
 * Runs one ed2k download as a task on ThunderTaskManager and mirrors the task's state into a
 * MovieFile. startFileDownload checks the MovieFile, creates its folder and hands this thread to
 * the pool. run then adds the task and polls its info while mode is 0. pause and cancel set
 * another mode, which ends that loop, and stop the task. setIFileDownload must come first, because
 * startFileDownload submits to the pool it supplies.
 */
package com.selbenix.app.download.ed2k;

import android.text.TextUtils;

import androidx.base.DaoManager;
import androidx.base.ThunderTaskManager;

import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.file.fileDownload.IFileDownload;
import com.selbenix.app.tool.Utils;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class Ed2kDownload extends Thread {

    private MovieFile movieFile;
    private File file;

    private ExecutorService cachedThreadPool;

    private IFileDownload iFileDownload;

    private long taskId;

    private void downSaveFile(final String url) {
        if (TextUtils.isEmpty(url))
            return;

        // 0 = downloading
        movieFile.setMode(0);

        // The returned id is kept so that getProgress, pause and cancel all address the same task.
        taskId = ThunderTaskManager.getInstance().addTask(url,
                movieFile.getFileSrc(),
                movieFile.getFileName());

        if (iFileDownload != null) {
            iFileDownload.onStart(movieFile);
        }
    }

    /**
     * Each pass copies total size, downloaded bytes and speed from the task info and derives the
     * percent from them; onProgress fires at most once per 1000 ms counted from speedTime.
     */
    private void getProgress() {
        long speedTime = System.currentTimeMillis();
        // 1 = paused, 0 = downloading, 2 = stopped, 3 = complete; polling ends with any but 0
        while (movieFile.getMode() == 0) {
            if (movieFile.getMode() == 0) {

                XLTaskInfo taskInfo = ThunderTaskManager.getInstance().getTaskInfo(taskId);

                movieFile.setLength(taskInfo.mFileSize);
                movieFile.setCurrentLocation(taskInfo.mDownloadSize);
                movieFile.setSpeed(Utils.formatSpeed(taskInfo.mDownloadSpeed, 1000));
                int progress = Utils.getProgressPercent(movieFile.getCurrentLocation(), movieFile.getLength());
                movieFile.setProgress(progress);

                if (System.currentTimeMillis() - speedTime >= 1000) {
                    speedTime = System.currentTimeMillis();

                    if (movieFile.getMode() == 0 && iFileDownload != null) {
                        iFileDownload.onProgress(movieFile);
                    }
                }

                // Reaching 100 clamps the progress and sets mode 3, so onDownloadComplete is sent
                // once and the loop then exits.
                if (movieFile.getProgress() >= 100) {
                    movieFile.setProgress(100);
                    movieFile.setMode(3);
                    if (iFileDownload != null) {
                        iFileDownload.onDownloadComplete(movieFile);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        super.run();
        movieFile.__setDaoSession(DaoManager.getInstance().getDaoSession());
        downSaveFile(movieFile.getUrl());
        getProgress();
    }

    public void pause() {
        // 1 = paused
        movieFile.setMode(1);
        ThunderTaskManager.getInstance().stopTask(taskId);

        if (iFileDownload != null && movieFile != null) {
            iFileDownload.onPause(movieFile);
        }
    }

    public void cancel() {
        // 2 = stopped
        movieFile.setMode(2);
        ThunderTaskManager.getInstance().stopTask(taskId);
        // Only the file at fileSrc/fileName is removed; the folder made in startFileDownload
        // stays.
        if (file.exists())
            file.delete();
        if (iFileDownload != null) {
            iFileDownload.onCancel(movieFile);
        }
    }

    public Ed2kDownload setIFileDownload(IFileDownload iFileDownload, ExecutorService cachedThreadPool) {
        this.iFileDownload = iFileDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    public void startFileDownload(MovieFile movieFile) {

        // Invalid input schedules nothing: mode 2 is set when movieFile exists, and onError gets
        // the possibly null movieFile with a null second argument.
        if (movieFile == null
                || TextUtils.isEmpty(movieFile.getUrl())
                || TextUtils.isEmpty(movieFile.getFileSrc())
                || TextUtils.isEmpty(movieFile.getFileName())) {
            if (movieFile != null) {
                movieFile.setMode(2);
            }
            if (iFileDownload != null) {
                iFileDownload.onError(movieFile, null);
            }
            return;
        }

        File dir = new File(movieFile.getFileSrc());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Both fields are set before execute so that run, pause and cancel see them.
        this.movieFile = movieFile;
        file = new File(movieFile.getFileSrc(), movieFile.getFileName());

        cachedThreadPool.execute(this);
    }

}
