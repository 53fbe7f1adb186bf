package com.xunlei.downloadlib.parameter;

/** Stand-in for the Xunlei engine's description of one file in a torrent. */
public class TorrentFileInfo {
    public int mFileIndex;
    public String mFileName;
    public long mFileSize;
}
