package com.selbenix.app.download.m3u8.bean;

import android.text.TextUtils;

import com.selbenix.app.tool.Utils;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class MovieTS implements Serializable {

    @Transient
    public static final long serialVersionUID = 42L;

    @Id(autoincrement = true)
    private Long id; // 实体ID
    private Long mid; // M3U8实体ID
    private String url; // 视频地址
    private String filePath; // 视频本地保存的地址
    private String fileName; // 本地文件名
    private int downloadProgress = 0;
    private Long downloadLenth = 0L; // 已加载长度
    private Long fileLenth = 0L; // 文件大小
    private int mode = -1;// 当前状态 -1为暂未下载，0为正在下载，1为暂停中，2为停止

    @Transient
    public static final int DOWNDING = 0;
    @Transient
    public static final int PAUSE = 1;
    @Transient
    public static final int STOP = 2;
    @Transient
    public static final int COMPLETE = 3;
    @Transient
    public static final int ERROR = 4;
    @Transient
    public static final int READY = -1;

    @Generated(hash = 1719632007)
    public MovieTS(Long id, Long mid, String url, String filePath,
            String fileName, int downloadProgress, Long downloadLenth,
            Long fileLenth, int mode) {
        this.id = id;
        this.mid = mid;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.downloadProgress = downloadProgress;
        this.downloadLenth = downloadLenth;
        this.fileLenth = fileLenth;
        this.mode = mode;
    }

    @Generated(hash = 2127663246)
    public MovieTS() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMid() {
        return mid;
    }

    public MovieTS setMid(Long mid) {
        this.mid = mid;
        return this;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public MovieTS setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFilePath() {
        return TextUtils.isEmpty(filePath) ? "" : filePath;
    }

    public MovieTS setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public MovieTS setFileName(String mFileName) {
        this.fileName = mFileName;
        return this;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public MovieTS setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
        return this;
    }

    public Long getDownloadLenth() {
        return downloadLenth;
    }

    public MovieTS setDownloadLenth(Long downloadLenth) {
        this.downloadLenth = downloadLenth;
        return this;
    }

    public Long getFileLenth() {
        return fileLenth;
    }

    public MovieTS setFileLenth(Long fileLenth) {
        this.fileLenth = fileLenth;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public MovieTS setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public String toString() {
        return "{\n progress: " + downloadProgress +
                " \nfileName: " + fileName +
                " \nfileSrc: " + filePath +
                " \ncurrentLocation: " + Utils.formatSizeInKb(downloadLenth) +
                " \nurl: " + url +
                " \n}";
    }

}
