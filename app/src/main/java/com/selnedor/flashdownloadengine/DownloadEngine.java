/*
 * Exposes a native library through static methods. The add methods for HTTP, magnet, ed2k and
 * torrent return int, and getTaskInfo, stopTask and the other queries take an int taskId; most
 * results come back as Strings, while init, destroy and deleteUrl return int.
 */
package com.selnedor.flashdownloadengine;

public class DownloadEngine {
    public static native String base32MagnetToHex(String magnet);

    public static native String checkAndConvertToUtf8(byte[] bytes);

    public static native int deleteUrl(String url);

    public static native int destroy();

    public static native String getBtSubTaskInfo(int taskId, int index);

    public static native String getDownRangeList(int taskId, int index);

    public static native String getPlayUrl(int taskId, int index, String name);

    public static native String getTaskInfo(int taskId);

    public static native String getInfoFromTorrentFile(String filePath);

    public static native int init(String jsonStr, String path, String tempPath, String extra);

    public static native void stopTask(int taskId);

    public static native int addHttpTask(String url, String saveDir, String fileName, String header, boolean enabled, int value, String extra);

    public static native int addMagnetTask(String url, String saveDir, String fileName, String extra);

    public static native int addEd2kTask(String url, String saveDir, String fileName, String extra);

    public static native int addTorrentTask(String torrentPath, String saveDir, int[] indexes, String extra);

    public static native int updateTorrentTaskIndex(int taskId, int[] indexes);

    static {
        // Runs once when the class is first initialized, so the libraries load before any native
        // method can be called; if one is missing, System.loadLibrary throws UnsatisfiedLinkError
        // and the class fails to initialize.
        System.loadLibrary("downengine");
        System.loadLibrary("aria2");
        System.loadLibrary("c++_shared");
    }
}
