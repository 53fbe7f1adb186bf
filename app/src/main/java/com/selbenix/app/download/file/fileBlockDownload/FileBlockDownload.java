/*
 * Downloads one MovieFileBlock range into its place in the target file on a worker thread and
 * reports the outcome through IFileBlockDownload callbacks. Callers first set the listener and
 * pool with setIFileBlockDownload, then call startDownload, which hands this object to the pool so
 * that run calls download. download sends a GET with a Range header from the block's start to its
 * end offset and follows up to four 301, 302 or 303 redirects. It streams the body into the file,
 * updating the block's offsets, progress and mode after each write. pause and cancel set flags and
 * cancel the tagged request; the read loop or the IOException handler turns these into onPause or
 * onCancel.
 */
package com.selbenix.app.download.file.fileBlockDownload;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.selbenix.app.download.file.bean.MovieFileBlock;
import com.selbenix.app.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class FileBlockDownload extends Thread {

    /**
     * Volatile because pause and cancel run on a different thread from download; the read loop
     * checks both flags before each write.
     */
    private volatile boolean         isPause        = false;
    private volatile boolean         isCancel       = false;
    private int                      id             = -1;
    private ExecutorService          cachedThreadPool;
    private IFileBlockDownload       iFileBlockDownload;
    private MovieFileBlock           movieFileBlock;
    private ConcurrentHashMap<String, String> headers;
    private long                     startLength    = 0;
    private long                     currentLocation;
    private String                   redirectUrl;
    /**
     * Counts redirects followed. It is never reset, so the limit of four covers the object's whole
     * life.
     */
    private int                      locationItem   = 0;

    private void download(String url, Map<String, String> headers) throws Exception {
        if (TextUtils.isEmpty(url)) {
            movieFileBlock.setMode(MovieFileBlock.ERROR);
            if (iFileBlockDownload != null) {
                iFileBlockDownload.onError(id, movieFileBlock, null);
            }
            return;
        }
        // A block already marked complete reports completion again without any network request.
        if (movieFileBlock.getMode() == MovieFileBlock.COMPLETE) {
            if (iFileBlockDownload != null) {
                iFileBlockDownload.onDownloadComplete(id, movieFileBlock);
            }
            return;
        }
        // Stored so that run prefers the last url followed over the block's own url.
        redirectUrl = url;
        // Captured once per call, and every offset written back below is this value plus the bytes
        // read. For example, a start of 1000 with 500 bytes read gives a stratLength of 1500.
        startLength = movieFileBlock.getStratLength();
        currentLocation = movieFileBlock.getCurrentLocation();
        // The tag is an MD5 of the block url, the same key that pause and cancel use to cancel
        // this request.
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get(redirectUrl).setTag(Utils.md5(movieFileBlock.getUrl()));
        if (headers != null) {
            builder.addHeaders(headers);
        }
        builder.addHeaders("Range", "bytes=" + startLength + "-" + movieFileBlock.getEndLength());
        ANRequest request = builder.build();
        // Runs synchronously on this thread; exceptions it throws reach the catch in run, which
        // reports onError.
        ANResponse response = request.executeForOkHttpResponse();
        File file = new File(movieFileBlock.getFileSrc() + "/" + movieFileBlock.getFileName());
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        if (response.isSuccess()) {
            try {
                if (response.getOkHttpResponse() != null && response.getOkHttpResponse().body() != null) {
                    inputStream = response.getOkHttpResponse().body().byteStream();
                } else {
                    movieFileBlock.setMode(MovieFileBlock.ERROR);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onError(id, movieFileBlock, response.getError());
                    }
                    return;
                }
                // rwd writes file content synchronously, and seeking to startLength lets each
                // block write its own range of the one file.
                randomAccessFile = new RandomAccessFile(file, "rwd");
                randomAccessFile.seek(startLength);
                int    readLength    = 0;
                byte[] data          = new byte[1024 * 1024];
                long   totalReadSize = 0;
                int    progress      = 0;
                while ((readLength = inputStream.read(data)) != -1) {
                    if (isPause) {
                        movieFileBlock.setMode(MovieFileBlock.PAUSE);
                        if (iFileBlockDownload != null) {
                            iFileBlockDownload.onPause(id, movieFileBlock);
                        }
                        return;
                    }
                    if (isCancel) {
                        movieFileBlock.setMode(MovieFileBlock.STOP);
                        if (iFileBlockDownload != null) {
                            iFileBlockDownload.onCancel(id, movieFileBlock);
                        }
                        return;
                    }
                    randomAccessFile.write(data, 0, readLength);
                    totalReadSize += readLength;
                    // Percent of the requested range, computed as bytes read in this call over
                    // endLength minus startLength. For example, a start of 1000 and an end of 2000
                    // give a denominator of 1000.
                    progress = Utils.getProgressPercent(totalReadSize, movieFileBlock.getEndLength() - startLength);
                    movieFileBlock.setProgress(progress);
                    movieFileBlock.setCurrentLocation(currentLocation + totalReadSize);
                    movieFileBlock.setStratLength(startLength + totalReadSize);
                    // Reaching 100 leaves the loop and falls through to COMPLETE instead of
                    // reporting progress.
                    if (progress < 100) {
                        movieFileBlock.setMode(MovieFileBlock.DOWNDING);
                        if (iFileBlockDownload != null) {
                            iFileBlockDownload.onProgress(id, movieFileBlock);
                        }
                    } else {
                        break;
                    }
                }
                response.getOkHttpResponse().body().close();
                movieFileBlock.setMode(MovieFileBlock.COMPLETE);
                if (iFileBlockDownload != null) {
                    iFileBlockDownload.onDownloadComplete(id, movieFileBlock);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (isPause) {
                    movieFileBlock.setMode(MovieFileBlock.PAUSE);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onPause(id, movieFileBlock);
                    }
                } else if (isCancel) {
                    movieFileBlock.setMode(MovieFileBlock.STOP);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onCancel(id, movieFileBlock);
                    }
                } else {
                    movieFileBlock.setMode(MovieFileBlock.ERROR);
                    if (iFileBlockDownload != null) {
                        iFileBlockDownload.onError(id, movieFileBlock, null);
                    }
                }
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // follow at most a few redirects
            if ((locationItem < 4) && (response.getError().getErrorCode() == 303 || response.getError().getErrorCode() == 302 || response.getError().getErrorCode() == 301)) {
                // Recurses with the url from the Location header and repeats the same Range
                // request; once four redirects have been followed, a further redirect is reported
                // through onError.
                locationItem++;
                download(response.getOkHttpResponse().header("Location"), headers);
            } else {
                if (iFileBlockDownload != null) {
                    iFileBlockDownload.onError(id, movieFileBlock, response.getError());
                }
            }
        }
    }

    public void cancel() {
        // The flag is set before the request is cancelled, so the resulting stream failure is
        // reported as a cancel rather than an error.
        isCancel = true;
        AndroidNetworking.cancel(Utils.md5(movieFileBlock.getUrl()));
    }

    public void pause() {
        isPause = true;
        AndroidNetworking.cancel(Utils.md5(movieFileBlock.getUrl()));
    }

    @Override
    public void run() {
        super.run();
        try {
            String url = TextUtils.isEmpty(redirectUrl) ? movieFileBlock.getUrl() : redirectUrl;
            download(url, headers);
        } catch (Exception e) {
            e.printStackTrace();
            if (iFileBlockDownload != null) {
                iFileBlockDownload.onError(id, movieFileBlock, null);
            }
        }
    }

    /**
     * The pool must be set here before startDownload, which calls execute on it.
     */
    public FileBlockDownload setIFileBlockDownload(IFileBlockDownload iFileBlockDownload, ExecutorService cachedThreadPool) {
        this.iFileBlockDownload = iFileBlockDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    public void startDownload(int id, MovieFileBlock movieFileBlock) {
        // A null block, or one missing its folder, name or url, is ignored with no callback.
        if (movieFileBlock != null && !TextUtils.isEmpty(movieFileBlock.getFileSrc()) && !TextUtils.isEmpty(movieFileBlock.getFileName()) && !TextUtils.isEmpty(movieFileBlock.getUrl())) {
            this.id = id;
            this.movieFileBlock = movieFileBlock;
            // Parsed from the block's stored header string and added to every request, including
            // redirected ones.
            this.headers = Utils.parseConcurrentHeaders(movieFileBlock.getHeaders());
            cachedThreadPool.execute(this);
        }
    }
}
