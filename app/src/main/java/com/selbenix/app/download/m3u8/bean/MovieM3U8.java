package com.selbenix.app.download.m3u8.bean;

import android.text.TextUtils;

import androidx.base.DaoSession;

import com.selbenix.app.greendao.gen.MovieM3U8Dao;
import com.selbenix.app.greendao.gen.MovieTSDao;
import com.selbenix.app.tool.Utils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class MovieM3U8 implements Serializable {

    @Transient
    public static final long serialVersionUID = 42L;

    @Id(autoincrement = false)
    private Long id; // 实体ID
    private String url; // 视频地址
    private String filePath; // 视频本地保存的地址
    private String filePath2; // 视频本地保存的地址
    private String fileName; // 本地文件名
    private String headers; // 特殊头

    private int downloadProgress = 0;
    private Long downloadLenth = 0L; // 已加载长度
    private String speed = "0K/s";// 下载速度
    private int mode = -1;// 当前状态 -1为暂未下载，0为正在下载，1为暂停中，2为停止，3为下载完成, 4为下载错误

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


    @ToMany(referencedJoinProperty = "mid")

    private List<MovieTS> movieTSList;


    /**
     * Used to resolve relations
     */

    @Generated(hash = 2040040024)

    private transient DaoSession daoSession;


    /**
     * Used for active entity operations.
     */

    @Generated(hash = 846403262)

    private transient MovieM3U8Dao myDao;


    @Generated(hash = 237247213)

    public MovieM3U8(Long id, String url, String filePath, String filePath2,

                     String fileName, int downloadProgress, Long downloadLenth, String headers,

                     int mode) {

        this.id = id;

        this.url = url;

        this.filePath = filePath;

        this.filePath2 = filePath2;

        this.fileName = fileName;

        this.downloadProgress = downloadProgress;

        this.downloadLenth = downloadLenth;

        this.headers = headers;

        this.mode = mode;

    }


    @Generated(hash = 1684136049)

    public MovieM3U8() {

    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */

    @Generated(hash = 107354446)

    public List<MovieTS> getMovieTSList() {

        if (movieTSList == null) {

            final DaoSession daoSession = this.daoSession;

            if (daoSession == null) {

                throw new DaoException("Entity is detached from DAO context");

            }

            MovieTSDao targetDao = daoSession.getMovieTSDao();

            List<MovieTS> movieTSListNew = targetDao

                    ._queryMovieM3U8_MovieTSList(id);

            synchronized (this) {

                if (movieTSList == null) {

                    movieTSList = movieTSListNew;

                }

            }

        }

        return movieTSList;

    }


    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */

    @Generated(hash = 522025611)

    public synchronized void resetMovieTSList() {

        movieTSList = null;

    }


    public Long getId() {
        return id;
    }

    public MovieM3U8 setId(Long id) {
        this.id = id;
        return this;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public MovieM3U8 setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFilePath() {
        return TextUtils.isEmpty(filePath) ? "" : filePath;
    }

    public MovieM3U8 setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFilePath2() {
        return TextUtils.isEmpty(filePath2) ? "" : filePath2;
    }

    public MovieM3U8 setFilePath2(String filePath) {
        this.filePath2 = filePath;
        return this;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public MovieM3U8 setFileName(String mFileName) {
        this.fileName = mFileName;
        return this;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public MovieM3U8 setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
        return this;
    }

    public String getSpeed() {
        return TextUtils.isEmpty(speed) ? "0K/s" : speed;
    }

    public MovieM3U8 setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public Long getDownloadLenth() {
        return downloadLenth;
    }

    public MovieM3U8 setDownloadLenth(Long downloadLenth) {
        this.downloadLenth = downloadLenth;
        return this;
    }

    public String getHeaders() {
        return TextUtils.isEmpty(headers) ? "" : headers;
    }

    public MovieM3U8 setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public MovieM3U8 setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public String toString() {
        return "{\n progress: " + downloadProgress +
                " \nid: " + id +
                " \nspeed: " + speed +
                " \nfileName: " + fileName +
                " \nfileSrc: " + filePath +
                " \ncurrentLocation: " + Utils.formatSizeInKb(downloadLenth) +
                " \nfilePath2: " + filePath2 +
                " \n}";
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */

    @Generated(hash = 128553479)

    public void delete() {

        if (myDao == null) {

            throw new DaoException("Entity is detached from DAO context");

        }

        myDao.delete(this);

    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */

    @Generated(hash = 1942392019)

    public void refresh() {

        if (myDao == null) {

            throw new DaoException("Entity is detached from DAO context");

        }

        myDao.refresh(this);

    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */

    @Generated(hash = 713229351)

    public void update() {

        if (myDao == null) {

            throw new DaoException("Entity is detached from DAO context");

        }

        myDao.update(this);

    }


    /**
     * called by internal mechanisms, do not call yourself.
     */

    @Generated(hash = 1636142355)

    public void __setDaoSession(DaoSession daoSession) {

        this.daoSession = daoSession;

        myDao = daoSession != null ? daoSession.getMovieM3U8Dao() : null;

    }
}
