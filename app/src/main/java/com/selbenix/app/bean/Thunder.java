/*
 * Serializable holder of public fields: a URL and torrent flag, info hash, file index, ids, save
 * paths, names and any error.
 */
package com.selbenix.app.bean;

import java.io.Serializable;

public class Thunder implements Serializable {
    public boolean isTorrent;
    public String url;
    public Exception error;
    public String infohash;
    public int index;
    public long id;
    public String savePath;
    public String fileName;
    public String saveTorrentPath;
    public long taskId;
    public String torrentName;
}
