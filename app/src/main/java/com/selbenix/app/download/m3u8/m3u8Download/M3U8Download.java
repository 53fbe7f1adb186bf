/*
 * Downloads an HLS playlist with its segments and keys into a local folder, then rewrites the
 * saved playlist so its lines point at the local files. downloadM3u8 checks the task and hands
 * this object to the shared pool. run then fetches the playlist, following a limited number of
 * redirects and any nested playlists, rewrites relative lines to absolute URLs, stores the
 * segments in the database and downloads keys one after another. Segments are fetched by
 * threadsNumber parallel chains, and each TsDownload callback on iTsDownload starts that chain's
 * next segment until pause or cancel stops it. Shared maps track finished, failed and running
 * segments, and markFinished lets just one thread report the outcome: refreshM3u8 on success, an
 * error callback otherwise.
 */
package com.selbenix.app.download.m3u8.m3u8Download;

import android.net.Uri;
import android.text.TextUtils;

import androidx.base.DaoManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.selbenix.app.MyApplication;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.download.m3u8.bean.MovieTS;
import com.selbenix.app.download.m3u8.tsDownload.ITsDownload;
import com.selbenix.app.download.m3u8.tsDownload.TsDownload;
import com.selbenix.app.tool.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * downloadM3u8 does not call start; it passes this object to the executor as a Runnable, so run
 * executes on a pool thread.
 */
public class M3U8Download extends Thread {
    /**
     * Runs this task and every networking follow-up; each download callback hands its file work to
     * this pool instead of doing it inside the callback.
     */
    private ExecutorService cachedThreadPool;
    private IM3u8Download im3u8Download;
    /**
     * Volatile because pause and cancel set these flags from the caller's thread while segment
     * callbacks read them on pool threads.
     */
    private volatile boolean isCancel = false;
    private volatile boolean isPause = false;
    private String url;
    private String fileName;
    private String filePath;
    private MovieM3U8 movieM3U8;
    private File file;
    /**
     * Segment list, either restored from the stored task when resuming or built by getM3u8TS; its
     * size is the total used for progress and completion checks.
     */
    private List<MovieTS> list = new CopyOnWriteArrayList<>();
    /**
     * Number of parallel segment chains; downloadTSS lowers it to the segment count when there are
     * fewer segments.
     */
    private int threadsNumber = 9;
    /**
     * Extra request headers from the task, sent with the playlist, key and segment requests.
     */
    private ConcurrentHashMap<String, String> headers;
    /**
     * Segment URL mapped to its local file path; it counts finished segments and is the
     * replacement table handed to refreshM3u8.
     */
    private ConcurrentHashMap<String, String> downloadCompleteTS = new ConcurrentHashMap<>();
    /**
     * md5 of segment URL mapped to its downloaded length; the values are summed for the task's
     * total length and speed.
     */
    private ConcurrentHashMap<String, Long> downloadLenthArrayMap = new ConcurrentHashMap<>();
    /**
     * Running segment downloads keyed by md5 of URL, so pause and cancel can reach them; entries
     * are removed when a segment finishes or fails.
     */
    private ConcurrentHashMap<String, TsDownload> tsDownloadArrayMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> keys = new ConcurrentHashMap<>();
    /**
     * Raw key URIs in playlist order, so downKey can walk them by index; a URI used on several
     * lines appears once per line.
     */
    private List<String> keyLists = new CopyOnWriteArrayList<>();

    /**
     * One redirect counter shared by playlist and key requests, so together they follow at most
     * four redirects.
     */
    private int locationItem = 0;
    /**
     * URLs of segments that failed in the current run; downloadTSS clears it.
     */
    private ConcurrentHashMap<String, String> downloadErrorTS = new ConcurrentHashMap<>();
    /**
     * Set once per run through markFinished and reset by downloadTSS.
     */
    private boolean isFinished = false;

