/*
 * setiMovieDownload must come before any start, since every branch reports through its listener
 * and needs its pool. The movieDown field is state shared by the two engine adapters at the end
 * and by saveXigua, which all write progress, speed and mode onto it. pause and cancel go to the
 * first engine field that is set; with none set, only a xigua row is handled directly. The
 * adapters also keep the database in step, storing rows on pause and deleting them on cancel.
 */
package com.selbenix.app.download.movieDownload;

import android.net.Uri;

import androidx.base.l90;

import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.download.ed2k.Ed2kDownload;
import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.file.fileDownload.FileDownload;
import com.selbenix.app.download.file.fileDownload.IFileDownload;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.download.m3u8.m3u8Download.IM3u8Download;
import com.selbenix.app.download.m3u8.m3u8Download.M3U8Download;
import com.selbenix.app.greendao.gen.MovieFileBlockDao;
import com.selbenix.app.greendao.gen.MovieTSDao;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.xigua.p2p.P2PClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;

/**
 * Runs one MovieDown with the engine its type names: M3U8Download for playlists, FileDownload for
 * plain files, Ed2kDownload for ed2k links and the p2p client for xigua ftp links. The engine's
 * state is copied onto the MovieDown before each callback.
 */
public class MovieDownload {
    /**
     * Receives every MovieDown-level event, whether it comes from an engine adapter or from the
     * xigua code.
     */
    private IMovieDownload iMovieDownload;
    /**
     * Passed to each engine and also runs saveXigua.
     */
    private ExecutorService cachedThreadPool;
    /**
     * Replaced by startDownload(MovieDown); the adapters write onto whichever row is stored here
     * when their callbacks fire.
     */
    private MovieDown movieDown;
    /**
     * Only the engine for the type being started is created, and a new one is made on each start.
     */
    private M3U8Download m3u8Download;
    private FileDownload fileDownload;
    private Ed2kDownload ed2kDownload;

    /**
     * Returns this so a start call can follow, as in new
     * MovieDownload().setiMovieDownload(listener, pool).startDownload(down).
     */
    public MovieDownload setiMovieDownload(IMovieDownload iMovieDownload, ExecutorService cachedThreadPool) {
        this.iMovieDownload = iMovieDownload;
        this.cachedThreadPool = cachedThreadPool;
        return this;
    }

    /**
     * The row is stored first because startDownload() and every callback read the field.
     */
    public void startDownload(MovieDown movieDown) {
        this.movieDown = movieDown;
        startDownload();
    }

    /**
     * Starts, or starts again, the MovieDown given last. An engine entity already complete is
     * reported complete at once, since the engines only report completion from a running part.
     */
    public void startDownload() {
        // A type matching none of the branches starts nothing and reports nothing.
        if (movieDown.getType() == MovieDown.TYPE_M3U8) {
            MovieM3U8 movieM3U8 = movieDown.getMovieM3U8();
            if (movieM3U8 != null && movieM3U8.getMode() == MovieM3U8.COMPLETE) {
                iM3u8Download.onDownloadComplete(movieM3U8);
                return;
            }
            // The thread count is read from DownloadService at the moment of starting.
            m3u8Download = new M3U8Download().setIm3u8Download(iM3u8Download, cachedThreadPool).setThreadsNumber(DownloadService.downloadThreadsNumber);
            m3u8Download.downloadM3u8(movieM3U8);
        } else if (movieDown.getType() == MovieDown.TYPE_FILE || movieDown.getType() == MovieDown.TYPE_ED2K) {
            MovieFile movieFile = movieDown.getMovieFile();
            if (movieFile != null && movieFile.getMode() == MovieFile.COMPLETE) {
                iFileDownload.onDownloadComplete(movieFile);
                return;
            }
            // Plain files get the shared thread count; the ed2k engine is given none.
            if (movieDown.getType() == MovieDown.TYPE_FILE) {
                fileDownload = new FileDownload().setIFileDownload(iFileDownload, cachedThreadPool).setThreadsNumber(DownloadService.downloadThreadsNumber);
                fileDownload.startFileDownload(movieFile);
            } else {
                ed2kDownload = new Ed2kDownload().setIFileDownload(iFileDownload, cachedThreadPool);
                ed2kDownload.startFileDownload(movieFile);
            }
        } else if (movieDown.getType() == MovieDown.TYPE_XIGUA) {
            // xigua rows have no engine entity, so completion is judged from the row's own
            // progress.
            if (movieDown.getProgress() >= 100) {
                iMovieDownload.onDownloadComplete(movieDown.setMode(MovieDown.COMPLETE));
                return;
            }
            try {
                // The same GBK bytes go to both p2p calls, and the value the second call returns
                // is kept as the row's tid.
                byte[] bytes = xiguaBytes();
                MyApplication.getp2p().P2Pdoxadd(bytes);
                movieDown.setTid(MyApplication.getp2p().P2Pdoxstart(bytes));
                // Mode must be DOWNDING before saveXigua is queued, because its copy loop runs
                // only while that holds.
                movieDown.setMode(MovieDown.DOWNDING);
                iMovieDownload.onStart(movieDown);
                // Example: a decoded url ending "/dir/a b.mp4" gives the name "a b.mp4", which
                // saveXigua sends as "a%20b.mp4".
                String name = Uri.parse(new String(bytes, Charset.forName("GBK"))).getLastPathSegment();
                cachedThreadPool.execute(() -> saveXigua(name));
            } catch (Exception e) {
                movieDown.setMode(MovieDown.ERROR);
                iMovieDownload.onError(movieDown, e);
            }
        }
    }

