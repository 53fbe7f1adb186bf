/*
 * Downloads one file over HTTP by splitting it into byte ranges that run in parallel on a shared
 * executor, and stores both the file record and each range block through the DAO so a later run
 * can resume. startFileDownload checks the record and queues this object on the pool. run then
 * calls downSaveFile, which either reuses stored blocks or probes the server with a GET, splits
 * Content-Length into threadsNumber ranges and saves them. downloadFileBlock starts one
 * FileBlockDownload per unfinished block, and the iFileBlockDownload listener merges their
 * callbacks into the shared maps and decides when the whole file is done.
 */
package com.selbenix.app.download.file.fileDownload;

import android.text.TextUtils;

import androidx.base.DaoManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.selbenix.app.MyApplication;
import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.file.bean.MovieFileBlock;
import com.selbenix.app.download.file.fileBlockDownload.FileBlockDownload;
import com.selbenix.app.download.file.fileBlockDownload.IFileBlockDownload;
import com.selbenix.app.tool.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 单文件下载
 * 单文件分块多线程下载 如果服务器响应头没有 Accept-Ranges 或为 none 则单线程下载。
 */
public class FileDownload extends Thread {
    private ExecutorService cachedThreadPool;//线程池
    /**
     * Starting split count. downSaveFile overwrites it with 1 when the server does not advertise
     * byte ranges, and the value then stays 1 for this instance.
     */
    private int threadsNumber = 9;//下载线程数量

    private MovieFile movieFile;
    private IFileDownload iFileDownload;
    private File file;//下载合并成的那个完整文件
    private ConcurrentHashMap<String, String> headers;//请求头

    /**
     * downSaveFile replaces this list with the one stored on movieFile, so blocks appended later
     * go into that list.
     */
    private List<MovieFileBlock> list = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the MD5 of a block's URL plus its end offset. The values are summed to get the
     * file's total downloaded bytes.
     */
    private ConcurrentHashMap<String, Long> downloadLenthArrayMap = new ConcurrentHashMap<>();//记录每个文件块已下载的长度
    /**
     * Uses the same key as downloadLenthArrayMap. Entries are removed as blocks finish, and an
     * empty map marks the whole file as finished.
     */
    private ConcurrentHashMap<String, FileBlockDownload> fileBlockDownloadArrayMap = new ConcurrentHashMap<>();//记录每个正在下载的文件块

    /**
     * 已跟随的重定向次数
     */
    private int locationItem = 0;
    /**
     * Throttle state for onProgress: the time of the last report, the byte total at that moment,
     * and whether no block thread is currently building a report.
     */
    private long time = 0;
    private long upDownloadSize = 0;
    private boolean isCan = true;

    //构建方法
    public FileDownload setIFileDownload(IFileDownload iFileDownload, ExecutorService cachedThreadPool) {
        // The executor stored here runs this task and every block download, so startFileDownload
        // needs this call first.
        this.iFileDownload = iFileDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;

    }

    /**
     * Applies only to a first download, and the Accept-Ranges check can still lower it to 1.
     */
    public FileDownload setThreadsNumber(int threadsNumber) {
        this.threadsNumber = threadsNumber;
        return this;
    }

    //逻辑方法
    public void startFileDownload(MovieFile movieFile) {
        // A record missing its URL, directory or file name gets mode 2, the value cancel also
        // sets, and an error with no exception is reported.
        if (movieFile == null || TextUtils.isEmpty(movieFile.getUrl())
                || TextUtils.isEmpty(movieFile.getFileSrc())
                || TextUtils.isEmpty(movieFile.getFileName())) {
            if (movieFile != null) movieFile.setMode(2);
            if (iFileDownload != null) iFileDownload.onError(movieFile,null);
            return;
        }
        File file = new File(movieFile.getFileSrc());
        // Only the directory is created here; the merged file itself is created in downSaveFile
        // after the server answers.
        if (!file.exists()) file.mkdirs();
        this.movieFile = movieFile;
        if (TextUtils.isEmpty(movieFile.getHeaders()))
            this.headers = new ConcurrentHashMap<>();
        else
            this.headers = Utils.parseConcurrentHeaders(movieFile.getHeaders());
        this.file = new File(movieFile.getFileSrc() + "/" + movieFile.getFileName());
        // Although this class is a Thread, it is handed to the pool as a Runnable, so run executes
        // on a pool thread and not through start.
        cachedThreadPool.execute(this);
    }

