package androidx.base;

import com.selbenix.app.MyApplication;
import com.selbenix.app.tool.Utils;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

/**
 * One Thunder task for playing a link while it downloads: o sets the link, p starts it, g gives
 * the address a player opens, q stops it.
 */
public class wp0 {
    private String url;
    private String savePath;
    private String fileName;
    private long taskId = -1;

    /**
     * Points the task at a link (ed2k, magnet, http, or a local .torrent path); a task running for
     * another link is stopped.
     */
    public void o(String url) {
        if (url.equals(this.url)) {
            return;
        }
        q();
        this.url = url;
        this.savePath = Utils.getDownloadDir(MyApplication.getContext()) + "/players";
        this.fileName = ThunderTaskManager.getInstance().getFileName(url);
    }

    /**
     * Starts the task once; true while it has not failed.
     */
    public boolean p() {
        if (url == null) {
            return false;
        }
        ThunderTaskManager manager = ThunderTaskManager.getInstance();
        if (taskId == -1) {
            if (url.startsWith("magnet:")) {
                taskId = manager.addMagnetTask(url, savePath, fileName);
            } else if (url.endsWith(".torrent") && !url.startsWith("http")) {
                taskId = manager.addTorrentTask(url, savePath, 0);
            } else {
                taskId = manager.addTask(url, savePath, fileName);
            }
        }
        return h().mTaskStatus != 3;
    }

    public XLTaskInfo h() {
        return ThunderTaskManager.getInstance().getTaskInfo(taskId);
    }

    public String j() {
        return fileName;
    }

    public String g() {
        return fileName == null ? "" : ThunderTaskManager.getInstance().getLocalUrl(savePath + "/" + fileName);
    }

    public void q() {
        if (taskId != -1) {
            ThunderTaskManager.getInstance().stopTask(taskId);
            taskId = -1;
        }
    }
}
