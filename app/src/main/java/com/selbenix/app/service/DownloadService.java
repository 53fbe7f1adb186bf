/*
 * Runs downloads in a background service that takes its commands as local broadcasts: download,
 * pause, cancel, cancel-all and toast actions, plus system connectivity changes. Callers start the
 * service with startDownloadService and hand work in through enqueueDownload. That method
 * broadcasts a DOWNLOAD action, and the receiver passes it to addDownload. addDownload creates or
 * reuses database rows and starts one MovieDownload per vod URL, tracked in the downloads map.
 * Each MovieDownload reports back through downloadListener, which saves the row, drops ended
 * entries from the map and broadcasts events. It also requests the next row with mode -1 while
 * fewer than simultaneousDownloads are active.
 */
package com.selbenix.app.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.base.PreferenceUtils;
import androidx.base.ThunderTaskManager;
import androidx.base.ca0;
import androidx.base.DaoManager;
import androidx.base.l90;
import androidx.base.v90;
import androidx.base.w90;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.file.bean.MovieFileBlock;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.download.m3u8.bean.MovieTS;
import com.selbenix.app.download.movieDownload.IMovieDownload;
import com.selbenix.app.download.movieDownload.MovieDownload;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.greendao.gen.MovieFileBlockDao;
import com.selbenix.app.greendao.gen.MovieFileDao;
import com.selbenix.app.greendao.gen.MovieM3U8Dao;
import com.selbenix.app.greendao.gen.MovieTSDao;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.upnp.util.ListUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work reaches this service only through broadcasts. onCreate registers the receiver, so no
 * command is handled before the service has been created.
 */
