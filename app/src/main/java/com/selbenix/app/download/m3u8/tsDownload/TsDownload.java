/*
 * Downloads one media segment to a file named after the hash of its URL, running as a task on a
 * caller-supplied thread pool. A caller first wires the listener and pool with setiTsDownload,
 * then calls startDownload, which resets state and queues run. Run calls download, which streams
 * the response into the file and updates the shared MovieTS mode, progress and length as it goes.
 * The pause and cancel flags are set from other threads and polled between buffer writes, and
 * every outcome is reported through the ITsDownload callbacks.
 */
package com.selbenix.app.download.m3u8.tsDownload;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.selbenix.app.download.m3u8.bean.MovieTS;
import com.selbenix.app.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.ResponseBody;

public class TsDownload extends Thread {

    private String url;
    private ConcurrentHashMap<String, String> headers;
    private String filePath;
    private String fileName;
    private ITsDownload iTsDownload;
    private ExecutorService cachedThreadPool;
    private MovieTS movieTS;
    /**
     * Volatile because pause and cancel write these flags on the caller's thread while the read
     * loop checks them on the pool thread.
     */
    private volatile boolean isPause = false;
    private volatile boolean isCancel = false;
    /**
     * Holds the last URL actually requested, including any redirect target, so that a restart of
     * the same segment can skip the redirects already followed.
     */
    private String redirectUrl;
    private int id = -1;
    private int page = 1;
    /**
     * Counts redirects followed; with the check below, at most four are taken (values 0 to 3
     * pass), and it is not reset between runs.
     */
    private int locationItem = 0;

    private void download(String url, Map<String, String> headers, final String filePath, String fileName) throws Exception {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            movieTS.setMode(4);

            if (iTsDownload != null)
                iTsDownload.onError(id, page, movieTS, null);

            return;
        }

        // A segment already in mode 3 reports completion straight away without any network
        // request.
        if (movieTS.getMode() == 3) {
            if (iTsDownload != null)
                iTsDownload.onDownloadComplete(id, page, movieTS);
            return;
        }

        redirectUrl = url;

        // The tag is always the hash of the original URL, even when a redirect target is being
        // fetched, so cancel can find the request by that same tag.
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(url)
                .setTag(Utils.md5(this.url));

        if (headers != null) {
            request.addHeaders(headers);
        }

        ANResponse response = request.build().executeForOkHttpResponse();

        File file = new File(filePath + "/" + fileName);

        // The file is not created after a pause or cancel, so a stopped task leaves no new empty
        // file.
        if (!isCancel && !isPause && !file.exists()) {
            file.createNewFile();
        }

        if (response.isSuccess()) {

            long contentLength;
            InputStream is = null;
            RandomAccessFile randomAccessFile = null;

            try {
                if (response.getOkHttpResponse() != null && response.getOkHttpResponse().body() != null) {
                    ResponseBody responseBody = response.getOkHttpResponse().body();
                    contentLength = Objects.requireNonNull(responseBody).contentLength();
                    movieTS.setFileLenth(contentLength);
                    is = response.getOkHttpResponse().body().byteStream();

                    // Mode "rwd" writes content to the device synchronously, and seeking to 0
                    // means each attempt overwrites the file from the start rather than resuming.
                    randomAccessFile = new RandomAccessFile(file, "rwd");
                    randomAccessFile.seek(0);

                    byte[] bytes = new byte[1024 * 1024];
                    int len;
                    long total = 0L;

                    while ((len = is.read(bytes)) != -1) {

                        // The flags are checked only after each read returns, so a pause or cancel
                        // takes effect at most one buffer of up to 1 MiB later.
                        if (isPause) {
                            movieTS.setMode(1);

                            if (iTsDownload != null)
                                iTsDownload.onPause(id, page, movieTS);
                            return;
                        }

                        if (isCancel) {
                            if (file.exists())
                                file.delete();

                            if (iTsDownload != null)
                                iTsDownload.onCancel(id, page, movieTS);

                            return;
                        }

                        randomAccessFile.write(bytes, 0, len);
                        total += len;

                        int progress = Utils.getProgressPercent(total, contentLength);
                        movieTS.setDownloadProgress(progress);
                        movieTS.setDownloadLenth(total);

                        // Stops as soon as the progress helper reports 100, so the final chunk
                        // triggers no onProgress, only onDownloadComplete.
                        if (progress >= 100) {
                            break;
                        } else {
                            movieTS.setMode(0);

                            if (iTsDownload != null)
                                iTsDownload.onProgress(id, page, movieTS);
                        }

                    }

                    // Reached either the end of the stream or full progress
                    response.getOkHttpResponse().body().close();

                    movieTS.setMode(3);

                    if (iTsDownload != null)
                        iTsDownload.onDownloadComplete(id, page, movieTS);
                } else {
                    movieTS.setMode(4);

                    if (iTsDownload != null)
                        iTsDownload.onError(id, page, movieTS, response.getError());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A cancel aborts the network request, which can make the read throw, so an error
                // is reported only when the task was not cancelled.
                if (!isCancel) {
                    movieTS.setMode(4);

                    if (iTsDownload != null)
                        iTsDownload.onError(id, page, movieTS, null);
                }
            } finally {
                try {
                    if (is != null)
                        is.close();

                    if (randomAccessFile != null)
                        randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if ((locationItem < 4)
                && (response.getError().getErrorCode() == 303
                || response.getError().getErrorCode() == 302
                || response.getError().getErrorCode() == 301)) {
            // Follow a limited number of redirects
            locationItem++;
            // Recurses with the Location header as the new URL and keeps the same headers and
            // target file.
            String location = response.getOkHttpResponse().header("Location");
            download(location, headers, filePath, fileName);
        } else {
            if (iTsDownload != null)
                iTsDownload.onError(id, page, movieTS, response.getError());
        }

    }

    /**
     * Sets the flag for the read loop and also cancels the queued or running request by its tag.
     */
    public void cancel() {
        isCancel = true;
        AndroidNetworking.cancel(Utils.md5(url));
    }

    public void pause() {
        isPause = true;
    }

    @Override
    public void run() {
        super.run();
        try {
            download(TextUtils.isEmpty(redirectUrl) ? url : redirectUrl, headers, filePath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            movieTS.setMode(4);

            if (iTsDownload != null)
                iTsDownload.onError(id, page, movieTS, null);
        }
    }

    /**
     * Must be called before startDownload, which hands this object to the stored pool.
     */
    public TsDownload setiTsDownload(ITsDownload iTsDownload, ExecutorService cachedThreadPool) {
        this.iTsDownload = iTsDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    public void startDownload(int id, int page, MovieTS movieTS, ConcurrentHashMap<String, String> headers) {

        // A segment without a URL or file path is ignored: no state changes and nothing is queued.
        if (movieTS != null && !TextUtils.isEmpty(movieTS.getUrl()) && !TextUtils.isEmpty(movieTS.getFilePath())) {
            this.id = id;
            this.movieTS = movieTS;
            this.page = page;
            // A stored redirect target is kept only when the same URL is started again.
            if (!TextUtils.equals(this.url, movieTS.getUrl()))
                redirectUrl = null;
            this.url = movieTS.getUrl();
            this.headers = headers;
            this.filePath = movieTS.getFilePath();
            this.fileName = Utils.md5(this.url) + ".ts";
            movieTS.setFileName(this.fileName);
            // The flags are cleared before queuing so that an earlier pause or cancel does not
            // stop the new run.
            isPause = false;
            isCancel = false;
            cachedThreadPool.execute(this);
        }
    }

}
