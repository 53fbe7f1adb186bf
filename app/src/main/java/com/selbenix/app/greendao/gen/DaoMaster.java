/*
 * Ties the fourteen table DAOs to one database: the static create and drop methods run each DAO's
 * table statements, the constructor registers every DAO class so its config lands in daoConfigMap,
 * and newSession hands that map to a DaoSession. OpenHelper builds the tables when Android first
 * creates the database file. DevOpenHelper answers a version change by dropping and rebuilding
 * every table. A new DAO has to be added to createAllTables, dropAllTables and the constructor
 * alike, or its table or its config will be absent.
 */
package com.selbenix.app.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.base.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper as the file version. Raising it makes an existing database run
     * onUpgrade, which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if its table already exists, so callers pass
        // true when tables may already be present.
        MovieDownDao.createTable(db, ifNotExists);
        MovieFileDao.createTable(db, ifNotExists);
        MovieFileBlockDao.createTable(db, ifNotExists);
        MovieM3U8Dao.createTable(db, ifNotExists);
        MovieTSDao.createTable(db, ifNotExists);
        PlayerDao.createTable(db, ifNotExists);
        PluginDao.createTable(db, ifNotExists);
        Request_VodDao.createTable(db, ifNotExists);
        SearchKeyDao.createTable(db, ifNotExists);
        SearchVideosPluginDao.createTable(db, ifNotExists);
        VideoHomePluginDao.createTable(db, ifNotExists);
        VideoInfoPluginDao.createTable(db, ifNotExists);
        VideosPluginDao.createTable(db, ifNotExists);
        VodDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MovieDownDao.dropTable(db, ifExists);
        MovieFileDao.dropTable(db, ifExists);
        MovieFileBlockDao.dropTable(db, ifExists);
        MovieM3U8Dao.dropTable(db, ifExists);
        MovieTSDao.dropTable(db, ifExists);
        PlayerDao.dropTable(db, ifExists);
        PluginDao.dropTable(db, ifExists);
        Request_VodDao.dropTable(db, ifExists);
        SearchKeyDao.dropTable(db, ifExists);
        SearchVideosPluginDao.dropTable(db, ifExists);
        VideoHomePluginDao.dropTable(db, ifExists);
        VideoInfoPluginDao.dropTable(db, ifExists);
        VideosPluginDao.dropTable(db, ifExists);
        VodDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android database in StandardDatabase so both constructors share the greenDAO
     * path below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds each DAO's DaoConfig into daoConfigMap. A class left out here
        // has no config in sessions created later.
        registerDaoClass(MovieDownDao.class);
        registerDaoClass(MovieFileDao.class);
        registerDaoClass(MovieFileBlockDao.class);
        registerDaoClass(MovieM3U8Dao.class);
        registerDaoClass(MovieTSDao.class);
        registerDaoClass(PlayerDao.class);
        registerDaoClass(PluginDao.class);
        registerDaoClass(Request_VodDao.class);
        registerDaoClass(SearchKeyDao.class);
        registerDaoClass(SearchVideosPluginDao.class);
        registerDaoClass(VideoHomePluginDao.class);
        registerDaoClass(VideoInfoPluginDao.class);
        registerDaoClass(VideosPluginDao.class);
        registerDaoClass(VodDao.class);
    }

    public DaoSession newSession() {
        // Defaults to a session-scoped identity map, so within one session loading the same key
        // returns the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is enough here because Android calls onCreate when the database file
            // is first created, before any table exists.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Old and new versions are only logged. Every table is dropped with IF EXISTS and
            // rebuilt empty, so all stored rows are lost on any version change.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
