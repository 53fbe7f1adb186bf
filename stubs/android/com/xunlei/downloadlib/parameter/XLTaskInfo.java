package com.xunlei.downloadlib.parameter;

/**
 * Stand-in for the Xunlei engine's task state. mTaskStatus: 0 waiting, 1 running, 2 done,
 * 3 failed (mErrorCode: the HTTP status, or -1), 4 stopped. Sizes in bytes, speed in bytes/s.
 */
public class XLTaskInfo {
    public volatile int mTaskStatus;
    public volatile int mErrorCode;
    public volatile long mFileSize;
    public volatile long mDownloadSize;
    public volatile long mDownloadSpeed;
}
