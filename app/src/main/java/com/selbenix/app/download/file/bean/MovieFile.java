/*
 * Holds the state of one downloaded file: its target folder and name, source url, request headers,
 * byte counts, percent progress, speed text and one of the mode constants. It is a greenDAO
 * entity. Once a session attaches it through __setDaoSession, delete, refresh and update go
 * through the stored DAO, and getMovieFileBlocks lazily loads the MovieFileBlock rows whose parent
 * id is this id. Setters return this so calls can be chained, and the string getters turn null or
 * empty values into a default.
 */
package com.selbenix.app.download.file.bean;

import android.text.TextUtils;

import androidx.base.DaoSession;

import com.selbenix.app.greendao.gen.MovieFileDao;
import com.selbenix.app.tool.Utils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class MovieFile implements Serializable {

    /**
     * Mode values stored in mode; MovieFileBlock defines the same numbers, so a block mode and a
     * file mode can be compared directly.
     */
    public static final  int      READY        = -1;
    public static final  int      DOWNDING     = 0;
    public static final  int      PAUSE        = 1;
    public static final  int      STOP         = 2;
    public static final  int      COMPLETE     = 3;
    public static final  int      ERROR        = 4;
    public static final  long     serialVersionUID = 42L;
    /**
     * Primary key; getMovieFileBlocks queries blocks by this value, so it must be set before that
     * call.
     */
    private              Long     id;
    private              String   fileName;
    private              String   fileSrc;
    private              String   url;
    private              int      progress         = 0;
    private              Long     length           = 0L; // file total length
    private              Long     currentLocation  = 0L; // file current location
    /**
     * Not a constructor parameter, so an instance built by the full constructor keeps this default
     * until setSpeed is called.
     */
    private              String   speed            = "0K/s";
    private              int      mode             = READY;
    private              String   headers;

    private List<MovieFileBlock> movieFileBlocks;
    /**
     * Both are transient, so a deserialized copy comes back detached, and delete, refresh, update
     * and getMovieFileBlocks throw DaoException until __setDaoSession is called again.
     */
    private transient MovieFileDao myDao;
    private transient DaoSession daoSession;

    public MovieFile() {
    }

    /**
     * Takes every stored field except speed and the block list; the entity stays detached until a
     * session is attached.
     */
    public MovieFile(Long id, String fileName, String fileSrc, String url, int progress,
            Long length, Long currentLocation, int mode, String headers) {
        this.id = id;
        this.fileName = fileName;
        this.fileSrc = fileSrc;
        this.url = url;
        this.progress = progress;
        this.length = length;
        this.currentLocation = currentLocation;
        this.mode = mode;
        this.headers = headers;
    }
    
    public Long getCurrentLocation() {
        return currentLocation;
    }

    public String getFileName() {
        return TextUtils.isEmpty(fileName) ? "" : fileName;
    }

    public String getFileSrc() {
        return TextUtils.isEmpty(fileSrc) ? "" : fileSrc;
    }

    public String getHeaders() {
        return TextUtils.isEmpty(headers) ? "" : headers;
    }

    public Long getId() {
        return id;
    }

    public Long getLength() {
        return length;
    }

    public int getMode() {
        return mode;
    }

    public int getProgress() {
        return progress;
    }

    public String getSpeed() {
        // Falls back to the same text as the field default when speed was set to null or empty.
        return TextUtils.isEmpty(speed) ? "0K/s" : speed;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setCurrentLocation(Long currentLocation) {
        this.currentLocation = currentLocation;
    }

    public MovieFile setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public MovieFile setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
        return this;
    }

    public MovieFile setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public MovieFile setId(Long id) {
        this.id = id;
        return this;
    }

    public MovieFile setLength(Long length) {
        this.length = length;
        return this;
    }

    public MovieFile setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public MovieFile setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public MovieFile setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public MovieFile setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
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
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Loads the blocks once and caches them. The query runs outside the lock, so two threads may
     * both query, but the second null check inside the lock keeps only the first list and both
     * callers return that one.
     */
    public List<MovieFileBlock> getMovieFileBlocks() {
        if (movieFileBlocks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MovieFileBlock> movieFileBlocksNew = daoSession.getMovieFileBlockDao().queryMovieFileBlocks(id);
            synchronized (this) {
                if(movieFileBlocks == null) {
                    movieFileBlocks = movieFileBlocksNew;
                }
            }
        }
        return movieFileBlocks;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMovieFileBlocks() {
        movieFileBlocks = null;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity again, clearing both the session and the DAO.
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getMovieFileDao() : null;
    }

    /**
     * Replaces the cached list without touching the database; after resetMovieFileBlocks the next
     * get queries again.
     */
    public MovieFile setMovieFileBlocks(List<MovieFileBlock> movieFileBlocks) {
        this.movieFileBlocks = movieFileBlocks;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw speed field rather than getSpeed, so a null speed shows as null; byte
        // counts go through Utils.formatSize.
        return "{" + "\n progress: " + progress + 
                " \nspeed: " + speed + 
                " \nfileName: " + fileName + 
                " \nfileSrc: " + fileSrc + 
                " \ncurrentLocation: " + Utils.formatSize(currentLocation) + 
                " \nlength: " + Utils.formatSize(length) + " \n}";
    }
}