    /**
     * 下载整个文件
     *
     * @param url
     */
    private void downSaveFile(String url) {
        if (TextUtils.isEmpty(url)) return;
        movieFile.setMode(0);
        //已经下载过 进行断点续传
        list = movieFile.getMovieFileBlocks();
        if (list != null && list.size() > 0) {
            //下载文件块
            downloadFileBlock();
        } else {//初次下载  首先 请求服务器 文件 是否支持 断点续传 Accept-Ranges  Content-Length 文件总长度  如果不支持单线程下载
            ANRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
            if (headers != null)
                builder.addHeaders(headers);
            ANResponse resp = builder.build().executeForOkHttpResponse();
            // Only the response headers are needed, so the body is closed at once instead of being
            // read.
            closeResponse(resp);
            if (resp.isSuccess()) {
                if (!file.exists())
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (iFileDownload != null)
                            iFileDownload.onError(movieFile,null);
                        return;
                    }
                String temp;
                temp = resp.getOkHttpResponse().headers().get("Content-Length");
                //计算平均分成支线程 下载 每条线程的请求下载大小
                long filelength = TextUtils.isEmpty(temp) ? 0 : Long.parseLong(temp);
                temp = resp.getOkHttpResponse().headers().get("Accept-Ranges");
                if (TextUtils.isEmpty(temp) || temp.contains("none"))
                    this.threadsNumber = 1;
                movieFile.setLength(filelength);
                MyApplication.movieFileDao.update(movieFile);
                // With filelength 1000 and 9 threads the integer division gives 111, so blocks 0
                // to 7 cover 0-110, 111-221 up to 777-887, and the last block covers 888-999 with
                // length 112, taking the remainder.
                long blocksize = Math.round(filelength / this.threadsNumber);//计算每个线程 下载文件块。
                //为每个线程创建一个文件下载块
                for (int i = 0; i < threadsNumber; i++) {
                    //计算文件块下载开始位置
                    long range = i * blocksize;
                    // Each block keeps its own URL, paths and headers as JSON, so it can be
                    // restarted from the database alone.
                    MovieFileBlock mfb = new MovieFileBlock().setHeaders(Utils.concurrentMapToJson(headers))
                            .setStratLength(range)
                            .setFileSrc(movieFile.getFileSrc())
                            .setFileName(movieFile.getFileName())
                            .setUrl(url);
                    if (i + 1 != threadsNumber)
                        mfb.setEndLength(range + blocksize - 1)
                                .setLength(range + blocksize - range);
                    else
                        //最后一块下载到文件末尾
                        mfb.setEndLength(filelength - 1)
                                .setLength(filelength - mfb.getStratLength());
                    // The file id links the block to its file so getMovieFileBlocks returns it on
                    // a resume.
                    mfb.setMovieFileID(movieFile.getId());
                    //插入数据库
                    MyApplication.movieFileBlockDao.insert(mfb);
                    list.add(mfb);
                }
                movieFile.resetMovieFileBlocks();
                downloadFileBlock();
            }//3xx 重定向
            else if (locationItem <= 4 && (resp.getError().getErrorCode() == 303 || resp.getError().getErrorCode() == 302 || resp.getError().getErrorCode() == 301)) {
                locationItem++;
                String location = resp.getOkHttpResponse().header("Location");
                downSaveFile(location);
            } else {
                movieFile.setMode(4);
                if (iFileDownload != null)
                    iFileDownload.onError(movieFile,resp.getError());
            }
        }
    }

    private void closeResponse(ANResponse resp) {
        if (resp.getOkHttpResponse() != null && resp.getOkHttpResponse().body() != null)
            resp.getOkHttpResponse().body().close();
    }

    /**
     * 下载文件块
     */
    private synchronized void downloadFileBlock() {
        // Holding this object's monitor, which onDownloadComplete also takes, means a block that
        // finishes early cannot see an empty map before every block has been registered.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            MovieFileBlock movieFileBlock = list.get(i);
            // Seeds the totals with each block's saved position, finished blocks included, so a
            // resumed download counts bytes fetched in earlier runs.
            downloadLenthArrayMap.put(Utils.md5(movieFileBlock.getUrl() + movieFileBlock.getEndLength()), movieFileBlock.getCurrentLocation());
            //下载完成的直接跳过
            if (movieFileBlock.getMode() != 3) {
                FileBlockDownload fileBlockDownload = new FileBlockDownload().setIFileBlockDownload(iFileBlockDownload, cachedThreadPool);
                fileBlockDownloadArrayMap.put(Utils.md5(movieFileBlock.getUrl() + movieFileBlock.getEndLength()), fileBlockDownload);
                fileBlockDownload.startDownload(i, movieFileBlock);
            }
        }
        // onStart fires only after every unfinished block has been launched.
        if (iFileDownload != null)
            iFileDownload.onStart(movieFile);
    }


    public void cancel() {
        // Stops every block, cancels requests tagged with the MD5 of the file URL, deletes the
        // merged file and reports onCancel. Errors while stopping blocks are ignored so the file
        // is still removed.
        movieFile.setMode(2);
        try {
            for (Map.Entry<String, FileBlockDownload> entry : fileBlockDownloadArrayMap.entrySet()) {
                FileBlockDownload fileBlockDownload = entry.getValue();
                if (fileBlockDownload != null)
                    fileBlockDownload.cancel();
            }
        } catch (Exception e) {

        }
        AndroidNetworking.cancel(Utils.md5(movieFile.getUrl()));
        if (file.exists()) {
            file.delete();
        }
        if (iFileDownload != null)
            iFileDownload.onCancel(movieFile);
    }


    public void pause() {
        // Unlike cancel, this keeps the merged file and the stored blocks, so a later start can
        // resume from them.
        movieFile.setMode(1);
        for (Map.Entry<String, FileBlockDownload> entry : fileBlockDownloadArrayMap.entrySet()) {
            FileBlockDownload fileBlockDownload = entry.getValue();
            if (fileBlockDownload != null)
                fileBlockDownload.pause();
        }
        AndroidNetworking.cancel(Utils.md5(movieFile.getUrl()));
        if (iFileDownload != null && movieFile != null)
            iFileDownload.onPause(movieFile);

    }

    @Override
    public void run() {
        super.run();
        // The DAO session is attached before downSaveFile reads and resets movieFile's block list
        // on this pool thread.
        movieFile.__setDaoSession(DaoManager.getInstance().getDaoSession());
        downSaveFile(movieFile.getUrl());
    }

    //接口方法
    public IFileBlockDownload iFileBlockDownload = new IFileBlockDownload() {
        @Override
        public void onDownloadComplete(int i, MovieFileBlock movieFileBlock) {
            if (movieFileBlock != null) {
                // The block's final position is recorded before the completion check so the total
                // below includes it.
                downloadLenthArrayMap.put(Utils.md5(movieFileBlock.getUrl() + movieFileBlock.getEndLength()), movieFileBlock.getCurrentLocation());
                boolean last;
                synchronized (FileDownload.this) {
                    fileBlockDownloadArrayMap.remove(Utils.md5(movieFileBlock.getUrl() + movieFileBlock.getEndLength()));
                    last = fileBlockDownloadArrayMap.size() == 0;
                }
                MyApplication.movieFileBlockDao.update(movieFileBlock);
                if (last) {
                    movieFile.setSpeed("0K/s");
                    long currentLocation = 0;
                    for (Map.Entry<String, Long> entry : downloadLenthArrayMap.entrySet())
                        currentLocation = currentLocation + entry.getValue();
                    movieFile.setCurrentLocation(currentLocation);
                    movieFile.setProgress(Utils.getProgressPercent(currentLocation, movieFile.getLength()));
                    movieFile.setMode(3);
                    // A total of 0 bytes after all blocks end counts as failure: mode 4 and
                    // onError instead of onDownloadComplete.
                    if (currentLocation == 0)
                        movieFile.setMode(4);
                    MyApplication.movieFileDao.update(movieFile);
                    if (currentLocation != 0) {
                        if (iFileDownload != null)
                            iFileDownload.onDownloadComplete(movieFile);
                    } else {
                        if (iFileDownload != null)
                            iFileDownload.onError(movieFile,null);
                    }
                }
            }
        }

        @Override
        public void onCancel(int i, MovieFileBlock movieFileBlock) {
            if (movieFileBlock != null) {
                try {
                    MyApplication.movieFileBlockDao.delete(movieFileBlock);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onError(int i, MovieFileBlock movieFileBlock, Exception e) {
            // One failing block pauses all the others and sets the same mode as pause, so their
            // saved positions stay usable for a resume.
            movieFile.setMode(1);
            for (Map.Entry<String, FileBlockDownload> entry : fileBlockDownloadArrayMap.entrySet()) {
                FileBlockDownload fileBlockDownload = entry.getValue();
                if (fileBlockDownload != null)
                    fileBlockDownload.pause();
            }
            AndroidNetworking.cancel(Utils.md5(movieFile.getUrl()));
            MyApplication.movieFileBlockDao.update(movieFileBlock);
            if (iFileDownload != null)
                iFileDownload.onError(movieFile,e);
        }

        @Override
        public void onPause(int i, MovieFileBlock movieFileBlock) {
            if (movieFileBlock != null) {
                MyApplication.movieFileBlockDao.update(movieFileBlock);
            }
        }

        @Override
        public void onProgress(int i, MovieFileBlock movieFileBlock) {
            if (movieFileBlock != null) {
                // The map is updated on every callback, even ones the throttle below drops, so the
                // next report sees current totals.
                downloadLenthArrayMap.put(Utils.md5(movieFileBlock.getUrl() + movieFileBlock.getEndLength()), movieFileBlock.getCurrentLocation());
                long startTime = System.currentTimeMillis();
                // This locks the listener object. Checking and clearing isCan lets only one block
                // thread build a report, and at most one report starts per 700 ms.
                synchronized (this) {
                    long cl = startTime - time;
                    //至少间隔 700ms 才刷新一次进度和速度
                    if (cl < 700 || !isCan) return;
                    isCan = false;
                }
                long currentLocation = 0;
                for (Map.Entry<String, Long> entry : downloadLenthArrayMap.entrySet())
                    currentLocation = currentLocation + entry.getValue();
                // The first report sets no speed, because time and upDownloadSize are still 0.
                // Later, for example, 500000 new bytes over 1000 ms are passed to formatSpeed as
                // those two numbers.
                if (time != 0 && upDownloadSize != 0) {
                    movieFile.setSpeed(Utils.formatSpeed(currentLocation - upDownloadSize,
                            System.currentTimeMillis() - time));
                }
                movieFile.setCurrentLocation(currentLocation);
                movieFile.setProgress(Utils.getProgressPercent(currentLocation, movieFile.getLength()));
                // Progress goes to the listener only while mode is 0, so reports arriving after
                // pause, cancel or an error are not forwarded.
                if (movieFile.getMode() == 0 && iFileDownload != null)
                    iFileDownload.onProgress(movieFile);
                // The block's position is saved on each report, so a resume restarts near where it
                // stopped.
                MyApplication.movieFileBlockDao.update(movieFileBlock);
                synchronized (this) {
                    upDownloadSize = currentLocation;
                    time = System.currentTimeMillis();
                    isCan = true;
                }
            }
        }
    };


}
