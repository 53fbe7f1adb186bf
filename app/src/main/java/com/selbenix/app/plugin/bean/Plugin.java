/*
 * Stores a plugin entry with a title, host, image URL, version and home-page flag. It links to
 * three single related plugin records through id fields, and to a list of VideosPlugin records.
 * The related objects are loaded lazily through a DaoSession that __setDaoSession attaches. Until
 * a session is attached, every relation getter, and also delete, refresh and update, throws
 * DaoException. Each to-one getter caches the loaded object with the key it was loaded for, and
 * reloads when the id field no longer matches that key. The to-many list is loaded once and kept
 * until resetVideosPlugins clears it.
 */
package com.selbenix.app.plugin.bean;

import android.text.TextUtils;

import androidx.base.DaoSession;

import com.selbenix.app.greendao.gen.PluginDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Plugin implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization accept instances written by other builds,
     * as long as the field layout stays compatible.
     */
    public static final long serialVersionUID = 42L;

    private Long id;
    private String title;
    private String host;
    private String imgUrl;
    /**
     * Defaults to 1 only for the no-argument constructor; the full constructor always overwrites
     * it.
     */
    private int versionCode = 1;
    private boolean isHome; //是否展示在首页

    //向searchVideosPlugin一对一关系的外键
    private Long searchVideosPluginId;

    //向videoInfoPlugin一对一关系的外键
    private Long videoInfoPluginId;

    /**
     * Cached relation objects are valid only while their matching __resolvedKey equals the current
     * id field.
     */
    private SearchVideosPlugin searchVideosPlugin;

    private VideoInfoPlugin videoInfoPluginfo;

    //向videoHomePlugin一对一关系的外键
    private Long videoHomePluginId;

    private VideoHomePlugin videoHomePlugin;

    private List<VideosPlugin> videosPlugins;



    /** Used to resolve relations. */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient PluginDao myDao;
    /**
     * The key each relation object was last loaded or set for; null means unresolved, so the next
     * getter call goes to the session.
     */
    private transient Long searchVideosPlugin__resolvedKey;
    private transient Long videoInfoPluginfo__resolvedKey;
    private transient Long videoHomePlugin__resolvedKey;


    /**
     * Takes only the related ids; the related objects stay unloaded until their getters run
     * against an attached session.
     */
    public Plugin(Long id, String title, String host, String imgUrl, int versionCode,
            boolean isHome, Long searchVideosPluginId, Long videoInfoPluginId,
            Long videoHomePluginId) {
        this.id = id;
        this.title = title;
        this.host = host;
        this.imgUrl = imgUrl;
        this.versionCode = versionCode;
        this.isHome = isHome;
        this.searchVideosPluginId = searchVideosPluginId;
        this.videoInfoPluginId = videoInfoPluginId;
        this.videoHomePluginId = videoHomePluginId;
    }

    public Plugin() {
    }

    /**
     * Null or empty strings come back as "", so callers of getHost, getImgUrl and getTitle never
     * receive null.
     */
    public String getHost() {
        return TextUtils.isEmpty(host)?"":host;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl)?"":imgUrl;
    }

    public boolean getIsHome() {
        return this.isHome;
    }

    public Long getSearchVideosPluginId() {
        return this.searchVideosPluginId;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public Long getVideoHomePluginId() {
        return this.videoHomePluginId;
    }

    public Long getVideoInfoPluginId() {
        return this.videoInfoPluginId;
    }

    /**
     * Setters return this so calls can be chained; setId is the exception and returns void.
     */
    public Plugin setHost(String host) {
        this.host = host;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Plugin setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Plugin setIsHome(boolean isHome) {
        this.isHome = isHome;
        return this;
    }

    /**
     * Changing the id does not touch the cached object, but the next getSearchVideosPlugin sees
     * the key mismatch and reloads. For example, if the cache was resolved for 5 and the id is
     * then set to 7, the getter reloads for 7.
     */
    public Plugin setSearchVideosPluginId(Long searchVideosPluginId) {
        this.searchVideosPluginId = searchVideosPluginId;
        return this;
    }

    public Plugin setTitle(String title) {
        this.title = title;
        return this;
    }

    public Plugin setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public Plugin setVideoHomePluginId(Long videoHomePluginId) {
        this.videoHomePluginId = videoHomePluginId;
        return this;
    }

    public Plugin setVideoInfoPluginId(Long videoInfoPluginId) {
        this.videoInfoPluginId = videoInfoPluginId;
        return this;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public SearchVideosPlugin getSearchVideosPlugin() {
        Long __key = this.searchVideosPluginId;
        // Reloads when nothing is resolved yet or the id has changed; with a null id the resolved
        // key stays null, so every call queries the session again.
        if (searchVideosPlugin__resolvedKey == null
                || !searchVideosPlugin__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only storing the object and its key together is
            // synchronized, so other threads see a matching pair.
            SearchVideosPlugin searchVideosPluginNew = daoSession.getSearchVideosPluginDao().load(__key);
            synchronized (this) {
                searchVideosPlugin = searchVideosPluginNew;
                searchVideosPlugin__resolvedKey = __key;
            }
        }
        return searchVideosPlugin;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSearchVideosPlugin(SearchVideosPlugin searchVideosPlugin) {
        synchronized (this) {
            this.searchVideosPlugin = searchVideosPlugin;
            // The id is taken from the object itself; passing null clears both the id and the
            // cache key, so the next get reloads.
            searchVideosPluginId = searchVideosPlugin == null ? null : searchVideosPlugin.getId();
            searchVideosPlugin__resolvedKey = searchVideosPluginId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public VideoInfoPlugin getVideoInfoPluginfo() {
        Long __key = this.videoInfoPluginId;
        // Same lazy resolution as getSearchVideosPlugin, but against the VideoInfoPlugin DAO; the
        // cached field is videoInfoPluginfo while its id is videoInfoPluginId.
        if (videoInfoPluginfo__resolvedKey == null
                || !videoInfoPluginfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VideoInfoPlugin videoInfoPluginfoNew = daoSession.getVideoInfoPluginDao().load(__key);
            synchronized (this) {
                videoInfoPluginfo = videoInfoPluginfoNew;
                videoInfoPluginfo__resolvedKey = __key;
            }
        }
        return videoInfoPluginfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVideoInfoPluginfo(VideoInfoPlugin videoInfoPluginfo) {
        synchronized (this) {
            this.videoInfoPluginfo = videoInfoPluginfo;
            videoInfoPluginId = videoInfoPluginfo == null ? null : videoInfoPluginfo.getId();
            videoInfoPluginfo__resolvedKey = videoInfoPluginId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public VideoHomePlugin getVideoHomePlugin() {
        Long __key = this.videoHomePluginId;
        // Same lazy resolution as getSearchVideosPlugin, against the VideoHomePlugin DAO and keyed
        // by videoHomePluginId.
        if (videoHomePlugin__resolvedKey == null
                || !videoHomePlugin__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VideoHomePlugin videoHomePluginNew = daoSession.getVideoHomePluginDao().load(__key);
            synchronized (this) {
                videoHomePlugin = videoHomePluginNew;
                videoHomePlugin__resolvedKey = __key;
            }
        }
        return videoHomePlugin;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVideoHomePlugin(VideoHomePlugin videoHomePlugin) {
        synchronized (this) {
            this.videoHomePlugin = videoHomePlugin;
            videoHomePluginId = videoHomePlugin == null ? null : videoHomePlugin.getId();
            videoHomePlugin__resolvedKey = videoHomePluginId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VideosPlugin> getVideosPlugins() {
        // The list is loaded only while the field is null, and the query is keyed by this entity's
        // own id.
        if (videosPlugins == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<VideosPlugin> videosPluginsNew = daoSession.getVideosPluginDao()
                    ._queryPlugin_VideosPlugins(id);
            synchronized (this) {
                // The check is repeated inside the lock, so a list another thread already stored
                // is kept rather than replaced.
                if (videosPlugins == null) {
                    videosPlugins = videosPluginsNew;
                }
            }
        }
        return videosPlugins;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVideosPlugins() {
        // Synchronized so clearing the list cannot interleave with the guarded store in
        // getVideosPlugins.
        videosPlugins = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, refresh and update all need myDao, which only __setDaoSession assigns.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, because both daoSession and myDao become null.
        myDao = daoSession != null ? daoSession.getPluginDao() : null;
    }


}
