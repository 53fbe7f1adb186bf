/*
 * Maps VideoInfoPlugin objects to the VIDEO_INFO_PLUGIN table for greenDAO's AbstractDao: an id
 * plus five script strings, each kept in its own TEXT column. bindValues writes them to statement
 * parameters 1 to 6, the readEntity methods read them from cursor columns offset to offset+5, and
 * updateKeyAfterInsert fills in the id after an insert. Properties, createTable and these methods
 * share one column order, so a change to one needs the same change in the others.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.plugin.bean.VideoInfoPlugin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_INFO_PLUGIN".
*/
public class VideoInfoPluginDao extends AbstractDao<VideoInfoPlugin, Long> {

    /**
     * Used by createTable and dropTable in its quoted form.
     */
    public static final String TABLENAME = "VIDEO_INFO_PLUGIN";

    /**
     * Properties of entity VideoInfoPlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag ties id to _id; ordinals 1 to 5 follow the script columns in
         * createTable order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoInfoJS = new Property(1, String.class, "videoInfoJS", false, "VIDEO_INFO_JS");
        public final static Property PlayersJS = new Property(2, String.class, "playersJS", false, "PLAYERS_JS");
        public final static Property DownloadsJS = new Property(3, String.class, "downloadsJS", false, "DOWNLOADS_JS");
        public final static Property VideolikeJS = new Property(4, String.class, "videolikeJS", false, "VIDEOLIKE_JS");
        public final static Property AnalysisJS = new Property(5, String.class, "analysisJS", false, "ANALYSIS_JS");
    }

    public VideoInfoPluginDao(DaoConfig config) {
        super(config);
    }
    
    public VideoInfoPluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each script column is nullable TEXT, so a plugin can store any subset of the five
        // scripts.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO_PLUGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_INFO_JS\" TEXT," + // 1: videoInfoJS
                "\"PLAYERS_JS\" TEXT," + // 2: playersJS
                "\"DOWNLOADS_JS\" TEXT," + // 3: downloadsJS
                "\"VIDEOLIKE_JS\" TEXT," + // 4: videolikeJS
                "\"ANALYSIS_JS\" TEXT);"); // 5: analysisJS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO_PLUGIN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoInfoPlugin entity) {
        // Without clearing, a reused statement would write the previous entity's script into a
        // column whose field is null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index is ordinal plus one; a null id is left unbound so SQLite assigns it.
            stmt.bindLong(1, id);
        }
 
        String videoInfoJS = entity.getVideoInfoJS();
        if (videoInfoJS != null) {
            stmt.bindString(2, videoInfoJS);
        }
 
        String playersJS = entity.getPlayersJS();
        if (playersJS != null) {
            stmt.bindString(3, playersJS);
        }
 
        String downloadsJS = entity.getDownloadsJS();
        if (downloadsJS != null) {
            stmt.bindString(4, downloadsJS);
        }
 
        String videolikeJS = entity.getVideolikeJS();
        if (videolikeJS != null) {
            stmt.bindString(5, videolikeJS);
        }
 
        String analysisJS = entity.getAnalysisJS();
        if (analysisJS != null) {
            // analysisJS is last at parameter 6, matching column 5 in readEntity.
            stmt.bindString(6, analysisJS);
        }
    }

    /**
     * Binds the same six parameters as the DatabaseStatement overload; both must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VideoInfoPlugin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoInfoJS = entity.getVideoInfoJS();
        if (videoInfoJS != null) {
            stmt.bindString(2, videoInfoJS);
        }
 
        String playersJS = entity.getPlayersJS();
        if (playersJS != null) {
            stmt.bindString(3, playersJS);
        }
 
        String downloadsJS = entity.getDownloadsJS();
        if (downloadsJS != null) {
            stmt.bindString(4, downloadsJS);
        }
 
        String videolikeJS = entity.getVideolikeJS();
        if (videolikeJS != null) {
            stmt.bindString(5, videolikeJS);
        }
 
        String analysisJS = entity.getAnalysisJS();
        if (analysisJS != null) {
            stmt.bindString(6, analysisJS);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; a NULL _id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoInfoPlugin readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+5 in constructor order; with offset 0 that is columns 0 to 5. A
        // swap of two script columns here would load each script into the wrong field without any
        // error, since all are strings.
        VideoInfoPlugin entity = new VideoInfoPlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoInfoJS
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playersJS
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadsJS
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videolikeJS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // analysisJS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoInfoPlugin entity, int offset) {
        // Replaces all six fields, so a NULL column clears the script it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoInfoJS(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlayersJS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadsJS(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideolikeJS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnalysisJS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(VideoInfoPlugin entity, long rowId) {
        // Writes the insert's row id into the object, e.g. 12 sets id to 12, and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoInfoPlugin entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfoPlugin entity) {
        // Requires a non-null entity; true once id is set.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
