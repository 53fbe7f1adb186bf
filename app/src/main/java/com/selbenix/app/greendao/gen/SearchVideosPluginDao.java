/*
 * Maps SearchVideosPlugin objects to the SEARCH_VIDEOS_PLUGIN table for greenDAO's AbstractDao.
 * bindValues writes the id, search title, URL and script text into statement parameters 1 to 4,
 * and the readEntity methods read them back from cursor columns offset to offset+3. Those two
 * index ranges and the Properties ordinals must stay aligned. updateKeyAfterInsert fills in the
 * Long id after an insert.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.plugin.bean.SearchVideosPlugin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEARCH_VIDEOS_PLUGIN".
*/
public class SearchVideosPluginDao extends AbstractDao<SearchVideosPlugin, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SEARCH_VIDEOS_PLUGIN";

    /**
     * Properties of entity SearchVideosPlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable; id, with the key flag, maps to
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchTitle = new Property(1, String.class, "searchTitle", false, "SEARCH_TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property VideosJS = new Property(3, String.class, "videosJS", false, "VIDEOS_JS");
    }

    public SearchVideosPluginDao(DaoConfig config) {
        super(config);
    }
    
    public SearchVideosPluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three non-key columns are nullable TEXT, so a missing title, URL or script is stored
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_VIDEOS_PLUGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_TITLE\" TEXT," + // 1: searchTitle
                "\"URL\" TEXT," + // 2: url
                "\"VIDEOS_JS\" TEXT);"); // 3: videosJS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_VIDEOS_PLUGIN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SearchVideosPlugin entity) {
        // Clearing stops a reused statement from keeping the last entity's values for fields that
        // are null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchTitle = entity.getSearchTitle();
        if (searchTitle != null) {
            stmt.bindString(2, searchTitle);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            // videosJS is stored unchanged as one string, unlike VideoHomePlugin's list-valued
            // field of the same name.
            stmt.bindString(4, videosJS);
        }
    }

    /**
     * Keep in step with the DatabaseStatement overload so both statement types write the same row.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SearchVideosPlugin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchTitle = entity.getSearchTitle();
        if (searchTitle != null) {
            stmt.bindString(2, searchTitle);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(4, videosJS);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchVideosPlugin readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads columns 0 to 3; a NULL column becomes a null field rather than
        // an empty string.
        SearchVideosPlugin entity = new SearchVideosPlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // videosJS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchVideosPlugin entity, int offset) {
        // All four fields are replaced, including the id, so stale values do not survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideosJS(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SearchVideosPlugin entity, long rowId) {
        // Copies the insert's row id into the object, e.g. 3 sets id to 3, and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchVideosPlugin entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchVideosPlugin entity) {
        // Requires a non-null entity; true once id is set.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
