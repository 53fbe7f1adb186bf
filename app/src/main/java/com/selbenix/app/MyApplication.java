/*
 * Sets up process-wide state at process start: version info, the CatVod part, and a database
 * session whose DAOs are copied into static fields for any screen to use. An activity lifecycle
 * callback counts started activities so that one registered listener hears when the app moves
 * between foreground and background. The P2P engine is created lazily on first request and then
 * shared. Static fields stay null until onCreate sets them.
 */
package com.selbenix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.base.DaoManager;
import androidx.base.DaoSession;
import androidx.base.OnAppForegroundStateChangeListener;

import com.github.teltezo.app.base.CatVod;
import com.selbenix.app.bean.APP;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.greendao.gen.MovieFileBlockDao;
import com.selbenix.app.greendao.gen.MovieFileDao;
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
import com.xigua.p2p.P2PClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: opens the database and its DAOs, starts the configurable-source part
 * (Hawk, its config and database) and follows whether the app is in the foreground. The static
 * fields hold what the screens share: the app config, the logged-in user, the ad url list and
 * the P2P task in play.
 */
public class MyApplication extends Application {

    /**
     * Set first in onCreate; getContext returns it, and it is null before then.
     */
    public static MyApplication myApplicationInstance;

    public static APP app;
    public static ApiUser apiUser;
    public static List<String> adUrls = new ArrayList<>();
    public static int versionCode;
    public static String versionName;

    // the P2P task in play: its name bytes and task id
    public static byte[] title_b;
    public static byte[] title_b2;
    public static int tid;

    public static MovieDownDao movieDownDao;
    public static MovieFileDao movieFileDao;
    public static MovieFileBlockDao movieFileBlockDao;
    public static MovieM3U8Dao movieM3U8Dao;
    public static MovieTSDao movieTSDao;
    public static PlayerDao playerDao;
    public static PluginDao pluginDao;
    public static Request_VodDao request_vodDao;
    public static SearchKeyDao searchKeyDao;
    public static SearchVideosPluginDao searchVideosPluginDao;
    public static VideoHomePluginDao videoHomePluginDao;
    public static VideoInfoPluginDao videoInfoPluginDao;
    public static VideosPluginDao videosPluginDao;
    public static VodDao vodDao;

    private static P2PClass p2p;

    private OnAppForegroundStateChangeListener appForegroundStateChangeListener;
    /**
     * Number of activities between onStart and onStop, changed only by the lifecycle callbacks
     * below, which run on the main thread.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplicationInstance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the lookup fails, the stack trace is printed, versionCode stays 0 and versionName
            // stays null.
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The DAO fields stay null until initDatabase has run.
        CatVod.init(this);
        initDatabase();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the count before this start. For example: A starts (0,
                // foreground true), B starts (1), A stops (2 to 1), B stops (1 to 0, background
                // false). Counting continues while no listener is set, so a listener set later
                // still sees correct transitions.
                if (startedActivities++ == 0 && appForegroundStateChangeListener != null) {
                    appForegroundStateChangeListener.onAppForegroundStateChange(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement tests the count after this stop, so background is reported
                // only when the last started activity stops.
                if (--startedActivities == 0 && appForegroundStateChangeListener != null) {
                    appForegroundStateChangeListener.onAppForegroundStateChange(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void initDatabase() {
        // init must come before getDaoSession, and every DAO below comes from that one session.
        DaoManager.getInstance().init(this);
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        movieDownDao = daoSession.getMovieDownDao();
        movieFileDao = daoSession.getMovieFileDao();
        movieFileBlockDao = daoSession.getMovieFileBlockDao();
        movieM3U8Dao = daoSession.getMovieM3U8Dao();
        movieTSDao = daoSession.getMovieTSDao();
        playerDao = daoSession.getPlayerDao();
        pluginDao = daoSession.getPluginDao();
        request_vodDao = daoSession.getRequest_VodDao();
        searchKeyDao = daoSession.getSearchKeyDao();
        searchVideosPluginDao = daoSession.getSearchVideosPluginDao();
        videoHomePluginDao = daoSession.getVideoHomePluginDao();
        videoInfoPluginDao = daoSession.getVideoInfoPluginDao();
        videosPluginDao = daoSession.getVideosPluginDao();
        vodDao = daoSession.getVodDao();
    }

    public static Context getContext() {
        return myApplicationInstance;
    }

    /** The P2P engine, started on first use. */
    public static synchronized P2PClass getp2p() {
        // The synchronized method makes concurrent first calls share a single instance instead of
        // each creating its own.
        if (p2p == null) {
            p2p = new P2PClass();
        }
        return p2p;
    }

    public static P2PClass getP2PClass() {
        // Returns the same shared engine as getp2p.
        return getp2p();
    }

    public void setAppForegroundStateChangeListener(OnAppForegroundStateChangeListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops notifications.
        this.appForegroundStateChangeListener = listener;
    }
}
