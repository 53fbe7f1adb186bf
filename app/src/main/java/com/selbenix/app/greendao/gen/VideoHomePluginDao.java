/*
 * Maps VideoHomePlugin objects to the VIDEO_HOME_PLUGIN table for greenDAO's AbstractDao. Three
 * fields go to their columns as they are. The videosJS list passes through one StringListConverter
 * held by the DAO: bindValues turns it into JSON text for the VIDEOS_JS column, and the readEntity
 * methods parse that text back into a list. Column order, bind indexes 1 to 4 and cursor offsets 0
 * to 3 must stay aligned across all methods.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.plugin.bean.VideoHomePlugin;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_HOME_PLUGIN".
*/
public class VideoHomePluginDao extends AbstractDao<VideoHomePlugin, Long> {

    public static final String TABLENAME = "VIDEO_HOME_PLUGIN";

    /**
     * Properties of entity VideoHomePlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property BannerHomeJS = new Property(2, String.class, "bannerHomeJS", false, "BANNER_HOME_JS");
        /**
         * Declared as String because it describes the stored TEXT column; the entity field itself
         * is a List<String>.
         */
        public final static Property VideosJS = new Property(3, String.class, "videosJS", false, "VIDEOS_JS");
    }

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity methods; it
     * keeps no state between calls.
     */
    private final StringListConverter videosJSConverter = new StringListConverter();

    public VideoHomePluginDao(DaoConfig config) {
        super(config);
    }
    
    public VideoHomePluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEOS_JS is TEXT because it holds the JSON form of the list, not the list itself.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HOME_PLUGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"BANNER_HOME_JS\" TEXT," + // 2: bannerHomeJS
                "\"VIDEOS_JS\" TEXT);"); // 3: videosJS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HOME_PLUGIN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoHomePlugin entity) {
        // Clearing first means fields skipped below for being null are written as NULL, not left
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String bannerHomeJS = entity.getBannerHomeJS();
        if (bannerHomeJS != null) {
            stmt.bindString(3, bannerHomeJS);
        }
 
        List<String> videosJS = entity.getVideosJS();
        if (videosJS != null) {
            // The list is written as a JSON array, e.g. ["a","b"]; an empty list becomes [] and
            // reads back empty, while a null list stays unbound and reads back as null.
            stmt.bindString(4, videosJSConverter.convertToDatabaseValue(videosJS));
        }
    }

    /**
     * Must match the DatabaseStatement overload, converter call included.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VideoHomePlugin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String bannerHomeJS = entity.getBannerHomeJS();
        if (bannerHomeJS != null) {
            stmt.bindString(3, bannerHomeJS);
        }
 
        List<String> videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(4, videosJSConverter.convertToDatabaseValue(videosJS));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoHomePlugin readEntity(Cursor cursor, int offset) {
        // offset+3 is parsed only when not NULL, so a NULL column yields a null list and never
        // reaches the converter.
        VideoHomePlugin entity = new VideoHomePlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bannerHomeJS
            cursor.isNull(offset + 3) ? null : videosJSConverter.convertToEntityProperty(cursor.getString(offset + 3)) // videosJS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoHomePlugin entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBannerHomeJS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Sets a list newly parsed from the stored JSON; a NULL column sets null.
        entity.setVideosJS(cursor.isNull(offset + 3) ? null : videosJSConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(VideoHomePlugin entity, long rowId) {
        // Assigns the row id from the insert, e.g. 9 sets id to 9, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoHomePlugin entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoHomePlugin entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
