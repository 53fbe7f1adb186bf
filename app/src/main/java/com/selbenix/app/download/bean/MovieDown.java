package com.selbenix.app.download.bean;

import android.text.TextUtils;

import androidx.base.DaoSession;

import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.tool.Utils;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class MovieDown implements Serializable {
    public static final long serialVersionUID = 42L;

    public static int TYPE_M3U8 = 0;
    public static int TYPE_FILE = 1;
    public static int TYPE_XIGUA = 2;
    public static int TYPE_ED2K = 3;

    public static final int DOWNDING = 0;
    public static final int PAUSE = 1;
    public static final int STOP = 2;
    public static final int COMPLETE = 3;
    public static final int ERROR = 4;
    public static final int READY = -1;

    @Id
    @Unique
    private Long id;

    private String vodUrl;
    private String imgUrl;
    private String title;
    private String speed = "0K/s";
    private int progress = 0;
    private Long length = 0L;
    private Long currentLocation = 0L;
    private Long time = 0L;
    private String fileSrc;
    private String fileName;
    private int mode = -1;
    private int type = 0;
    private int tid = 0;
    private String zmUrl;

    @Generated(hash = 1468940193)
    public MovieDown(Long id, String vodUrl, String imgUrl, String title,
            String speed, int progress, Long length, Long currentLocation,
            Long time, String fileSrc, String fileName, int mode,
            long movieM3U8Id, long movieFileId, int type, String zmUrl) {
        this.id = id;
        this.vodUrl = vodUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.speed = speed;
        this.progress = progress;
        this.length = length;
        this.currentLocation = currentLocation;
        this.time = time;
        this.fileSrc = fileSrc;
        this.fileName = fileName;
        this.mode = mode;
        this.movieM3U8Id = movieM3U8Id;
        this.movieFileId = movieFileId;
        this.type = type;
        this.zmUrl = zmUrl;
    }

    @Generated(hash = 702751902)
    public MovieDown() {
    }


    @ToOne(joinProperty = "movieM3U8Id")
    private MovieM3U8 movieM3U8;
    private long movieM3U8Id;

    @ToOne(joinProperty = "movieFileId")
    private MovieFile movieFile;
    private long movieFileId;

    @Transient
    private boolean showCheck;

    @Transient
    private boolean check;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1787233195)
    private transient MovieDownDao myDao;

    @Generated(hash = 1823453295)
    private transient Long movieM3U8__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 766270930)
    public MovieM3U8 getMovieM3U8() {
        long __key = this.movieM3U8Id;
        if (movieM3U8__resolvedKey == null
                || !movieM3U8__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            MovieM3U8 movieM3U8New = daoSession.getMovieM3U8Dao().load(__key);
            synchronized (this) {
                movieM3U8 = movieM3U8New;
                movieM3U8__resolvedKey = __key;
            }
        }
        return movieM3U8;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 578664454)
    public void setMovieM3U8(@NotNull MovieM3U8 movieM3U8) {
        if (movieM3U8 == null) {
            throw new DaoException(
                    "To-one property 'movieM3U8Id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.movieM3U8 = movieM3U8;
            movieM3U8Id = movieM3U8.getId();
            movieM3U8__resolvedKey = movieM3U8Id;
        }
    }

    @Generated(hash = 981679339)
    private transient Long movieFile__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 578826730)
    public MovieFile getMovieFile() {
        long __key = this.movieFileId;
        if (movieFile__resolvedKey == null
                || !movieFile__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            MovieFile movieFileNew = daoSession.getMovieFileDao().load(__key);
            synchronized (this) {
                movieFile = movieFileNew;
                movieFile__resolvedKey = __key;
            }
        }
        return movieFile;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 834998918)
    public void setMovieFile(@NotNull MovieFile movieFile) {
        if (movieFile == null) {
            throw new DaoException(
                    "To-one property 'movieFileId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.movieFile = movieFile;
            movieFileId = movieFile.getId();
            movieFile__resolvedKey = movieFileId;
        }
    }

    public Long getId() {
        return id;
    }

    public MovieDown setId(Long id) {
        this.id = id;
        return this;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public MovieDown setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getVodUrl() {
        return TextUtils.isEmpty(vodUrl) ? "" : vodUrl;
    }

    public MovieDown setVodUrl(String movieUrl) {
        this.vodUrl = movieUrl;
        return this;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public MovieDown setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSpeed() {
        return TextUtils.isEmpty(speed) ? "0K/s" : speed;
    }

    public MovieDown setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public MovieDown setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public Long getLength() {
        return length;
    }

    public MovieDown setLength(Long length) {
        this.length = length;
        return this;
    }

    public Long getCurrentLocation() {
        return currentLocation;
    }

    public MovieDown setCurrentLocation(Long currentLocation) {
        this.currentLocation = currentLocation;
        return this;
    }

    public Long getTime() {
        return time;
    }

    public MovieDown setTime(Long time) {
        this.time = time;
        return this;
    }

    public String getFileSrc() {
        return TextUtils.isEmpty(fileSrc) ? "" : fileSrc;
    }

    public MovieDown setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
        return this;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public MovieDown setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public MovieDown setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public MovieDown setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        return this;
    }

    public boolean isCheck() {
        return check;
    }

    public MovieDown setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public int getType() {
        return type;
    }

    public MovieDown setType(int type) {
        this.type = type;
        return this;
    }

    public long getMovieM3U8Id() {
        return movieM3U8Id;
    }

    public void setMovieM3U8Id(long movieM3U8Id) {
        this.movieM3U8Id = movieM3U8Id;
    }

    public long getMovieFileId() {
        return movieFileId;
    }

    public void setMovieFileId(long movieFileId) {
        this.movieFileId = movieFileId;
    }

    @Override
    public String toString() {
        return "{\n" +
                " vodUrl: " + vodUrl +
                " \n" +
                "title: " + title +
                " \n" +
                "progress: " + progress +
                " \n" +
                "speed: " + speed +
                " \n" +
                "currentLocation: " + Utils.formatSize(currentLocation) +
                " \n" +
                "length: " + Utils.formatSize(length) +
                " \n" +
                "time: " + time +
                " \n" +
                "fileSrc: " + fileSrc +
                " \n" +
                "fileName: " + fileName +
                " \n" +
                "type: " + type +
                " \n" +
                '}';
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

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 852944403)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMovieDownDao() : null;
    }

    public int getTid() {
        return tid;
    }

    public MovieDown setTid(int tid) {
        this.tid = tid;
        return this;
    }

    public String getZmUrl() {
        return TextUtils.isEmpty(zmUrl) ? "" : zmUrl;
    }

    public MovieDown setZmUrl(String zmUrl) {
        this.zmUrl = zmUrl;
        return this;
    }
}
