package com.xunlei.downloadlib.parameter;

/** Stand-in for the Xunlei engine's description of a torrent: its info hash (hex) and files. */
public class TorrentInfo {
    public String mInfoHash;
    public TorrentFileInfo[] mSubFileInfo;
}
