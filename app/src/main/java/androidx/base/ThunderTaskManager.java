package androidx.base;

import android.net.Uri;

import com.xunlei.downloadlib.XLDownloadManager;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.net.URLDecoder;

/**
 * Thunder task helper over the Xunlei engine: adds download tasks (links, magnets, a file of a
 * torrent), reports their state and stops them.
 */
public class ThunderTaskManager {
    private static final ThunderTaskManager INSTANCE = new ThunderTaskManager();

    public static ThunderTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * A task for an http(s), ftp or ed2k link, saved as savePath/fileName.
     */
    public long addTask(String url, String savePath, String fileName) {
        return XLDownloadManager.getInstance().createTask(url, savePath, fileName);
    }

    /**
     * A task fetching the torrent of a magnet link as savePath/torrentName.
     */
    public long addMagnetTask(String magnet, String savePath, String torrentName) {
        return XLDownloadManager.getInstance().createTask(magnet, savePath, torrentName);
    }

    /**
     * A task for the file at index inside the torrent at torrentPath.
     */
    public long addTorrentTask(String torrentPath, String savePath, int index) {
        return XLDownloadManager.getInstance().createBtTask(torrentPath, savePath, index);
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
                String dn = Uri.parse("magnet:/" + uri.getEncodedSchemeSpecificPart()).getQueryParameter("dn");
                return dn == null ? "" : dn;
            }
            String name = uri.getLastPathSegment();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * What a player opens for a task's file: the file itself.
     */
    public String getLocalUrl(String path) {
        return path;
    }

    public XLTaskInfo getTaskInfo(long taskId) {
        return XLDownloadManager.getInstance().getTaskInfo(taskId);
    }

    public TorrentInfo getTorrentInfo(String torrentPath) {
        return XLDownloadManager.getInstance().getTorrentInfo(torrentPath);
    }

    public void stopTask(long taskId) {
        XLDownloadManager.getInstance().stopTask(taskId);
    }
}