public class DownloadService extends Service {
    /**
     * The receiver's switch matches raw literals equal to these action values, and it reads the
     * "VOD_URL" and "TITLE" extras by literal too. Changing one of these constants without the
     * matching literal stops that command from being dispatched.
     */
    public static final String PAUSE_ACTION = "SERVICE_PAUSE";
    public static final String DOWNLOAD_ACTION = "SERVICE_DOWNLOAD";
    public static final String CANCEL_ACTION = "SERVICE_CANCEL";
    public static final String TOAST_ACTION = "SERVICE_TOAST";
    public static final String CANCEL_ALL_ACTION = "SERVICE_CANCEL_ALL";
    public static final String EXTRA_VOD_URL = "VOD_URL";
    public static final String EXTRA_IMG_URL = "IMG_URL";
    public static final String EXTRA_ZM_URL = "ZM_URL";
    public static final String EXTRA_TITLE = "TITLE";
    /**
     * The key value is used only through this constant, by enqueueDownload and by the DOWNLOAD
     * case of the receiver, so both sides agree on it as spelled.
     */
    public static final String EXTRA_HEADERS = "HESDERS";
    public static final String EXTRA_DOWN_URL = "DOWN_URL";
    /**
     * Read once when the class loads. It serves as the foreground notification id in
     * promoteToForeground and in AssistConnection, so both services post under the same id.
     */
    private static final int pid = Process.myPid();
    /**
     * Created only below API 26. It is set back to null once the assist service has connected, so
     * a later promotion builds a fresh connection.
     */
    private AssistConnection assistConnection;
    /**
     * Static, so it stays set for the whole process once the prompt path in
     * requestBatteryOptimizationExemption has run, across service instances and every
     * enqueueDownload call.
     */
    private static boolean batteryPromptShown = false;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    /**
     * Runs the cancel cleanup and the HTTP probing in addDownload away from the thread that
     * delivers the broadcast. Each MovieDownload gets its own separate cached pool.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keyed by vod URL. Its size is the active count that every start path compares with
     * simultaneousDownloads. It is touched from the receiver, from executor tasks and from
     * listener callbacks.
     */
    private ConcurrentHashMap<String, MovieDownload> downloads = new ConcurrentHashMap<>();
    /**
     * Refreshed from the "downloadThreadsNumber" preference, default 9, only when a DOWNLOAD
     * broadcast arrives.
     */
    public static int downloadThreadsNumber = 9;
    /**
     * Refreshed from the "simultaneouslyNumber" preference, default 3, before each action other
     * than a connectivity change is dispatched. Until then the start-up value of 3 applies.
     */
    public static int simultaneousDownloads = 3;
    /**
     * Refreshed only on a connectivity change, so the DOWNLOAD check keeps the false default until
     * the first such broadcast in this process.
     */
    public static boolean mobileDownloadAllowed = false;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Runs on the executor. An active download is cancelled and then dropped from the map; a
        // failing cancel is logged, and the entry is removed anyway. Without an active download,
        // the stored row and its related rows and files are deleted by type. Either way, it then
        // asks for the next row with mode -1 if a slot is free.
        private void removeDownload(final String vodUrl) {
            if (DownloadService.this.downloads.containsKey(vodUrl)) {
                try {
                    MovieDownload download = DownloadService.this.downloads.get(vodUrl);
                    download.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DownloadService.this.downloads.remove(vodUrl);
            } else {
                // unique() expects at most one row per vod URL. With no row, this branch does
                // nothing and the method goes on to the queue check.
                MovieDown movieDown = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vodUrl)).build().unique();
                if (movieDown != null) {
                    if (movieDown.getType() == MovieDown.TYPE_FILE) {
                        if (movieDown.getMovieFile() != null) {
                            movieDown.getMovieFile().__setDaoSession(DaoManager.getInstance().getDaoSession());
                            // Block rows whose MovieFileID matches are deleted one by one before
                            // the MovieFile row itself, so no block row is left behind with that
                            // id.
                            List<MovieFileBlock> movieFileBlocks = MyApplication.movieFileBlockDao.queryBuilder().where(MovieFileBlockDao.Properties.MovieFileID.eq(movieDown.getMovieFileId())).list();
                            if (movieFileBlocks != null) {
                                for (MovieFileBlock movieFileBlock : movieFileBlocks) {
                                    MyApplication.movieFileBlockDao.delete(movieFileBlock);
                                }
                            }
                            MyApplication.movieFileDao.delete(movieDown.getMovieFile());
                        }
                    } else if (movieDown.getType() == MovieDown.TYPE_M3U8) {
                        if (movieDown.getMovieM3U8() != null) {
                            movieDown.getMovieM3U8().__setDaoSession(DaoManager.getInstance().getDaoSession());
                            // Segment rows with a matching Mid are removed first. Then the
                            // playlist's getFilePath2 location is handed to l90.c, and then the
                            // MovieM3U8 row is deleted.
                            List<MovieTS> movieTSs = MyApplication.movieTSDao.queryBuilder().where(MovieTSDao.Properties.Mid.eq(movieDown.getMovieM3U8Id())).build().list();
                            if (movieTSs != null) {
                                for (MovieTS movieTS : movieTSs) {
                                    MyApplication.movieTSDao.delete(movieTS);
                                }
                            }
                            l90.c(new File(movieDown.getMovieM3U8().getFilePath2()));
                            MyApplication.movieM3U8Dao.delete(movieDown.getMovieM3U8());
                        }
                    } else if (movieDown.getType() == MovieDown.TYPE_XIGUA) {
                        try {
                            // The stored vod URL is URL-decoded and re-encoded as GBK bytes, the
                            // same decoding addDownload applies to the ftp URL. Pause is sent
                            // before delete. An encoding or bad-escape failure is logged, and the
                            // row cleanup below still runs.
                            String urlDecode = URLDecoder.decode(movieDown.getVodUrl(), "UTF-8");
                            byte[] bytes = urlDecode.getBytes("GBK");
                            MyApplication.getp2p().P2Pdoxpause(bytes);
                            MyApplication.getp2p().P2Pdoxdel(bytes);
                        } catch (UnsupportedEncodingException | IllegalArgumentException e2) {
                            e2.printStackTrace();
                        }
                    } else if (movieDown.getType() == MovieDown.TYPE_ED2K) {
                        if (movieDown.getMovieFile() != null) {
                            movieDown.getMovieFile().__setDaoSession(DaoManager.getInstance().getDaoSession());
                            MyApplication.movieFileDao.delete(movieDown.getMovieFile());
                        }
                    }
                    // Runs for every type, including one that matched no branch above. The path is
                    // built as fileSrc + "/" + fileName, the same way onCancel builds it.
                    l90.c(new File(movieDown.getFileSrc() + "/" + movieDown.getFileName()));
                    MyApplication.movieDownDao.delete(movieDown);
                }
            }
            // The query has no ordering, so "first" means whatever row the database returns first.
            // The request carries only the vod URL, so addDownload finds and restarts the existing
            // row.
            List<MovieDown> downQueue = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
            if (downQueue != null && downQueue.size() > 0 && DownloadService.this.downloads.size() < DownloadService.simultaneousDownloads) {
                DownloadService.this.broadcastDownloadRequest(downQueue.get(0).getVodUrl());
            }
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored before any preference is read.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // The connectivity branch needs no extras. It returns unless v90.a gives 0, or gives 4
            // while the preference is false, and at least one download is active. Example: 4 with
            // the preference false and 2 active pauses all; 4 with the preference true returns.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                DownloadService.mobileDownloadAllowed = ((Boolean) PreferenceUtils.get(DownloadService.this, "isDonwloadNntworkMobile", false)).booleanValue();
                int type = v90.a(DownloadService.this);
                if ((type != 0 && (type != 4 || DownloadService.mobileDownloadAllowed)) || DownloadService.this.downloads.size() <= 0) {
                    return;
                }
                DownloadService.this.pauseAllDownloads();
                return;
            }
            // Every other action, TOAST included, needs extras with a non-empty VOD_URL.
            // broadcastToast always puts one there for this reason.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            final String vod_url = bundle.getString("VOD_URL");
            if (TextUtils.isEmpty(vod_url)) {
                Toast.makeText(DownloadService.this, "参数不对", Toast.LENGTH_LONG).show();
                return;
            }
            if (vod_url.startsWith("ftp://")) {
                MyApplication.getp2p();
            }
            DownloadService downloadService = DownloadService.this;
            // Read before the switch, so each command is checked against the current preference
            // value.
            DownloadService.simultaneousDownloads = ((Integer) PreferenceUtils.get(downloadService, "simultaneouslyNumber", 3)).intValue();
            String action = intent.getAction();
            switch (action) {
                case "SERVICE_PAUSE": {
                    // An active download is asked to pause itself. For a row with no active
                    // download, the mode is set to 1 and saved here, and the pause event is sent
                    // directly.
                    if (DownloadService.this.downloads.containsKey(vod_url)) {
                        MovieDownload download = DownloadService.this.downloads.get(vod_url);
                        download.pause();
                    } else {
                        MovieDown movieDown = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vod_url)).build().unique();
                        if (movieDown != null) {
                            movieDown.setMode(1);
                            MyApplication.movieDownDao.update(movieDown);
                            DownloadService.this.broadcastDownloadEvent("DOWNLOAD_PAUSE", movieDown);
                        }
                    }
                    // The next row with mode -1 is requested whether or not a slot is free. The
                    // limit is applied later when that request reaches the DOWNLOAD case and
                    // addDownload.
                    List<MovieDown> downQueue = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
                    if (downQueue != null && downQueue.size() > 0) {
                        DownloadService.this.broadcastDownloadRequest(downQueue.get(0).getVodUrl());
                        return;
                    }
                    return;
                }
                case "SERVICE_TOAST":
                    String title = bundle.getString("TITLE");
                    Toast.makeText(DownloadService.this, title, Toast.LENGTH_SHORT).show();
                    return;
                case "SERVICE_CANCEL":
                    // The database and file deletions in removeDownload run on the executor rather
                    // than in onReceive. The lambda captures the effectively final vod_url.
                    DownloadService.this.executor.execute(() -> removeDownload(vod_url));
                    return;
                case "SERVICE_CANCEL_ALL":
                    // Only the active downloads are cancelled here, each in its own try so one
                    // failure does not stop the rest. The map is then cleared, and no next row is
                    // requested.
                    for (MovieDownload running : DownloadService.this.downloads.values()) {
                        try {
                            running.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DownloadService.this.downloads.clear();
                    return;
                case "SERVICE_DOWNLOAD":
                    DownloadService downloadService2 = DownloadService.this;
                    DownloadService.downloadThreadsNumber = ((Integer) PreferenceUtils.get(downloadService2, "downloadThreadsNumber", 9)).intValue();
                    // Returns with a long toast when v90.a gives 4 and mobileDownloadAllowed is
                    // false. Nothing is stored in that case.
                    if (4 == v90.a(DownloadService.this) && !DownloadService.mobileDownloadAllowed) {
                        Toast.makeText(DownloadService.this, "目前手机网络\n已取消添加以及下载", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Requests from broadcastDownloadRequest carry no other extras, so these
                    // values are null there. That is harmless because addDownload takes its
                    // existing-row path first.
                    if (!DownloadService.this.downloads.containsKey(vod_url)) {
                        final String imgUrl = bundle.getString(DownloadService.EXTRA_IMG_URL);
                        final String zmUrl = bundle.getString(DownloadService.EXTRA_ZM_URL);
                        final String title2 = bundle.getString(DownloadService.EXTRA_TITLE);
                        final String downUrl2 = bundle.getString(DownloadService.EXTRA_DOWN_URL);
                        String headers = bundle.getString(DownloadService.EXTRA_HEADERS);
                        // Utils.getDownloadDir gives the root folder. addDownload appends a
                        // sub-folder per type, such as "/M3U8" or "/File".
                        DownloadService.this.addDownload(vod_url, downUrl2, headers, imgUrl, zmUrl, title2, Utils.getDownloadDir(DownloadService.this));
                        return;
                    } else if (DownloadService.this.downloads.size() > DownloadService.simultaneousDownloads - 1) {
                        DownloadService.this.broadcastToast(vod_url, "最多同时下载" + DownloadService.simultaneousDownloads + "个");
                        return;
                    } else {
                        MovieDownload download2 = DownloadService.this.downloads.get(vod_url);
                        // The existing instance is restarted with the no-argument startDownload,
                        // rather than a new MovieDownload being built.
                        download2.startDownload();
                        return;
                    }
                default:
                    return;
            }
        }
    };
    /**
     * Every MovieDownload created in this class gets this listener. onPause, onCancel, onError and
     * onDownloadComplete drop the map entry, which frees a slot. onStart and onProgress leave it
     * in place.
     */
    public IMovieDownload downloadListener = new IMovieDownload() {
        @Override // com.selbenix.app.download.movieDownload.IMovieDownload
        public void onPause(MovieDown movieDown) {
            if (DownloadService.this.downloads.containsKey(movieDown.getVodUrl())) {
                DownloadService.this.downloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.update(movieDown);
            DownloadService.this.broadcastDownloadEvent("DOWNLOAD_PAUSE", movieDown);
        }

        @Override // com.selbenix.app.download.movieDownload.IMovieDownload
        public void onCancel(MovieDown movieDown) {
            if (DownloadService.this.downloads.containsKey(movieDown.getVodUrl())) {
                DownloadService.this.downloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.delete(movieDown);
            l90.c(new File(movieDown.getFileSrc() + "/" + movieDown.getFileName()));
        }

        @Override // com.selbenix.app.download.movieDownload.IMovieDownload
        public void onStart(MovieDown movieDown) {
            // The row is saved before the start event, so a receiver reading the database sees the
            // same state as the event.
            MyApplication.movieDownDao.update(movieDown);
            DownloadService.this.broadcastDownloadEvent("DOWNLOAD_START", movieDown);
        }

        @Override // com.selbenix.app.download.movieDownload.IMovieDownload
        public void onProgress(MovieDown movieDown) {
            DownloadService.this.broadcastDownloadEvent("DOWNLOAD_PAUSE", movieDown);
        }

        @Override // com.selbenix.app.download.movieDownload.IMovieDownload
        public void onError(MovieDown movieDown, Exception e) {
            // The entry is removed before the size check below, so the failed download's slot
            // already counts as free. Example: limit 3, three active, one fails, size becomes 2,
            // and the next row with mode -1 is requested.
            if (DownloadService.this.downloads.containsKey(movieDown.getVodUrl())) {
                DownloadService.this.downloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.update(movieDown);
            DownloadService.this.broadcastDownloadEvent("DOWNLOAD_ERROR", movieDown);
            List<MovieDown> list = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
            if (list != null && list.size() > 0 && DownloadService.this.downloads.size() < DownloadService.simultaneousDownloads) {
                DownloadService.this.broadcastDownloadRequest(list.get(0).getVodUrl());
            }
        }

        @Override // com.selbenix.app.download.movieDownload.IMovieDownload
        public void onDownloadComplete(MovieDown movieDown) {
            // Same order as onError: remove, save, broadcast, then request the next row with mode
            // -1 only if the map is now under the limit.
            if (DownloadService.this.downloads.containsKey(movieDown.getVodUrl())) {
                DownloadService.this.downloads.remove(movieDown.getVodUrl());
            }
            MyApplication.movieDownDao.update(movieDown);
            DownloadService.this.broadcastDownloadEvent("DOWNLOAD_COMPLETE", movieDown);
            List<MovieDown> list = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
            if (list != null && list.size() > 0 && DownloadService.this.downloads.size() < DownloadService.simultaneousDownloads) {
                DownloadService.this.broadcastDownloadRequest(list.get(0).getVodUrl());
            }
        }
    };

    /**
     * Lets AssistConnection post under the same notification id as promoteToForeground.
     */
    public static int getPid() {
        return pid;
    }

    /**
     * A stored row for vod_url takes priority: it is restarted if a slot is free, whatever
     * down_url is. Otherwise the prefix of down_url picks ftp, ed2k or http handling. Any other
     * prefix, or an empty down_url, gives a failure toast. Only the http path runs on the
     * executor. New rows are saved and announced before the limit check, so an over-limit row
     * stays stored without its mode set here.
     */
    private void addDownload(final String vod_url, final String down_url, final String hesders, final String img_url, final String zm_url, final String title, final String src) {
        MovieDown movieDown = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(vod_url)).build().unique();
        if (movieDown != null) {
            // With a full map, nothing is started and only a toast broadcast is sent. The row
            // keeps whatever mode it had.
            if (this.downloads.size() < simultaneousDownloads) {
                movieDown.setMode(0);
                MyApplication.movieDownDao.update(movieDown);
                // Each download gets a new cached thread pool of its own, separate from the
                // service executor.
                MovieDownload download = new MovieDownload().setiMovieDownload(this.downloadListener, Executors.newCachedThreadPool());
                download.startDownload(movieDown);
                this.downloads.put(vod_url, download);
                return;
            }
            broadcastToast(movieDown.getVodUrl(), "最多同时下载" + simultaneousDownloads + "个");
        } else if (!TextUtils.isEmpty(down_url)) {
            if (down_url.startsWith("ftp://")) {
                String dncodeUrl = null;
                try {
                    dncodeUrl = URLDecoder.decode(down_url, "UTF-8");
                    File file = new File(URLEncoder.encode(Uri.parse(dncodeUrl).getLastPathSegment(), "GBK"));
                    MovieDown movieDown2 = new MovieDown().setVodUrl(down_url).setImgUrl(img_url).setZmUrl(zm_url).setFileName(file.getPath()).setFileSrc(src + "/xigua/Downloads").setTime(System.currentTimeMillis()).setType(MovieDown.TYPE_XIGUA).setTitle(title);
                    MyApplication.movieDownDao.save(movieDown2);
                    broadcastDownloadEvent("DOWNLOAD_NEWDOWN", movieDown2);
                    if (this.downloads.size() < simultaneousDownloads) {
                        movieDown2.setMode(0);
                        MyApplication.movieDownDao.update(movieDown2);
                        MovieDownload download2 = new MovieDownload().setiMovieDownload(this.downloadListener, Executors.newCachedThreadPool());
                        this.downloads.put(vod_url, download2);
                        download2.startDownload(movieDown2);
                        return;
                    }
                    broadcastToast(movieDown2.getVodUrl(), "最多同时下载" + simultaneousDownloads + "个");
                    return;
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(this, title + "添加失败", Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (down_url.startsWith("ed2k")) {
                try {
                    // The file name comes from ThunderTaskManager. An existing MovieFile with the
                    // same URL is reused, keeping its stored name and folder. Any exception in
                    // this branch ends in a failure toast.
                    String file_name = ThunderTaskManager.getInstance().getFileName(down_url);
                    MovieFile movieFile = MyApplication.movieFileDao.queryBuilder().where(MovieFileDao.Properties.Url.eq(down_url)).build().unique();
                    if (movieFile == null) {
                        movieFile = new MovieFile().setUrl(down_url).setFileName(file_name).setHeaders(hesders).setFileSrc(src + "//ed2k/Downloads");
                        MyApplication.movieFileDao.save(movieFile);
                    }
                    // Like the ftp branch, the row stores down_url as its vodUrl and is linked to
                    // the MovieFile before it is saved.
                    MovieDown movieDown3 = new MovieDown().setVodUrl(down_url).setImgUrl(img_url).setZmUrl(zm_url).setFileName(file_name).setFileSrc(src + "/ed2k/Downloads").setTime(System.currentTimeMillis()).setType(MovieDown.TYPE_ED2K).setTitle(title);
                    movieDown3.setMovieFile(movieFile);
                    MyApplication.movieDownDao.save(movieDown3);
                    broadcastDownloadEvent("DOWNLOAD_NEWDOWN", movieDown3);
                    if (this.downloads.size() < simultaneousDownloads) {
                        movieDown3.setMode(0);
                        MyApplication.movieDownDao.update(movieDown3);
                        MovieDownload download3 = new MovieDownload().setiMovieDownload(this.downloadListener, Executors.newCachedThreadPool());
                        this.downloads.put(vod_url, download3);
                        download3.startDownload(movieDown3);
                        return;
                    }
                    broadcastToast(movieDown3.getVodUrl(), "最多同时下载" + simultaneousDownloads + "个");
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, title + "添加失败", Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (down_url.startsWith("http")) {
                // The executor runs this object only as a Runnable; the Thread itself is never
                // started. Exceptions inside are logged only, so a failure on this path shows no
                // toast.
                this.executor.execute(new Thread() {
                    @Override // java.lang.Thread, java.lang.Runnable
                    public void run() {
                        try {
                            // Kept when neither the URL path nor the Content-Type gives an
                            // extension.
                            String suffix = "mp4";
                            Uri url = Uri.parse(down_url);
                            // Only the path is checked, lowercased, so the query string is
                            // ignored. Example: "/hls/Index.M3U8" matches and is stored as a
                            // playlist without any network request.
                            String lowerCase = url.getPath().toLowerCase();
                            if (lowerCase.contains("m3u8")) {
                                MovieM3U8 movieM3U8 = MyApplication.movieM3U8Dao.queryBuilder().where(MovieM3U8Dao.Properties.Url.eq(url.toString())).build().unique();
                                if (movieM3U8 == null) {
                                    // The playlist name is the md5 of vod_url here. The
                                    // Content-Type branch below hashes the request URL instead.
                                    movieM3U8 = new MovieM3U8().setFilePath(src + "/M3U8").setFileName(Utils.md5(vod_url) + ".m3u8").setHeaders(hesders).setUrl(url.toString());
                                    MyApplication.movieM3U8Dao.save(movieM3U8);
                                }
                                MovieDown movieDown4 = new MovieDown().setVodUrl(vod_url).setFileName(Utils.md5(vod_url) + ".m3u8").setImgUrl(img_url).setZmUrl(zm_url).setFileSrc(src + "/M3U8").setTime(System.currentTimeMillis()).setType(MovieDown.TYPE_M3U8).setTitle(title);
                                movieDown4.setMovieM3U8(movieM3U8);
                                MyApplication.movieDownDao.save(movieDown4);
                                DownloadService.this.broadcastDownloadEvent("DOWNLOAD_NEWDOWN", movieDown4);
                                if (DownloadService.this.downloads.size() < DownloadService.simultaneousDownloads) {
                                    movieDown4.setMode(0);
                                    MyApplication.movieDownDao.update(movieDown4);
                                    MovieDownload download4 = new MovieDownload().setiMovieDownload(DownloadService.this.downloadListener, Executors.newCachedThreadPool());
                                    DownloadService.this.downloads.put(vod_url, download4);
                                    download4.startDownload(movieDown4);
                                    return;
                                }
                                DownloadService.this.broadcastToast(movieDown4.getVodUrl(), "最多同时下载" + DownloadService.simultaneousDownloads + "个");
                                return;
                            }
                            // For paths without "m3u8", a synchronous GET decides the type. Only
                            // the status and headers are read, so the body is closed straight
                            // away, which releases the connection.
                            ANRequest request = AndroidNetworking.get(url.toString()).addHeaders(Utils.parseHeaders(hesders)).build();
                            ANResponse response = request.executeForOkHttpResponse();
                            if (response.getOkHttpResponse() != null && response.getOkHttpResponse().body() != null) {
                                response.getOkHttpResponse().body().close();
                            }
                            // An unsuccessful response, or one with an empty Content-Type, ends
                            // the task with no row and no message.
                            if (response.isSuccess()) {
                                String contentType = response.getOkHttpResponse().headers().get("Content-Type");
                                if (TextUtils.isEmpty(contentType)) {
                                    return;
                                }
                                String content = contentType.toLowerCase();
                                // Matches playlist types such as "application/vnd.apple.mpegurl"
                                // and "application/x-mpegurl" in any letter case, because the
                                // lowercased copy is tested.
                                if (content.contains("mpegurl")) {
                                    MovieM3U8 movieM3U82 = MyApplication.movieM3U8Dao.queryBuilder().where(MovieM3U8Dao.Properties.Url.eq(url.toString())).build().unique();
                                    if (movieM3U82 == null) {
                                        movieM3U82 = new MovieM3U8().setFilePath(src + "/M3U8").setFileName(Utils.md5(url.toString()) + ".m3u8").setHeaders(hesders).setUrl(url.toString());
                                        MyApplication.movieM3U8Dao.save(movieM3U82);
                                    }
                                    MovieDown movieDown5 = new MovieDown().setImgUrl(img_url).setZmUrl(zm_url).setVodUrl(vod_url).setFileName(Utils.md5(url.toString()) + ".m3u8").setFileSrc(src + "/M3U8").setTime(System.currentTimeMillis()).setType(MovieDown.TYPE_M3U8).setTitle(title);
                                    movieDown5.setMovieM3U8(movieM3U82);
                                    MyApplication.movieDownDao.save(movieDown5);
                                    DownloadService.this.broadcastDownloadEvent("DOWNLOAD_NEWDOWN", movieDown5);
                                    if (DownloadService.this.downloads.size() < DownloadService.simultaneousDownloads) {
                                        movieDown5.setMode(0);
                                        MyApplication.movieDownDao.update(movieDown5);
                                        MovieDownload download5 = new MovieDownload().setiMovieDownload(DownloadService.this.downloadListener, Executors.newCachedThreadPool());
                                        DownloadService.this.downloads.put(vod_url, download5);
                                        download5.startDownload(movieDown5);
                                        return;
                                    }
                                    DownloadService.this.broadcastToast(movieDown5.getVodUrl(), "最多同时下载" + DownloadService.simultaneousDownloads + "个");
                                    return;
                                }
                                // Extension from the URL path, overridden by a known media type in Content-Type
                                int dot = lowerCase.lastIndexOf(".");
                                String extension = dot > lowerCase.lastIndexOf("/") ? lowerCase.substring(dot + 1, lowerCase.length()) : "";
                                // These checks test contentType as received, not the lowercased
                                // copy used for the playlist test.
                                if (contentType.contains("mp4")) {
                                    extension = "mp4";
                                } else if (contentType.contains("mvk")) {
                                    extension = "mvk";
                                } else if (contentType.contains("mp3")) {
                                    extension = "mp3";
                                }
                                // "/video/abc.mkv" gives "mkv". A path whose last segment has no
                                // dot, e.g. "/video/abc", or a path ending in "." leaves the
                                // "mp4" default.
                                if (!TextUtils.isEmpty(extension)) {
                                    suffix = extension;
                                }
                                // An existing MovieFile for the same URL is reused, so its stored
                                // name and folder take the place of the ones computed here.
                                MovieFile movieFile2 = MyApplication.movieFileDao.queryBuilder().where(MovieFileDao.Properties.Url.eq(url.toString())).build().unique();
                                if (movieFile2 == null) {
                                    movieFile2 = new MovieFile().setUrl(url.toString()).setFileName(Utils.md5(vod_url) + "." + suffix).setHeaders(hesders).setFileSrc(src + "/File");
                                    MyApplication.movieFileDao.save(movieFile2);
                                }
                                // Example: a suffix of "mkv" gives the file name md5(vod_url) +
                                // ".mkv" under src + "/File", matching a new MovieFile's name.
                                MovieDown movieDown6 = new MovieDown().setVodUrl(vod_url).setImgUrl(img_url).setZmUrl(zm_url).setFileName(Utils.md5(vod_url) + "." + suffix).setFileSrc(src + "/File").setTime(System.currentTimeMillis()).setType(MovieDown.TYPE_FILE).setTitle(title);
                                movieDown6.setMovieFile(movieFile2);
                                MyApplication.movieDownDao.save(movieDown6);
                                DownloadService.this.broadcastDownloadEvent("DOWNLOAD_NEWDOWN", movieDown6);
                                if (DownloadService.this.downloads.size() < DownloadService.simultaneousDownloads) {
                                    movieDown6.setMode(0);
                                    MyApplication.movieDownDao.update(movieDown6);
                                    MovieDownload download6 = new MovieDownload().setiMovieDownload(DownloadService.this.downloadListener, Executors.newCachedThreadPool());
                                    DownloadService.this.downloads.put(vod_url, download6);
                                    download6.startDownload(movieDown6);
                                    return;
                                }
                                // Falls out of the if to the end of run. The saved row keeps
                                // whatever mode it had.
                                DownloadService.this.broadcastToast(movieDown6.getVodUrl(), "最多同时下载" + DownloadService.simultaneousDownloads + "个");
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                });
            } else {
                // Reached for a down_url with any other prefix. "https" URLs never come here,
                // since they start with "http".
                Toast.makeText(this, title + "添加失败", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached when no row exists for vod_url and down_url is null or empty.
            Toast.makeText(this, title + "添加失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by both foreground paths: direct on API 26 and above, and through AssistConnection
     * below it.
     */
    private Notification createForegroundNotification() {
        w90 notifier = new w90(this);
        return notifier.f("安卓8.0", "下载服务已打开,APP退出后自动关闭不会常驻后台", null);
    }

    /**
     * Runs only on API 23 and above, and at most once per process. It acts only while the app is
     * not exempt from battery optimisation and ca0.d() is false. ca0.b() chooses between the
     * standard settings action and an explicit settings component. Any exception, for example no
     * activity to handle the intent, is logged and ignored.
     */
    private static void requestBatteryOptimizationExemption(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService("power");
                if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) && !ca0.d() && !batteryPromptShown) {
                    batteryPromptShown = true;
                    String devices_name = ca0.b();
                    if (!devices_name.equals("sys_emui")) {
                        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent("android.intent.action.MAIN");
                        intent2.addCategory("android.intent.category.LAUNCHER");
                        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.fuelgauge.RequestIgnoreBatteryOptimizations");
                        intent2.setComponent(cn);
                        intent2.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty name gives false. Only the first 30 running services the system returns are
     * compared by class name, and the loop keeps scanning after a match.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        boolean isRunning = false;
        if (!"".equals(serviceClassName) && serviceClassName != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(30);
            for (int i = 0; i < services.size(); i++) {
                String serviceName = services.get(i).service.getClassName();
                if (serviceName.equals(serviceClassName)) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    /**
     * Asks each active download to pause. This method does not remove map entries itself.
     */
    private void pauseAllDownloads() {
        Toast.makeText(this, "网络发现改变下载全部暂停", Toast.LENGTH_LONG).show();
        for (Map.Entry<String, MovieDownload> entry : this.downloads.entrySet()) {
            MovieDownload download = entry.getValue();
            download.pause();
        }
    }

    /**
     * The broadcast is handled only once the service's receiver is registered in onCreate. Callers
     * therefore need the service running, for example through startDownloadService.
     */
    public static void enqueueDownload(Context context, String vod_url, String downurl, String name, String hesders, String img_url, String zm_url) {
        requestBatteryOptimizationExemption(context);
        Intent it = new Intent(DOWNLOAD_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DOWN_URL, downurl);
        bundle.putString(EXTRA_VOD_URL, vod_url);
        bundle.putString(EXTRA_TITLE, name);
        bundle.putString(EXTRA_HEADERS, hesders);
        bundle.putString(EXTRA_IMG_URL, img_url);
        bundle.putString(EXTRA_ZM_URL, zm_url);
        it.putExtras(bundle);
        it.setPackage(Utils.getInstalledPackageName(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(it);
    }

    /**
     * New-download and error events also send a toast broadcast, which this service's own receiver
     * shows. Every event carries the row under "DOWNLOAD_MOVIEDOWN".
     */
    private void broadcastDownloadEvent(String action, MovieDown movieDown) {
        if (action.equals("DOWNLOAD_NEWDOWN")) {
            broadcastToast(movieDown.getVodUrl(), "成功添加下载任务: \n" + movieDown.getTitle());
        } else if (action.equals("DOWNLOAD_ERROR")) {
            broadcastToast(movieDown.getVodUrl(), "下载失败: \n" + movieDown.getTitle());
        }
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOWNLOAD_MOVIEDOWN", movieDown);
        intent.putExtras(bundle);
        intent.setPackage(Utils.getInstalledPackageName(this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Only VOD_URL is sent, so the receiver's DOWNLOAD case goes to addDownload. There, a stored
     * row for that URL is restarted, and with no row and no down_url only a failure toast results.
     */
    private void broadcastDownloadRequest(String vodeUrl) {
        Intent downLoadIt = new Intent(DOWNLOAD_ACTION);
        downLoadIt.setPackage(Utils.getInstalledPackageName(this));
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VOD_URL, vodeUrl);
        downLoadIt.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(downLoadIt);
    }

    /**
     * The TITLE extra carries the message text, and VOD_URL is set so the receiver's non-empty
     * check passes.
     */
    private void broadcastToast(String vod_url, String title) {
        Intent it = new Intent(TOAST_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VOD_URL, vod_url);
        bundle.putString(EXTRA_TITLE, title);
        it.putExtras(bundle);
        it.setPackage(Utils.getInstalledPackageName(this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    private void promoteToForeground() {
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, startForegroundService requires this call soon after the start,
            // and onCreate makes it first.
            startForeground(pid, createForegroundNotification());
            return;
        }
        // Below API 26 the assist service is bound to post the foreground notification
        if (this.assistConnection == null) {
            this.assistConnection = new AssistConnection();
        }
        Intent it = new Intent(this, AssistService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates AssistService if needed. The
        // foreground call then happens in onServiceConnected.
        bindService(it, this.assistConnection, 1);
    }

    /**
     * Skips the start when a service with this class name is already running. The class name
     * string has to match this class's full name for the check to work.
     */
    public static void startDownloadService(Context context) {
        if (!isServiceRunning(context, "com.selbenix.app.service.DownloadService")) {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(new Intent(context, DownloadService.class));
            } else {
                context.startService(new Intent(context, DownloadService.class));
            }
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        promoteToForeground();
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(DOWNLOAD_ACTION);
        this.intentFilter.addAction(PAUSE_ACTION);
        this.intentFilter.addAction(CANCEL_ACTION);
        this.intentFilter.addAction(CANCEL_ALL_ACTION);
        this.intentFilter.addAction(TOAST_ACTION);
        this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.localBroadcastManager.registerReceiver(this.actionReceiver, this.intentFilter);
        // Connectivity changes are system broadcasts, which the local manager never delivers.
        registerReceiver(this.actionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        resumeQueuedDownloads();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Active downloads are paused while the receivers are still registered. Both registrations
        // made in onCreate are then removed, and stopForeground(true) takes the notification down.
        for (Map.Entry<String, MovieDownload> entry : this.downloads.entrySet()) {
            MovieDownload download = entry.getValue();
            download.pause();
        }
        this.localBroadcastManager.unregisterReceiver(this.actionReceiver);
        unregisterReceiver(this.actionReceiver);
        super.onDestroy();
        stopForeground(true);
    }

    /**
     * Example: limit 3 with rows A, B, C, D in these modes, ordered by Time. The query returns A,
     * B and C, and all three start if the map is empty. If two entries were already active, only A
     * would start.
     */
    public void resumeQueuedDownloads() {
        // Rows downloading or ready are picked oldest first by Time, up to simultaneousDownloads.
        // Each gets mode 0 and its own thread pool. The limit is still 3 here unless a broadcast
        // in this process has already read the preference.
        List<MovieDown> downQueue = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.in(MovieDown.DOWNDING, MovieDown.READY)).limit(simultaneousDownloads).orderAsc(MovieDownDao.Properties.Time).list();
        if (ListUtils.isEmpty(downQueue)) {
            return;
        }
        for (MovieDown down : downQueue) {
            if (this.downloads.size() < simultaneousDownloads) {
                down.setMode(0);
                MyApplication.movieDownDao.update(down);
                MovieDownload download1 = new MovieDownload().setiMovieDownload(this.downloadListener, Executors.newCachedThreadPool());
                this.downloads.put(down.getVodUrl(), download1);
                download1.startDownload(down);
            }
        }
    }

    /**
     * Used only below API 26. Once the assist service connects, both services post a notification
     * under the same id. The assist service then leaves the foreground and removes its
     * notification, and the connection is unbound and cleared.
     */
    public class AssistConnection implements ServiceConnection {
        /**
         * Private, so instances are created only by promoteToForeground.
         */
        private AssistConnection() {
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be an AssistService.AssistBinder; binding to any other service would
            // throw a ClassCastException here.
            Service assistService = ((AssistService.AssistBinder) service).getService();
            DownloadService.this.startForeground(DownloadService.getPid(), DownloadService.this.createForegroundNotification());
            assistService.startForeground(DownloadService.getPid(), DownloadService.this.createForegroundNotification());
            assistService.stopForeground(true);
            // Unbinding and clearing the field mean a later promoteToForeground builds and binds a
            // new connection.
            DownloadService.this.unbindService(DownloadService.this.assistConnection);
            DownloadService.this.assistConnection = null;
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
