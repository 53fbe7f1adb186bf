/*
 * Maps Plugin objects to the PLUGIN table through greenDAO, keyed by an auto-incremented Long _id.
 * Besides text fields and an int versionCode, a row holds an isHome flag stored as 0 or 1 and
 * three nullable Long columns. bindValues writes every column at parameter ordinal plus one, and
 * readEntity reads each at cursor offset plus ordinal. The session passed to the two-argument
 * constructor is kept and handed to each entity in attachEntity, and updateKeyAfterInsert writes
 * the new row id back after an insert.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.plugin.bean.Plugin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLUGIN".
*/
public class PluginDao extends AbstractDao<Plugin, Long> {

    public static final String TABLENAME = "PLUGIN";

    /**
     * Properties of entity Plugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0; readKey reads only this column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Host = new Property(2, String.class, "host", false, "HOST");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        /**
         * Primitive int stored in a NOT NULL column and bound even when it is 0.
         */
        public final static Property VersionCode = new Property(4, int.class, "versionCode", false, "VERSION_CODE");
        /**
         * SQLite has no boolean type, so this flag sits in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsHome = new Property(5, boolean.class, "isHome", false, "IS_HOME");
        /**
         * The three Long properties from here on are plain nullable columns; this class sets up no
         * relation query or constraint for them.
         */
        public final static Property SearchVideosPluginId = new Property(6, Long.class, "searchVideosPluginId", false, "SEARCH_VIDEOS_PLUGIN_ID");
        public final static Property VideoInfoPluginId = new Property(7, Long.class, "videoInfoPluginId", false, "VIDEO_INFO_PLUGIN_ID");
        public final static Property VideoHomePluginId = new Property(8, Long.class, "videoHomePluginId", false, "VIDEO_HOME_PLUGIN_ID");
    }

    /**
     * Null when the one-argument constructor is used, and then attachEntity passes null to the
     * entity.
     */
    private DaoSession daoSession;

    public PluginDao(DaoConfig config) {
        super(config);
    }
    
    public PluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing PLUGIN table is left alone instead of causing an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLUGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"HOST\" TEXT," + // 2: host
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 4: versionCode
                "\"IS_HOME\" INTEGER NOT NULL ," + // 5: isHome
                "\"SEARCH_VIDEOS_PLUGIN_ID\" INTEGER," + // 6: searchVideosPluginId
                "\"VIDEO_INFO_PLUGIN_ID\" INTEGER," + // 7: videoInfoPluginId
                "\"VIDEO_HOME_PLUGIN_ID\" INTEGER);"); // 8: videoHomePluginId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every row; ifExists false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUGIN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Plugin entity) {
        // Reused statements keep earlier bindings, so they are cleared; a null field skipped below
        // then ends up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        // versionCode, ordinal 4, binds at index 5 without a null check.
        stmt.bindLong(5, entity.getVersionCode());
 
        // true is stored as 1L and false as 0L; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(6, entity.getIsHome() ? 1L: 0L);
 
        Long searchVideosPluginId = entity.getSearchVideosPluginId();
        // A null reference id stays unbound and is kept as NULL; the same applies to the two ids
        // below.
        if (searchVideosPluginId != null) {
            stmt.bindLong(7, searchVideosPluginId);
        }
 
        Long videoInfoPluginId = entity.getVideoInfoPluginId();
        if (videoInfoPluginId != null) {
            stmt.bindLong(8, videoInfoPluginId);
        }
 
        Long videoHomePluginId = entity.getVideoHomePluginId();
        if (videoHomePluginId != null) {
            stmt.bindLong(9, videoHomePluginId);
        }
    }

    /**
     * Binds the same nine values in the same order as the DatabaseStatement overload; keep both in
     * step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Plugin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        stmt.bindLong(5, entity.getVersionCode());
 
        stmt.bindLong(6, entity.getIsHome() ? 1L: 0L);
 
        Long searchVideosPluginId = entity.getSearchVideosPluginId();
        if (searchVideosPluginId != null) {
            stmt.bindLong(7, searchVideosPluginId);
        }
 
        Long videoInfoPluginId = entity.getVideoInfoPluginId();
        if (videoInfoPluginId != null) {
            stmt.bindLong(8, videoInfoPluginId);
        }
 
        Long videoHomePluginId = entity.getVideoHomePluginId();
        if (videoHomePluginId != null) {
            stmt.bindLong(9, videoHomePluginId);
        }
    }

    @Override
    protected final void attachEntity(Plugin entity) {
        super.attachEntity(entity);
        // Stores the session on the entity after the base class has attached it, so the entity can
        // reach the session later.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at offset + 0, giving null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Plugin readEntity(Cursor cursor, int offset) {
        // isHome is read at offset + 5 with getShort and compared with 0, so a stored 1 gives
        // true; with offset 0 the last value read is videoHomePluginId at column 8.
        Plugin entity = new Plugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.getInt(offset + 4), // versionCode
            cursor.getShort(offset + 5) != 0, // isHome
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // searchVideosPluginId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // videoInfoPluginId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // videoHomePluginId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Plugin with the row's values, which greenDAO uses to
     * refresh an entity in place.
     */
    @Override
    public void readEntity(Cursor cursor, Plugin entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionCode(cursor.getInt(offset + 4));
        // Same non-zero test as the constructor path: 0 gives false, anything else true.
        entity.setIsHome(cursor.getShort(offset + 5) != 0);
        entity.setSearchVideosPluginId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVideoInfoPluginId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVideoHomePluginId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Plugin entity, long rowId) {
        // The rowid SQLite returns for the insert is the new _id, and is both stored in the entity
        // and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plugin entity) {
        // Returns null for a null entity as well as for one without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plugin entity) {
        // Calls getId directly, so a null entity throws; true once an id is present.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // true lets loaded Plugin objects be refreshed in place through the three-argument
        // readEntity.
        return true;
    }
    
}
