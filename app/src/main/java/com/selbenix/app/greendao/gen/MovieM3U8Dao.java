/*
 * Maps MovieM3U8 objects to rows of the MOVIE_M3U8 SQLite table through greenDAO's AbstractDao,
 * keyed by a Long _id. The nine columns keep one order everywhere: the Properties ordinals, the
 * CREATE TABLE list, bind indices (ordinal plus one) and cursor positions (offset plus ordinal),
 * so a column change must be made in all of them together. When writing, the base class calls a
 * bindValues overload. When loading, it calls readKey and readEntity, and after an insert
 * updateKeyAfterInsert stores the new row id back in the entity. Entities attached to this DAO
 * also receive the DaoSession through attachEntity.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.download.m3u8.bean.MovieM3U8;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOVIE_M3U8".
*/
public class MovieM3U8Dao extends AbstractDao<MovieM3U8, Long> {

    public static final String TABLENAME = "MOVIE_M3U8";

    /**
     * Properties of entity MovieM3U8.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, and ordinal 0 is why readKey reads the column at
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property FilePath2 = new Property(3, String.class, "filePath2", false, "FILE_PATH2");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        /**
         * Declared int, so its column is NOT NULL and bindValues writes it unconditionally, unlike
         * the boxed Long and String properties that may be null.
         */
        public final static Property DownloadProgress = new Property(5, int.class, "downloadProgress", false, "DOWNLOAD_PROGRESS");
        public final static Property DownloadLenth = new Property(6, Long.class, "downloadLenth", false, "DOWNLOAD_LENTH");
        public final static Property Headers = new Property(7, String.class, "headers", false, "HEADERS");
        public final static Property Mode = new Property(8, int.class, "mode", false, "MODE");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity hands whatever is stored
     * here to each entity.
     */
    private DaoSession daoSession;

    public MovieM3U8Dao(DaoConfig config) {
        super(config);
    }
    
    public MovieM3U8Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MOVIE_M3U8" (...),
        // so running it against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_M3U8\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"FILE_PATH2\" TEXT," + // 3: filePath2
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"DOWNLOAD_PROGRESS\" INTEGER NOT NULL ," + // 5: downloadProgress
                "\"DOWNLOAD_LENTH\" INTEGER," + // 6: downloadLenth
                "\"HEADERS\" TEXT," + // 7: headers
                "\"MODE\" INTEGER NOT NULL );"); // 8: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent; dropping discards every stored
        // row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_M3U8\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MovieM3U8 entity) {
        // greenDAO reuses prepared statements across entities, so old bindings are cleared first;
        // a parameter skipped below for a null field then goes in as SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks a fresh rowid on insert, which
        // updateKeyAfterInsert copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String filePath2 = entity.getFilePath2();
        if (filePath2 != null) {
            stmt.bindString(4, filePath2);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        // Primitive fields have no null case; downloadProgress has ordinal 5 and so binds at index
        // 6.
        stmt.bindLong(6, entity.getDownloadProgress());
 
        Long downloadLenth = entity.getDownloadLenth();
        if (downloadLenth != null) {
            stmt.bindLong(7, downloadLenth);
        }
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(8, headers);
        }
 
        stmt.bindLong(9, entity.getMode());
    }

    /**
     * Same binding order as the DatabaseStatement overload, for a raw Android statement; any
     * change to one must be mirrored in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MovieM3U8 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String filePath2 = entity.getFilePath2();
        if (filePath2 != null) {
            stmt.bindString(4, filePath2);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        stmt.bindLong(6, entity.getDownloadProgress());
 
        Long downloadLenth = entity.getDownloadLenth();
        if (downloadLenth != null) {
            stmt.bindLong(7, downloadLenth);
        }
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(8, headers);
        }
 
        stmt.bindLong(9, entity.getMode());
    }

    @Override
    protected final void attachEntity(MovieM3U8 entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to reach related data; with the one-argument
        // constructor this passes null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor and is non-zero when other
        // columns come first; _id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MovieM3U8 readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 0, mode comes from column 8, the
        // last of the nine.
        MovieM3U8 entity = new MovieM3U8( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.getInt(offset + 5), // downloadProgress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // downloadLenth
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headers
            cursor.getInt(offset + 8) // mode
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place, overwriting every field, the id included, with the
     * row's values.
     */
    @Override
    public void readEntity(Cursor cursor, MovieM3U8 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt without an isNull check relies on the NOT NULL constraint on this column.
        entity.setDownloadProgress(cursor.getInt(offset + 5));
        entity.setDownloadLenth(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setHeaders(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMode(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MovieM3U8 entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row, which equals _id because _id is the
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieM3U8 entity) {
        // Returns null both for a null entity and for one that has not been saved.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieM3U8 entity) {
        // Unlike getKey, this dereferences the entity directly, so it must not be null; false
        // means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh loaded entities through the three-argument
        // readEntity instead of building new objects.
        return true;
    }
    
}