    /**
     * Must be called before downloadM3u8, which hands this object to the pool and so needs a
     * non-null executor.
     */
    public M3U8Download setIm3u8Download(IM3u8Download im3u8Download, ExecutorService cachedThreadPool) {
        this.im3u8Download = im3u8Download;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    /**
     * Should be set before the segments start; a value of zero starts no chains.
     */
    public M3U8Download setThreadsNumber(int threadsNumber) {
        this.threadsNumber = threadsNumber;
        return this;
    }

    /**
     * Sets mode 2, stops each running segment, drops pending playlist and key requests, then
     * reports onCancel. Chains already running also stop, because the segment callbacks check
     * isCancel before starting the next segment.
     */
    public void cancel() {
        isCancel = true;
        movieM3U8.setMode(2);
        try {
            for (Map.Entry<String, TsDownload> entry : tsDownloadArrayMap.entrySet()) {
                entry.getValue().cancel();
            }
        } catch (Exception e) {
        }
        // This stops the playlist and key requests, which all carry the Utils.md5(url) tag.
        AndroidNetworking.cancel(Utils.md5(url));
        if (im3u8Download != null) {
            im3u8Download.onCancel(movieM3U8);
        }
    }

    /**
     * Pauses running segments and sets mode 1; the chains stop because the segment callbacks check
     * isPause. Resuming means calling downloadM3u8 again, which clears both flags and, when
     * segments are already stored, skips the finished ones.
     */
    public void pause() {
        isPause = true;
        if (movieM3U8 != null) {
            movieM3U8.setMode(1);
        }
        for (Map.Entry<String, TsDownload> entry : tsDownloadArrayMap.entrySet()) {
            entry.getValue().pause();
        }
        if (im3u8Download != null && movieM3U8 != null) {
            im3u8Download.onPause(movieM3U8);
        }
    }

    /**
     * A task without a URL, folder or file name gets mode 2 and onError with a null error; run is
     * never scheduled for it.
     */
    public void downloadM3u8(MovieM3U8 movieM3U8) {
        if (movieM3U8 != null && !TextUtils.isEmpty(movieM3U8.getUrl()) && !TextUtils.isEmpty(movieM3U8.getFilePath()) && !TextUtils.isEmpty(movieM3U8.getFileName())) {
            movieM3U8.setMode(0);
            if (im3u8Download != null) {
                im3u8Download.onStart(movieM3U8);
            }

            File file1 = new File(movieM3U8.getFilePath());
            if (!file1.exists()) {//创建文件夹
                file1.mkdirs();
            }

            this.movieM3U8 = movieM3U8;
            this.url = movieM3U8.getUrl();
            this.filePath = movieM3U8.getFilePath();
            this.fileName = movieM3U8.getFileName();
            // filePath2 is the per-download folder for segments and key files, named after
            // Utils.md5(url).
            movieM3U8.setFilePath2(movieM3U8.getFilePath() + "/" + Utils.md5(url));
            // Without stored headers an empty map is used, so addHeaders always gets a non-null
            // map.
            if (TextUtils.isEmpty(movieM3U8.getHeaders())) {
                headers = new ConcurrentHashMap<>();
            } else {
                headers = Utils.parseConcurrentHeaders(movieM3U8.getHeaders());
            }
            // The playlist is saved straight into filePath; getM3u8TS, refreshM3u8Key and
            // refreshM3u8 later overwrite this same file in place.
            file = new File(movieM3U8.getFilePath() + "/" + movieM3U8.getFileName());
            // Both flags are cleared so a paused or cancelled task can be started again with the
            // same object.
            isCancel = false;
            isPause = false;
            cachedThreadPool.execute(this);
        } else {
            if (movieM3U8 != null) {
                movieM3U8.setMode(2);
            }
            if (im3u8Download != null) {
                im3u8Download.onError(movieM3U8, null);
            }
        }
    }

    /**
     * Downloads the key at index item, then moves on to index item + 1, so keys are fetched one at
     * a time; when no index is left, refreshM3u8Key rewrites the key lines. An empty keyUrl or
     * folder sends no request, and the chain ends there.
     */
    private void downKey(final int item, final String key, String keyUrl) {
        if (!TextUtils.isEmpty(keyUrl) && !TextUtils.isEmpty(movieM3U8.getFilePath2())) {
            // The key file is named by the md5 of its URL, so each distinct key URL gets its own
            // file in the task's folder.
            final String keyFileName = Utils.md5(keyUrl) + ".ts";
            AndroidNetworking.download(keyUrl, movieM3U8.getFilePath2(), keyFileName).addHeaders(headers).setTag(Utils.md5(url)).build().startDownload(new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    cachedThreadPool.execute(new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Replacing the remote URL with the local file URI is what makes
                            // refreshM3u8Key write the local path into the playlist.
                            keys.put(key, "file://" + movieM3U8.getFilePath2() + "/" + keyFileName);

                            int i = item + 1;
                            if (i < keyLists.size() && keys.containsKey(keyLists.get(i))) {
                                downKey(i, keyLists.get(i), keys.get(keyLists.get(i)));
                            } else {
                                refreshM3u8Key();
                            }
                        }
                    });
                }

                @Override
                public void onError(final ANError error) {
                    cachedThreadPool.execute(new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // A 301/302/303 Location is followed only while locationItem is below
                            // 4, and each follow increments it. Otherwise the chain moves on to
                            // the next key.
                            if (locationItem < 4 && (error.getErrorCode() == 303 || error.getErrorCode() == 302 || error.getErrorCode() == 301)) {
                                locationItem++;
                                // The same item and key are retried with the redirect target, so
                                // the raw URI still maps to the right entry in keys.
                                downKey(item, key, error.getResponse().header("Location"));
                            } else {
                                // A key that fails keeps its absolute remote URL in keys, so
                                // refreshM3u8Key writes that URL into the line instead of a local
                                // path.
                                int i = item + 1;
                                if (i < keyLists.size() && keys.containsKey(keyLists.get(i))) {
                                    downKey(i, keyLists.get(i), keys.get(keyLists.get(i)));
                                } else {
                                    refreshM3u8Key();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Resumes from stored segments if the task has any; otherwise it downloads the playlist to
     * file and parses it. It calls itself again for redirects and nested playlists, each time
     * passing the new URL.
     */
    private void downSaveM3u8URL(final String m3u8Url) {
        if (!TextUtils.isEmpty(m3u8Url) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            movieM3U8.setMode(0);
            // A non-empty stored list means an earlier run already parsed the playlist, so it is
            // not fetched again.
            list = movieM3U8.getMovieTSList();
            if (list != null && list.size() > 0) {
                for (MovieTS movieTS : list) {
                    // Preloading stored lengths keeps the total and speed continuous after a
                    // resume, and preloading finished segments lets completion be reached even
                    // though they are never downloaded again.
                    downloadLenthArrayMap.put(Utils.md5(movieTS.getUrl()), movieTS.getDownloadLenth());//已下载
                    if (movieTS.getMode() == 3) {
                        downloadCompleteTS.put(movieTS.getUrl(), movieTS.getFilePath() + "/" + movieTS.getFileName());//已完成
                    }
                }
                downloadTSS();
            } else {
                // Saves the playlist as fileName in filePath, overwriting any earlier copy.
                AndroidNetworking.download(m3u8Url, filePath, fileName).addHeaders(headers).setTag(Utils.md5(url)).build().startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        cachedThreadPool.execute(new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // A short playlist whose first URI line, before any
                                    // segment, resolves to an http URL is treated as pointing to
                                    // another playlist. The local file is deleted and the process
                                    // repeats with that URL.
                                    String url2 = getM3u8Url(m3u8Url);
                                    if (!TextUtils.isEmpty(url2) && url2.startsWith("http")) {
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        downSaveM3u8URL(url2);
                                    } else {
                                        // Parsing with m3u8Url, the latest URL after redirects or
                                        // nesting, makes relative lines resolve against the
                                        // playlist's real location.
                                        list = getM3u8TS(m3u8Url);
                                        for (MovieTS movieTS : list) {
                                            // Each segment is stored in the database so a later
                                            // resume can restore the list and its progress.
                                            MyApplication.movieTSDao.insert(movieTS);
                                        }
                                        // Clears the task's cached segment list, so a later
                                        // getMovieTSList reads the rows just inserted.
                                        movieM3U8.resetMovieTSList();
                                        //下载key
                                        if (keyLists.size() > 0 && keys.size() > 0) {
                                            // The key chain runs at the same time as the segment
                                            // downloads; both rewrite the playlist file through
                                            // synchronized methods, so the two rewrites never
                                            // interleave.
                                            downKey(0, keyLists.get(0), keys.get(keyLists.get(0)));
                                        }

                                        // A playlist without segment lines is reported as an error
                                        // with a null error object.
                                        if (list == null || list.size() == 0) {
                                            if (im3u8Download != null) {
                                                im3u8Download.onError(movieM3U8, null);
                                            }
                                        } else {
                                            downloadTSS();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    movieM3U8.setMode(4);
                                    if (im3u8Download != null) {
                                        im3u8Download.onError(movieM3U8, null);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final ANError error) {
                        cachedThreadPool.execute(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Any other failure, or a fifth redirect, ends the task with mode
                                // 4 and the networking error.
                                if (locationItem < 4 && (error.getErrorCode() == 303 || error.getErrorCode() == 302 || error.getErrorCode() == 301)) {
                                    locationItem++;
                                    //下载M3U8;
                                    downSaveM3u8URL(error.getResponse().header("Location"));
                                } else {
                                    movieM3U8.setMode(4);
                                    if (im3u8Download != null) {
                                        im3u8Download.onError(movieM3U8, error);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Creates the segment folder and resets the per-run failure state, then starts one chain per
     * thread, each at page 1.
     */
    private void downloadTSS() {
        File file1 = new File(movieM3U8.getFilePath2());
        if (!file1.exists()) {//创建文件夹
            file1.mkdirs();
        }
        downloadErrorTS.clear();
        isFinished = false;

        // For example, with 4 segments and the default of 9, threadsNumber becomes 4 and stays at
        // 4 for this object.
        if (list.size() < threadsNumber) {
            threadsNumber = list.size();
        }
        for (int i = 0; i < threadsNumber; i++) {
            downloadTS(i, 1, headers);
        }
    }

    /**
     * Each chain id walks the indices id, id + threadsNumber, id + 2 * threadsNumber and so on,
     * one segment at a time. With 9 threads, id 2 and page 3, i = 2 * 9 + 2 = 20. A segment
     * already in mode 3 is skipped by moving to the next page at once. The result is true if index
     * i exists and false once the chain has run past the end.
     */
    private boolean downloadTS(final int id, int page, final ConcurrentHashMap<String, String> headers) {
        movieM3U8.setMode(0);
        int i = (page - 1) * threadsNumber + id;
        if (list.size() > i) {
            if (list.get(i).getMode() == 3) {
                //已下载
                downloadTS(id, page + 1, headers);
            } else {
                TsDownload tsDownload = new TsDownload().setiTsDownload(iTsDownload, cachedThreadPool);
                // Registered before starting, so pause and cancel can reach a download that is
                // already in flight.
                tsDownloadArrayMap.put(Utils.md5(list.get(i).getUrl()), tsDownload);
                tsDownload.startDownload(id, page, list.get(i), headers);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized check-and-set: whichever thread first sees the run as complete or failed gets
     * true, and the others get false, so the final callback fires once per run.
     */
    private synchronized boolean markFinished() {
        if (isFinished) {
            return false;
        }
        isFinished = true;
        return true;
    }

    /**
     * Throttle state for onProgress: when the last report was made, the summed length at that
     * time, and a flag that skips reporting while a report is being built.
     */
    private long time = 0;
    private long upDownloadSize = 0;
    private boolean isCan = true;
    /**
     * Callbacks from every segment download; finishing or failing one segment starts the next
     * segment of the same chain.
     */
    public ITsDownload iTsDownload = new ITsDownload() {
        @Override
        public void onProgress(int id, int page, MovieTS movieTS) {
            if (movieTS != null) {
                downloadLenthArrayMap.put(Utils.md5(movieTS.getUrl()), movieTS.getDownloadLenth());
                // Reports at most once every 700 ms; since time starts at 0, the first progress
                // event always reports.
                long dt = System.currentTimeMillis() - time;
                if (dt >= 700 && isCan) {
                    isCan = false;
                    long downloadLenth = 0;
                    for (Map.Entry<String, Long> entry : downloadLenthArrayMap.entrySet()) {
                        downloadLenth += entry.getValue();
                    }

                    // Speed is skipped on the first report, because there is no earlier sample.
                    // Otherwise, for example, a sum rising from 1,000,000 to 1,350,000 over 700 ms
                    // passes a difference of 350,000 and 700 to formatSpeed.
                    if (time != 0 && upDownloadSize != 0) {
                        movieM3U8.setSpeed(Utils.formatSpeed(downloadLenth - upDownloadSize, System.currentTimeMillis() - time));
                    }

                    // Progress counts finished segments against the total, not bytes.
                    movieM3U8.setDownloadProgress(Utils.getProgressPercent(downloadCompleteTS.size(), list.size()));
                    movieM3U8.setDownloadLenth(downloadLenth);
                    // Progress is reported only while the mode is 0, so nothing is reported after
                    // pause, cancel or failure.
                    if (movieM3U8.getMode() == 0 && im3u8Download != null) {
                        im3u8Download.onProgress(movieM3U8);
                    }

                    time = System.currentTimeMillis();
                    upDownloadSize = downloadLenth;
                    isCan = true;
                }
            }
        }

        @Override
        public void onError(int id, int page, MovieTS movieTS, Exception e) {
            // The failed segment's state is saved and it is counted as failed, so the run can
            // still end once every segment is either done or failed.
            if (movieTS != null) {
                MyApplication.movieTSDao.update(movieTS);
                tsDownloadArrayMap.remove(Utils.md5(movieTS.getUrl()));
                downloadErrorTS.put(movieTS.getUrl(), movieTS.getUrl());
            }

            // The run fails only after every segment is accounted for; until then, one failure
            // does not stop the chain, which moves on to its next segment.
            if (downloadCompleteTS.size() + downloadErrorTS.size() == list.size() && markFinished()) {
                movieM3U8.setMode(4);
                if (im3u8Download != null) {
                    im3u8Download.onError(movieM3U8, e);
                }
            } else {
                if (isPause || isCancel) {
                    return;
                }
                downloadTS(id, page + 1, headers);
            }
        }

        @Override
        public void onDownloadComplete(int id, int page, MovieTS movieTS) {
            //缓存数据
            downloadLenthArrayMap.put(Utils.md5(movieTS.getUrl()), movieTS.getDownloadLenth());
            // The finished state is saved first, so a resume skips this segment.
            MyApplication.movieTSDao.update(movieTS);
            downloadCompleteTS.put(movieTS.getUrl(), movieTS.getFilePath() + "/" + movieTS.getFileName());
            tsDownloadArrayMap.remove(Utils.md5(movieTS.getUrl()));

            // Success needs every segment finished; the local path of each is then written over
            // its URL line.
            if (downloadCompleteTS.size() == list.size() && markFinished()) {
                long downloadLenth = 0;
                for (Map.Entry<String, Long> entry : downloadLenthArrayMap.entrySet()) {
                    downloadLenth += entry.getValue();
                }

                movieM3U8.setDownloadProgress(Utils.getProgressPercent(downloadCompleteTS.size(), list.size()));
                movieM3U8.setDownloadLenth(downloadLenth);
                // Speed is shown as zero once the download is complete.
                movieM3U8.setSpeed("0K/s");
                if (list.size() != 0) {
                    refreshM3u8(downloadCompleteTS);//修改M3U8文件
                } else {
                    movieM3U8.setMode(4);
                    if (im3u8Download != null) {
                        im3u8Download.onError(movieM3U8, null);
                    }
                }
            } else if (downloadErrorTS.size() > 0 && downloadCompleteTS.size() + downloadErrorTS.size() == list.size() && markFinished()) {
                movieM3U8.setMode(4);
                if (im3u8Download != null) {
                    im3u8Download.onError(movieM3U8, null);
                }
            } else {
                // Pause or cancel stops the chain here.
                if (isPause || isCancel) {
                    return;
                }

                // Continues this chain with its next index; past the end, downloadTS returns false
                // and the chain stops.
                downloadTS(id, page + 1, headers);
            }
        }

        @Override
        public void onPause(int id, int page, MovieTS movieTS) {
            //缓存数据
            if (movieTS != null) {
                // Saves the partial length, so a resume continues from it.
                MyApplication.movieTSDao.update(movieTS);
            }
        }

        @Override
        public void onCancel(int id, int page, MovieTS movieTS) {
            try {
                // With the list empty, downloadTS finds no index for any chain, so no new segment
                // starts.
                list.clear();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Reads the saved playlist, collects EXT-X-KEY URIs into keyLists and keys, and turns every
     * URL line into a MovieTS with an absolute URL. It then overwrites the file with the same
     * lines, URL lines replaced by their absolute form.
     */
    private List<MovieTS> getM3u8TS(String m3u8Url) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        StringBuilder stringBuilder = new StringBuilder();
        String m3u8StringLines;
        List<MovieTS> list = new CopyOnWriteArrayList<>();
        // Base for resolving relative lines; only its scheme, authority and path segments are
        // used.
        Uri url = Uri.parse(m3u8Url);

        while ((m3u8StringLines = bufferedReader.readLine()) != null) {
            if (TextUtils.isEmpty(m3u8StringLines) || m3u8StringLines.startsWith("#")) {//非URL行
                if (m3u8StringLines.contains("EXT-X-KEY")) {//加密串
                    Matcher matcher = Pattern.compile("URI=\"(.*?)\"").matcher(m3u8StringLines);
                    String key = "";
                    // find(1) starts searching at index 1; the URI cannot begin at index 0 because
                    // the line starts with '#'.
                    if (matcher.find(1)) {
                        key = matcher.group(1);
                        String keyURL;
                        // Resolution rules, shared with segment lines and getM3u8Url: an http URI
                        // is kept, "//host/k" gets the base scheme, "://host/k" gets the base
                        // scheme in front, and "/k" gets the base scheme and authority.
                        if (key.startsWith("http")) {
                            keyURL = matcher.group(1);
                        } else if (key.startsWith("//")) {
                            keyURL = url.getScheme() + ":" + key;
                        } else if (key.startsWith("://")) {
                            keyURL = url.getScheme() + key;
                        } else if (key.startsWith("/")) {
                            keyURL = url.getScheme() + "://" + url.getAuthority() + key;
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append("/");
                            for (int i = 0; i < url.getPathSegments().size(); i++) {
                                if (url.getPathSegments().size() - 1 == i) {
                                    break;
                                }
                                builder.append(url.getPathSegments().get(i).replace("./", "").replace("/", "")).append("/");
                            }
                            String other = key.substring(key.startsWith("./") ? 2 : 0, key.length());
                            keyURL = url.getScheme() + "://" + url.getAuthority() + builder.toString() + other;
                        }
                        // keyLists gets one entry per key line, while keys holds one entry per
                        // distinct raw URI.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(keyURL)) {
                            keyLists.add(key);
                            keys.put(key, keyURL);
                        }
                    }
                }
                // Comment and tag lines are written back unchanged; refreshM3u8Key later swaps
                // their key URI.
                stringBuilder.append(m3u8StringLines).append("\n");
                continue;
            }

            // A line that is blank, or that has none of & = ? / and ., is not treated as a URL and
            // is kept as it is.
            if (m3u8StringLines.replaceAll("\\s", "").length() <= 0 || (!m3u8StringLines.contains("&") && !m3u8StringLines.contains("=") && !m3u8StringLines.contains("?") && !m3u8StringLines.contains("/") && !m3u8StringLines.contains("."))) {
                //不是URL，原样保留
                stringBuilder.append(m3u8StringLines).append("\n");
                continue;
            }
            String urls;
            if (m3u8StringLines.startsWith("http")) {
                urls = m3u8StringLines;
            } else if (m3u8StringLines.startsWith("//")) {
                urls = url.getScheme() + ":" + m3u8StringLines;
            } else if (m3u8StringLines.startsWith("://")) {
                urls = url.getScheme() + m3u8StringLines;
            } else if (m3u8StringLines.startsWith("/")) {
                urls = url.getScheme() + "://" + url.getAuthority() + m3u8StringLines;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("/");
                for (int i = 0; i < url.getPathSegments().size(); i++) {
                    if (url.getPathSegments().size() - 1 == i) {
                        break;
                    }
                    builder.append(url.getPathSegments().get(i).replace("./", "").replace("/", "")).append("/");
                }
                String other = m3u8StringLines.substring(m3u8StringLines.startsWith("./") ? 2 : 0, m3u8StringLines.length());
                urls = url.getScheme() + "://" + url.getAuthority() + builder.toString() + other;
            }

            // Each segment is stored in the task's own folder and linked to the task by its id.
            MovieTS movieTS = new MovieTS().setUrl(urls).setFilePath(movieM3U8.getFilePath2());
            movieTS.setMid(movieM3U8.getId());

            list.add(movieTS);
            // Writing the absolute URL into the file means each segment line later equals its key
            // in downloadCompleteTS, which refreshM3u8 needs for its exact-match replacement.
            stringBuilder.append(urls).append("\n");
        }
        // The playlist is rewritten only after the whole file has been read into stringBuilder.
        FileWriter fileWriter = new FileWriter(file.getPath(), false);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        bufferedReader.close();
        bufferedWriter.append(stringBuilder.toString());
        bufferedWriter.flush();
        bufferedWriter.close();
        return list;
    }

    /**
     * Returns the resolved URL of the first non-comment line if the playlist is under 20 lines and
     * no #EXTINF comes before that line, otherwise "". The caller treats an http result as a
     * nested playlist to download instead.
     */
    private String getM3u8Url(String m3u8Url) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        String m3u8StringLines;
        List<String> strings = new ArrayList<>();
        while ((m3u8StringLines = bufferedReader.readLine()) != null) {
            strings.add(m3u8StringLines);
        }
        bufferedReader.close();

        // Only files under 20 lines are checked for a nested playlist, and only up to a segment
        // (#EXTINF), which makes the file a media playlist. Otherwise "" is returned.
        if (strings.size() < 20) {
            for (String m : strings) {
                if (m.startsWith("#EXTINF")) {
                    return "";
                }
                if (TextUtils.isEmpty(m) || m.startsWith("#")) {
                    continue;
                } else {
                    Uri url = Uri.parse(m3u8Url);
                    String urls;
                    if (m.startsWith("http")) {
                        urls = m;
                    } else if (m.startsWith("//")) {
                        urls = url.getScheme() + ":" + m;
                    } else if (m.startsWith("://")) {
                        urls = url.getScheme() + m;
                    } else if (m.startsWith("/")) {
                        urls = url.getScheme() + "://" + url.getAuthority() + m;
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("/");
                        for (int i = 0; i < url.getPathSegments().size(); i++) {
                            if (url.getPathSegments().size() - 1 == i) {
                                break;
                            }
                            builder.append(url.getPathSegments().get(i).replace("./", "").replace("/", "")).append("/");
                        }
                        String other = m.substring(m.startsWith("./") ? 2 : 0, m.length());
                        urls = url.getScheme() + "://" + url.getAuthority() + builder.toString() + other;
                    }
                    m3u8Url = urls;
                    return m3u8Url;
                }
            }
        }
        return "";
    }

    /**
     * Replaces each line that exactly equals a map key with its value, drops blank lines, rewrites
     * the file, then sets mode 3 and reports completion. An I/O failure sets mode 2 and reports
     * onError instead.
     */
    public synchronized void refreshM3u8(ConcurrentHashMap<String, String> replaceM3u8s) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder stringBuilder = new StringBuilder();
            String m3u8StringLines;
            while ((m3u8StringLines = bufferedReader.readLine()) != null) {
                for (Map.Entry<String, String> entry : replaceM3u8s.entrySet()) {
                    // Whole-line equality only; a line that differs in any way, even by
                    // whitespace, is left unchanged.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(m3u8StringLines) && m3u8StringLines.equals(entry.getKey())) {
                        m3u8StringLines = entry.getValue();
                        break;
                    }
                }
                // Lines that are empty or only whitespace are dropped from the rewritten playlist.
                if (m3u8StringLines.replaceAll("\\s", "").length() > 0) {
                    stringBuilder.append(m3u8StringLines).append("\n");
                }
            }
            FileWriter fileWriter = new FileWriter(file.getPath(), false);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedReader.close();
            bufferedWriter.append(stringBuilder.toString());
            bufferedWriter.flush();
            bufferedWriter.close();

            movieM3U8.setMode(3);
            if (im3u8Download != null) {
                im3u8Download.onDownloadComplete(movieM3U8);
            }
        } catch (IOException e) {
            movieM3U8.setMode(2);
            if (im3u8Download != null) {
                im3u8Download.onError(movieM3U8, null);
            }
        }
    }

    public synchronized void refreshM3u8Key() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder stringBuilder = new StringBuilder();
            String m3u8StringLines;
            while ((m3u8StringLines = bufferedReader.readLine()) != null) {
                if (m3u8StringLines.contains("EXT-X-KEY")) {//加密串
                    for (Map.Entry<String, String> entry : keys.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(m3u8StringLines) && m3u8StringLines.contains(entry.getKey())) {
                            // Stops at the first key found in the line, so at most one URI is
                            // replaced per line.
                            m3u8StringLines = m3u8StringLines.replace(entry.getKey(), entry.getValue());
                            break;
                        }
                    }
                }
                if (m3u8StringLines.replaceAll("\\s", "").length() > 0) {
                    stringBuilder.append(m3u8StringLines).append("\n");
                }
            }
            FileWriter fileWriter = new FileWriter(file.getPath(), false);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedReader.close();
            bufferedWriter.append(stringBuilder.toString());
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
        }
    }

    /**
     * Entry point on the pool thread once downloadM3u8 has set up the fields.
     */
    @Override
    public void run() {
        super.run();
        // The database session is attached before downSaveM3u8URL, which reads and resets the
        // task's stored segment list through it.
        movieM3U8.__setDaoSession(DaoManager.getInstance().getDaoSession());
        downSaveM3u8URL(url);
    }
}
