package com.xunlei.downloadlib;

import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

/**
 * Stand-in for the Xunlei download engine. There is no P2P network here: http(s) links are
 * fetched as they are; any other link (magnet, ed2k, ftp, a torrent's file) is fetched from
 * sourceBase, a setting pointing at this machine, as sourceBase/&lt;file name&gt; (a torrent's file:
 * sourceBase/&lt;info hash&gt;/&lt;file name&gt;). With no sourceBase such tasks fail.
 */
public class XLDownloadManager {

    public static volatile String sourceBase;

    private static final XLDownloadManager instance = new XLDownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, XLTaskInfo> infos = new ConcurrentHashMap<>();
    private final Map<Long, Call> calls = new ConcurrentHashMap<>();

    public static XLDownloadManager getInstance() {
        return instance;
    }

    /** Downloads url into savePath/fileName; returns the task id. */
    public long createTask(String url, String savePath, String fileName) {
        String lower = url.toLowerCase();
        String source = lower.startsWith("http://") || lower.startsWith("https://") ? url
                : sourceBase == null ? null : sourceBase + "/" + fileName;
        return start(source, new File(savePath, fileName));
    }

    /** Downloads file index of the torrent into savePath under its own name; returns the task id. */
    public long createBtTask(String torrentPath, String savePath, int index) {
        TorrentInfo torrent = getTorrentInfo(torrentPath);
        TorrentFileInfo file = torrent == null ? null : torrent.mSubFileInfo[index];
        String source = file == null || sourceBase == null ? null : sourceBase + "/" + torrent.mInfoHash + "/" + file.mFileName;
        return start(source, new File(savePath, file == null ? "" : file.mFileName));
    }

    public XLTaskInfo getTaskInfo(long taskId) {
        XLTaskInfo info = infos.get(taskId);
        return info != null ? info : new XLTaskInfo();
    }

    public void stopTask(long taskId) {
        XLTaskInfo info = infos.get(taskId);
        if (info != null && info.mTaskStatus < 2) {
            info.mTaskStatus = 4;
        }
        Call call = calls.remove(taskId);
        if (call != null) {
            call.cancel();
        }
    }

    private long start(String source, File target) {
        long id = nextId.getAndIncrement();
        XLTaskInfo info = new XLTaskInfo();
        infos.put(id, info);
        if (source == null) {
            info.mTaskStatus = 3;
            info.mErrorCode = -1;
            return id;
        }
        Call call = client.newCall(new Request.Builder().url(source).build());
        calls.put(id, call);
        executor.execute(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    info.mErrorCode = response.code();
                    info.mTaskStatus = 3;
                    return;
                }
                info.mFileSize = response.body().contentLength();
                info.mTaskStatus = 1;
                target.getParentFile().mkdirs();
                long began = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        info.mDownloadSize += n;
                        info.mDownloadSpeed = info.mDownloadSize * 1000 / Math.max(1, System.currentTimeMillis() - began);
                    }
                }
                info.mFileSize = info.mDownloadSize;
                info.mTaskStatus = 2;
            } catch (IOException e) {
                if (info.mTaskStatus != 4) {
                    info.mErrorCode = -1;
                    info.mTaskStatus = 3;
                }
            } finally {
                calls.remove(id);
            }
        });
        return id;
    }

    /** Reads a .torrent file (bencoded); null when it cannot be read. */
    public TorrentInfo getTorrentInfo(String torrentPath) {
        try {
            Bencode b = new Bencode(Files.readAllBytes(Paths.get(torrentPath)));
            Map<String, Object> root = (Map<String, Object>) b.next();
            Map<String, Object> meta = (Map<String, Object>) root.get("info");
            TorrentInfo torrent = new TorrentInfo();
            torrent.mInfoHash = ByteString.of(b.info).sha1().hex();
            List<Map<String, Object>> files = (List<Map<String, Object>>) meta.get("files");
            if (files == null) {
                files = new ArrayList<>();
                Map<String, Object> single = new LinkedHashMap<>();
                single.put("length", meta.get("length"));
                List<Object> path = new ArrayList<>();
                path.add(meta.get("name"));
                single.put("path", path);
                files.add(single);
            }
            torrent.mSubFileInfo = new TorrentFileInfo[files.size()];
            for (int i = 0; i < files.size(); i++) {
                List<Object> path = (List<Object>) files.get(i).get("path");
                TorrentFileInfo file = new TorrentFileInfo();
                file.mFileIndex = i;
                file.mFileName = new String((byte[]) path.get(path.size() - 1), "UTF-8");
                file.mFileSize = (Long) files.get(i).get("length");
                torrent.mSubFileInfo[i] = file;
            }
            return torrent;
        } catch (Exception e) {
            return null;
        }
    }

    /** Bencode reader; keeps the raw bytes of the top-level "info" value for the info hash. */
    private static class Bencode {
        private final byte[] data;
        private int pos;
        byte[] info;

        Bencode(byte[] data) {
            this.data = data;
        }

        Object next() {
            byte c = data[pos];
            if (c == 'i') {
                int end = indexOf('e', ++pos);
                long v = Long.parseLong(new String(data, pos, end - pos));
                pos = end + 1;
                return v;
            }
            if (c == 'l') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (data[pos] != 'e') {
                    list.add(next());
                }
                pos++;
                return list;
            }
            if (c == 'd') {
                boolean top = pos == 0;
                pos++;
                Map<String, Object> map = new LinkedHashMap<>();
                while (data[pos] != 'e') {
                    String key = new String((byte[]) next());
                    int start = pos;
                    map.put(key, next());
                    if (top && key.equals("info")) {
                        info = java.util.Arrays.copyOfRange(data, start, pos);
                    }
                }
                pos++;
                return map;
            }
            int colon = indexOf(':', pos);
            int len = Integer.parseInt(new String(data, pos, colon - pos));
            pos = colon + 1 + len;
            return java.util.Arrays.copyOfRange(data, colon + 1, pos);
        }

        private int indexOf(char c, int from) {
            int i = from;
            while (data[i] != c) i++;
            return i;
        }
    }
}
