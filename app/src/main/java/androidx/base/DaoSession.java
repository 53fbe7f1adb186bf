/*
 * Gives the app one DAO for each of fourteen entities, all on one database and all sharing this
 * session's identity scope. The constructor takes the configs passed in and clones each one. It
 * then sets up each clone's identity scope, builds a DAO on it and registers that DAO under its
 * entity class. As a result, the typed getters and the generic entity calls inherited from
 * AbstractDaoSession reach the same DAO. clear empties the cached entities and leaves the rows
 * untouched.
 */
package androidx.base;

import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.Request_Vod;
import com.selbenix.app.bean.SearchKey;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.file.bean.MovieFileBlock;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.download.m3u8.bean.MovieTS;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.SearchVideosPlugin;
import com.selbenix.app.plugin.bean.VideoHomePlugin;
import com.selbenix.app.plugin.bean.VideoInfoPlugin;
import com.selbenix.app.plugin.bean.VideosPlugin;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.greendao.gen.MovieFileDao;
import com.selbenix.app.greendao.gen.MovieFileBlockDao;
import com.selbenix.app.greendao.gen.MovieM3U8Dao;
import com.selbenix.app.greendao.gen.MovieTSDao;
import com.selbenix.app.greendao.gen.PlayerDao;
import com.selbenix.app.greendao.gen.PluginDao;
import com.selbenix.app.greendao.gen.Request_VodDao;
import com.selbenix.app.greendao.gen.SearchKeyDao;
import com.selbenix.app.greendao.gen.SearchVideosPluginDao;
import com.selbenix.app.greendao.gen.VideoHomePluginDao;
import com.selbenix.app.greendao.gen.VideoInfoPluginDao;
import com.selbenix.app.greendao.gen.VideosPluginDao;
import com.selbenix.app.greendao.gen.VodDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session of the app's database: one DAO per entity (see {@link AbstractDaoSession}).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs; each holds this session's identity scope, the cache
     * of entities loaded through it.
     */
    private final DaoConfig movieDownDaoConfig;
    private final DaoConfig movieFileDaoConfig;
    private final DaoConfig movieFileBlockDaoConfig;
    private final DaoConfig movieM3U8DaoConfig;
    private final DaoConfig movieTSDaoConfig;
    private final DaoConfig playerDaoConfig;
    private final DaoConfig pluginDaoConfig;
    private final DaoConfig request_VodDaoConfig;
    private final DaoConfig searchKeyDaoConfig;
    private final DaoConfig searchVideosPluginDaoConfig;
    private final DaoConfig videoHomePluginDaoConfig;
    private final DaoConfig videoInfoPluginDaoConfig;
    private final DaoConfig videosPluginDaoConfig;
    private final DaoConfig vodDaoConfig;

    /**
     * Made once in the constructor and kept for the life of the session; each one works through
     * the config above that belongs to the same entity.
     */
    private final MovieDownDao movieDownDao;
    private final MovieFileDao movieFileDao;
    private final MovieFileBlockDao movieFileBlockDao;
    private final MovieM3U8Dao movieM3U8Dao;
    private final MovieTSDao movieTSDao;
    private final PlayerDao playerDao;
    private final PluginDao pluginDao;
    private final Request_VodDao request_VodDao;
    private final SearchKeyDao searchKeyDao;
    private final SearchVideosPluginDao searchVideosPluginDao;
    private final VideoHomePluginDao videoHomePluginDao;
    private final VideoInfoPluginDao videoInfoPluginDao;
    private final VideosPluginDao videosPluginDao;
    private final VodDao vodDao;

    /**
     * type picks the identity scope. With Session, loading the same row twice gives the same
     * object until clear. With None, each load builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set up next belongs to this session alone, while the
        // map's configs stay shared for other sessions. A map with no entry for a DAO class makes
        // get return null, and this line then throws.
        movieDownDaoConfig = daoConfigMap.get(MovieDownDao.class).clone();
        movieDownDaoConfig.initIdentityScope(type);

        movieFileDaoConfig = daoConfigMap.get(MovieFileDao.class).clone();
        movieFileDaoConfig.initIdentityScope(type);

        movieFileBlockDaoConfig = daoConfigMap.get(MovieFileBlockDao.class).clone();
        movieFileBlockDaoConfig.initIdentityScope(type);

        movieM3U8DaoConfig = daoConfigMap.get(MovieM3U8Dao.class).clone();
        movieM3U8DaoConfig.initIdentityScope(type);

        movieTSDaoConfig = daoConfigMap.get(MovieTSDao.class).clone();
        movieTSDaoConfig.initIdentityScope(type);

        playerDaoConfig = daoConfigMap.get(PlayerDao.class).clone();
        playerDaoConfig.initIdentityScope(type);

        pluginDaoConfig = daoConfigMap.get(PluginDao.class).clone();
        pluginDaoConfig.initIdentityScope(type);

        request_VodDaoConfig = daoConfigMap.get(Request_VodDao.class).clone();
        request_VodDaoConfig.initIdentityScope(type);

        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).clone();
        searchKeyDaoConfig.initIdentityScope(type);

        searchVideosPluginDaoConfig = daoConfigMap.get(SearchVideosPluginDao.class).clone();
        searchVideosPluginDaoConfig.initIdentityScope(type);

        videoHomePluginDaoConfig = daoConfigMap.get(VideoHomePluginDao.class).clone();
        videoHomePluginDaoConfig.initIdentityScope(type);

        videoInfoPluginDaoConfig = daoConfigMap.get(VideoInfoPluginDao.class).clone();
        videoInfoPluginDaoConfig.initIdentityScope(type);

        videosPluginDaoConfig = daoConfigMap.get(VideosPluginDao.class).clone();
        videosPluginDaoConfig.initIdentityScope(type);

        vodDaoConfig = daoConfigMap.get(VodDao.class).clone();
        vodDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // identity scope from its config when it is constructed.
        movieDownDao = new MovieDownDao(movieDownDaoConfig, this);
        movieFileDao = new MovieFileDao(movieFileDaoConfig, this);
        movieFileBlockDao = new MovieFileBlockDao(movieFileBlockDaoConfig, this);
        movieM3U8Dao = new MovieM3U8Dao(movieM3U8DaoConfig, this);
        movieTSDao = new MovieTSDao(movieTSDaoConfig, this);
        playerDao = new PlayerDao(playerDaoConfig, this);
        pluginDao = new PluginDao(pluginDaoConfig, this);
        request_VodDao = new Request_VodDao(request_VodDaoConfig, this);
        searchKeyDao = new SearchKeyDao(searchKeyDaoConfig, this);
        searchVideosPluginDao = new SearchVideosPluginDao(searchVideosPluginDaoConfig, this);
        videoHomePluginDao = new VideoHomePluginDao(videoHomePluginDaoConfig, this);
        videoInfoPluginDao = new VideoInfoPluginDao(videoInfoPluginDaoConfig, this);
        videosPluginDao = new VideosPluginDao(videosPluginDaoConfig, this);
        vodDao = new VodDao(vodDaoConfig, this);

        // Registration maps each entity class to its DAO. Inherited calls such as insert(entity)
        // or load(Class, key) use this map to find the DAO, so such a call fails for any entity
        // not listed here.
        registerDao(MovieDown.class, movieDownDao);
        registerDao(MovieFile.class, movieFileDao);
        registerDao(MovieFileBlock.class, movieFileBlockDao);
        registerDao(MovieM3U8.class, movieM3U8Dao);
        registerDao(MovieTS.class, movieTSDao);
        registerDao(Player.class, playerDao);
        registerDao(Plugin.class, pluginDao);
        registerDao(Request_Vod.class, request_VodDao);
        registerDao(SearchKey.class, searchKeyDao);
        registerDao(SearchVideosPlugin.class, searchVideosPluginDao);
        registerDao(VideoHomePlugin.class, videoHomePluginDao);
        registerDao(VideoInfoPlugin.class, videoInfoPluginDao);
        registerDao(VideosPlugin.class, videosPluginDao);
        registerDao(Vod.class, vodDao);
    }

    /**
     * Drops every cached entity from all fourteen scopes; the rows stay in the database, and the
     * next load reads them into new objects. Entities already handed out keep their values but are
     * no longer the ones the session returns.
     */
    public void clear() {
        movieDownDaoConfig.clearIdentityScope();
        movieFileDaoConfig.clearIdentityScope();
        movieFileBlockDaoConfig.clearIdentityScope();
        movieM3U8DaoConfig.clearIdentityScope();
        movieTSDaoConfig.clearIdentityScope();
        playerDaoConfig.clearIdentityScope();
        pluginDaoConfig.clearIdentityScope();
        request_VodDaoConfig.clearIdentityScope();
        searchKeyDaoConfig.clearIdentityScope();
        searchVideosPluginDaoConfig.clearIdentityScope();
        videoHomePluginDaoConfig.clearIdentityScope();
        videoInfoPluginDaoConfig.clearIdentityScope();
        videosPluginDaoConfig.clearIdentityScope();
        vodDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO every time. Working through a getter or through the generic
     * calls uses the same identity scope and database.
     */
    public MovieDownDao getMovieDownDao() {
        return movieDownDao;
    }

    public MovieFileDao getMovieFileDao() {
        return movieFileDao;
    }

    public MovieFileBlockDao getMovieFileBlockDao() {
        return movieFileBlockDao;
    }

    public MovieM3U8Dao getMovieM3U8Dao() {
        return movieM3U8Dao;
    }

    public MovieTSDao getMovieTSDao() {
        return movieTSDao;
    }

    public PlayerDao getPlayerDao() {
        return playerDao;
    }

    public PluginDao getPluginDao() {
        return pluginDao;
    }

    public Request_VodDao getRequest_VodDao() {
        return request_VodDao;
    }

    public SearchKeyDao getSearchKeyDao() {
        return searchKeyDao;
    }

    public SearchVideosPluginDao getSearchVideosPluginDao() {
        return searchVideosPluginDao;
    }

    public VideoHomePluginDao getVideoHomePluginDao() {
        return videoHomePluginDao;
    }

    public VideoInfoPluginDao getVideoInfoPluginDao() {
        return videoInfoPluginDao;
    }

    public VideosPluginDao getVideosPluginDao() {
        return videosPluginDao;
    }

    public VodDao getVodDao() {
        return vodDao;
    }
}