    /**
     * For xigua the pause is reported at once, even if the p2p call throws. The mode change also
     * ends saveXigua's loop before its next read.
     */
    public void pause() {
        if (m3u8Download != null) {
            m3u8Download.pause();
        } else if (fileDownload != null) {
            fileDownload.pause();
        } else if (ed2kDownload != null) {
            ed2kDownload.pause();
        } else if (movieDown != null && movieDown.getType() == MovieDown.TYPE_XIGUA) {
            try {
                MyApplication.getp2p().P2Pdoxpause(xiguaBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            movieDown.setMode(MovieDown.PAUSE);
            iMovieDownload.onPause(movieDown);
        }
    }

    /**
     * For xigua the task is paused and then deleted; the STOP mode ends saveXigua's loop without a
     * further report.
     */
    public void cancel() {
        if (m3u8Download != null) {
            m3u8Download.cancel();
        } else if (fileDownload != null) {
            fileDownload.cancel();
        } else if (ed2kDownload != null) {
            ed2kDownload.cancel();
        } else if (movieDown != null && movieDown.getType() == MovieDown.TYPE_XIGUA) {
            try {
                byte[] bytes = xiguaBytes();
                MyApplication.getp2p().P2Pdoxpause(bytes);
                MyApplication.getp2p().P2Pdoxdel(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            movieDown.setMode(MovieDown.STOP);
            iMovieDownload.onCancel(movieDown);
        }
    }

    /**
     * The p2p client serves a started task at its local address; its bytes go to the row's file,
     * on from what the file holds, with progress at each percent, while the row is downloading.
     */
    private void saveXigua(String name) {
        // Kept in a local so a later startDownload with another row cannot redirect this copy.
        MovieDown down = movieDown;
        File file = new File(down.getFileSrc(), down.getFileName());
        try {
            // If the folder cannot be made, opening the output stream fails and the catch reports
            // it.
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + P2PClass.port + "/" + Uri.encode(name)).openConnection();
            // Asks for the bytes after what the file already holds; for a missing file length() is
            // 0, so it asks from the start.
            connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("p2p task " + name + ": HTTP " + connection.getResponseCode());
            }
            // 206 means the range was honoured and bytes are appended; a plain 200 sends the whole
            // body, so the file is rewritten from zero.
            boolean append = connection.getResponseCode() == 206;
            // Example: 400 bytes on disk and a 206 reply of 600 bytes give done 400 and length
            // 1000. first keeps 400 so the speed counts only bytes from this session.
            long done = append ? file.length() : 0, length = done + connection.getContentLengthLong(), first = done, start = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                // Mode is checked before each read, so pause or cancel stops the copy and the
                // streams close.
                for (int n; down.getMode() == MovieDown.DOWNDING && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reports only when the percent value changes, not on every buffer.
                    if (Utils.getProgressPercent(done, length) != down.getProgress()) {
                        down.setLength(length).setCurrentLocation(done).setProgress(Utils.getProgressPercent(done, length)).setSpeed(Utils.formatSpeed(done - first, System.currentTimeMillis() - start));
                        iMovieDownload.onProgress(down);
                    }
                }
            }
            // Reaching the end while still downloading means complete; the real byte count
            // replaces the estimated total.
            if (down.getMode() == MovieDown.DOWNDING) {
                down.setLength(done).setCurrentLocation(done).setProgress(100).setMode(MovieDown.COMPLETE);
                iMovieDownload.onDownloadComplete(down);
            }
        } catch (Exception e) {
            // A failure after pause or cancel is not reported, since those already reported their
            // own state.
            if (down.getMode() == MovieDown.DOWNDING) {
                down.setMode(MovieDown.ERROR).setSpeed("0K/s");
                iMovieDownload.onError(down, e);
            }
        }
    }

    /**
     * The p2p client takes the url percent-decoded as UTF-8, as GBK bytes.
     */
    private byte[] xiguaBytes() throws Exception {
        return URLDecoder.decode(movieDown.getVodUrl(), "UTF-8").getBytes("GBK");
    }

    /**
     * Translates playlist events into MovieDown modes. Unlike the file adapter, copy sets no total
     * length.
     */
    private IM3u8Download iM3u8Download = new IM3u8Download() {
        private void copy(MovieM3U8 movieM3U8) {
            if (movieM3U8 != null) {
                movieDown.setProgress(movieM3U8.getDownloadProgress());
                movieDown.setCurrentLocation(movieM3U8.getDownloadLenth());
                movieDown.setSpeed(movieM3U8.getSpeed());
            }
        }

        @Override
        public void onStart(MovieM3U8 movieM3U8) {
            movieDown.setMode(MovieDown.DOWNDING);
            iMovieDownload.onStart(movieDown);
        }

        @Override
        public void onProgress(MovieM3U8 movieM3U8) {
            copy(movieM3U8);
            movieDown.setMode(MovieDown.DOWNDING);
            iMovieDownload.onProgress(movieDown);
        }

        @Override
        public void onPause(MovieM3U8 movieM3U8) {
            copy(movieM3U8);
            // The playlist row is stored so its progress outlives the pause.
            MyApplication.movieM3U8Dao.update(movieM3U8);
            // Speed is zeroed because nothing moves while paused.
            movieDown.setMode(MovieDown.PAUSE).setSpeed("0K/s");
            iMovieDownload.onPause(movieDown);
        }

        /**
         * Segment rows, the segment folder and the playlist row go, as for a download removed
         * while not running.
         */
        @Override
        public void onCancel(MovieM3U8 movieM3U8) {
            // Segment rows are deleted by playlist id without detaching cached entities, before
            // the playlist row itself.
            MyApplication.movieTSDao.queryBuilder().where(MovieTSDao.Properties.Mid.eq(movieM3U8.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            l90.c(new File(movieM3U8.getFilePath2()));
            MyApplication.movieM3U8Dao.delete(movieM3U8);
            movieDown.setMode(MovieDown.STOP);
            iMovieDownload.onCancel(movieDown);
        }

        @Override
        public void onDownloadComplete(MovieM3U8 movieM3U8) {
            copy(movieM3U8);
            MyApplication.movieM3U8Dao.update(movieM3U8);
            movieDown.setMode(MovieDown.COMPLETE);
            iMovieDownload.onDownloadComplete(movieDown);
        }

        @Override
        public void onError(MovieM3U8 movieM3U8, Exception e) {
            // An error may arrive without a playlist; then only the mode and speed change.
            if (movieM3U8 != null) {
                copy(movieM3U8);
                MyApplication.movieM3U8Dao.update(movieM3U8);
            }
            movieDown.setMode(MovieDown.ERROR).setSpeed("0K/s");
            iMovieDownload.onError(movieDown, e);
        }
    };

    /**
     * Same translation for plain and ed2k files; copy here also sets the total length.
     */
    private IFileDownload iFileDownload = new IFileDownload() {
        private void copy(MovieFile movieFile) {
            if (movieFile != null) {
                movieDown.setProgress(movieFile.getProgress());
                movieDown.setLength(movieFile.getLength());
                movieDown.setCurrentLocation(movieFile.getCurrentLocation());
                movieDown.setSpeed(movieFile.getSpeed());
            }
        }

        @Override
        public void onStart(MovieFile movieFile) {
            movieDown.setMode(MovieDown.DOWNDING);
            iMovieDownload.onStart(movieDown);
        }

        @Override
        public void onProgress(MovieFile movieFile) {
            copy(movieFile);
            movieDown.setMode(MovieDown.DOWNDING);
            iMovieDownload.onProgress(movieDown);
        }

        @Override
        public void onPause(MovieFile movieFile) {
            copy(movieFile);
            // Of this adapter's callbacks, only pause stores the file row.
            MyApplication.movieFileDao.update(movieFile);
            movieDown.setMode(MovieDown.PAUSE).setSpeed("0K/s");
            iMovieDownload.onPause(movieDown);
        }

        /**
         * Block rows and the file row go, as for a download removed while not running.
         */
        @Override
        public void onCancel(MovieFile movieFile) {
            // Block rows go by file id first, then the file row.
            MyApplication.movieFileBlockDao.queryBuilder().where(MovieFileBlockDao.Properties.MovieFileID.eq(movieFile.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            MyApplication.movieFileDao.delete(movieFile);
            movieDown.setMode(MovieDown.STOP);
            iMovieDownload.onCancel(movieDown);
        }

        @Override
        public void onDownloadComplete(MovieFile movieFile) {
            copy(movieFile);
            movieDown.setMode(MovieDown.COMPLETE);
            iMovieDownload.onDownloadComplete(movieDown);
        }

        @Override
        public void onError(MovieFile movieFile, Exception e) {
            // copy ignores a null file, so an error with no entity still reaches the listener.
            copy(movieFile);
            movieDown.setMode(MovieDown.ERROR).setSpeed("0K/s");
            iMovieDownload.onError(movieDown, e);
        }
    };
}
