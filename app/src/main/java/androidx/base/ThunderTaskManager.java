package androidx.base;

import android.net.Uri;

import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Thunder task helper: adds download tasks, reports their state and stops them. Task status is 1
 * while running, 2 when done and 3 when failed. No Thunder engine ships in this build, so http(s)
 * tasks are fetched here; ed2k, ftp, magnet and torrent tasks need the engine's networks and end
 * failed at once.
 */
public class ThunderTaskManager {
    private static final ThunderTaskManager INSTANCE = new ThunderTaskManager();
    /** Error code of a task whose link kind has no engine here. */
    private static final int NO_ENGINE = 9125;

    private final OkHttpClient client = new OkHttpClient();
    private final AtomicLong ids = new AtomicLong();
    private final Map<Long, XLTaskInfo> tasks = new ConcurrentHashMap<>();
    private final Map<Long, Call> calls = new ConcurrentHashMap<>();

    public static ThunderTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * A task for an http(s), ftp or ed2k url, saved as savePath/fileName.
     */
    public long addTask(String url, String savePath, String fileName) {
        final long taskId = ids.incrementAndGet();
        final XLTaskInfo info = new XLTaskInfo();
        tasks.put(taskId, info);
        if (!url.startsWith("http")) {
            fail(info, NO_ENGINE);
            return taskId;
        }
        info.mTaskStatus = 1;
        final File file = new File(savePath, fileName);
        file.getParentFile().mkdirs();
        final long start = System.currentTimeMillis();
        Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(taskId, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(info, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    fail(info, response.code());
                    return;
                }
                info.mFileSize = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[65536];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        info.mDownloadSize += n;
                        long ms = System.currentTimeMillis() - start;
                        info.mDownloadSpeed = ms > 0 ? info.mDownloadSize * 1000 / ms : 0;
                    }
                } catch (IOException e) {
                    fail(info, -1);
                    return;
                }
                if (info.mFileSize <= 0) {
                    info.mFileSize = info.mDownloadSize;
                }
                info.mDownloadSpeed = 0;
                info.mTaskStatus = 2;
            }
        });
        return taskId;
    }

    /**
     * A task fetching the torrent of a magnet link into savePath/fileName.
     */
    public long addMagnetTask(String magnet, String savePath, String fileName) {
        long taskId = ids.incrementAndGet();
        XLTaskInfo info = new XLTaskInfo();
        tasks.put(taskId, info);
        fail(info, NO_ENGINE);
        return taskId;
    }

    /**
     * A task for the file at index inside the torrent at torrentPath.
     */
    public long addTorrentTask(String torrentPath, String savePath, int index) {
        long taskId = ids.incrementAndGet();
        XLTaskInfo info = new XLTaskInfo();
        tasks.put(taskId, info);
        fail(info, NO_ENGINE);
        return taskId;
    }

    private void fail(XLTaskInfo info, int errorCode) {
        info.mErrorCode = errorCode;
        info.mDownloadSpeed = 0;
        info.mTaskStatus = 3;
    }

    /**
     * The file name a link carries: ed2k's name field, a magnet's dn, else the last path segment;
     * "" when there is none.
     */
    public String getFileName(String url) {
        try {
            if (url.toLowerCase().startsWith("ed2k://")) {
                String[] parts = url.split("\\|");
                return parts.length > 2 ? URLDecoder.decode(parts[2], "UTF-8") : "";
            }
            Uri uri = Uri.parse(url);
            if ("magnet".equals(uri.getScheme())) {
                String dn = uri.getQueryParameter("dn");
                return dn == null ? "" : dn;
            }
            String name = uri.getLastPathSegment();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * What a player opens for a task's file: its local path.
     */
    public String getLocalUrl(String path) {
        return path;
    }

    public XLTaskInfo getTaskInfo(long taskId) {
        XLTaskInfo info = tasks.get(taskId);
        if (info == null) {
            info = new XLTaskInfo();
            fail(info, NO_ENGINE);
        }
        return info;
    }

    /**
     * Reading a torrent's files needs the engine; null, as for an unreadable torrent.
     */
    public TorrentInfo getTorrentInfo(String path) {
        return null;
    }

    public void stopTask(long taskId) {
        Call call = calls.remove(taskId);
        if (call != null) {
            call.cancel();
        }
    }
}
