/*
 * Persists MovieTS rows in the MOVIE_TS table with greenDAO, keyed by an auto-incremented Long _id
 * and linked to a parent through the MID column. bindValues writes an entity into a prepared
 * statement at parameter index ordinal plus one. readEntity rebuilds an entity from a cursor at
 * offset plus ordinal, and updateKeyAfterInsert stores the new row id back after an insert.
 * _queryMovieM3U8_MovieTSList returns the rows whose MID equals a given parent id; it builds its
 * query once and gives each calling thread its own copy. Properties, createTable, both bindValues
 * overloads and both readEntity methods all share one column order.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.download.m3u8.bean.MovieTS;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "MOVIE_TS".
*/
public class MovieTSDao extends AbstractDao<MovieTS, Long> {

    public static final String TABLENAME = "MOVIE_TS";

    /**
     * Properties of entity MovieTS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nullable parent id; _queryMovieM3U8_MovieTSList filters on this column.
         */
        public final static Property Mid = new Property(1, Long.class, "mid", false, "MID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property DownloadProgress = new Property(5, int.class, "downloadProgress", false, "DOWNLOAD_PROGRESS");
        public final static Property DownloadLenth = new Property(6, Long.class, "downloadLenth", false, "DOWNLOAD_LENTH");
        public final static Property FileLenth = new Property(7, Long.class, "fileLenth", false, "FILE_LENTH");
        public final static Property Mode = new Property(8, int.class, "mode", false, "MODE");
    }

    /**
     * Built lazily on the first relation lookup and then shared; each call works on a per-thread
     * copy before setting its parameter.
     */
    private Query<MovieTS> movieM3U8_MovieTSListQuery;

    public MovieTSDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session only reaches the base class; this class keeps no reference to it and does not
     * override attachEntity.
     */
    public MovieTSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_TS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" INTEGER," + // 1: mid
                "\"URL\" TEXT," + // 2: url
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"DOWNLOAD_PROGRESS\" INTEGER NOT NULL ," + // 5: downloadProgress
                "\"DOWNLOAD_LENTH\" INTEGER," + // 6: downloadLenth
                "\"FILE_LENTH\" INTEGER," + // 7: fileLenth
                "\"MODE\" INTEGER NOT NULL );"); // 8: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_TS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MovieTS entity) {
        // Statements are reused between entities, so earlier bindings are wiped first and any
        // parameter left unbound below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long mid = entity.getMid();
        // A null mid stays unbound and is stored as NULL, which an equality test on MID never
        // matches, so such a row is absent from every relation list.
        if (mid != null) {
            stmt.bindLong(2, mid);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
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
 
        Long fileLenth = entity.getFileLenth();
        if (fileLenth != null) {
            stmt.bindLong(8, fileLenth);
        }
 
        // mode is the ninth column, so it binds at index 9 (ordinal 8 plus one) with no null
        // check.
        stmt.bindLong(9, entity.getMode());
    }

    /**
     * Mirrors the DatabaseStatement overload index for index, for raw Android statements; both
     * must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MovieTS entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(2, mid);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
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
 
        Long fileLenth = entity.getFileLenth();
        if (fileLenth != null) {
            stmt.bindLong(8, fileLenth);
        }
 
        stmt.bindLong(9, entity.getMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's block, returning null when it is
        // SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MovieTS readEntity(Cursor cursor, int offset) {
        // Values are read in column order starting at offset; with offset 3, mid is taken from
        // column 4 and mode from column 11.
        MovieTS entity = new MovieTS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.getInt(offset + 5), // downloadProgress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // downloadLenth
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // fileLenth
            cursor.getInt(offset + 8) // mode
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an already loaded object with the row's values, which is what an
     * entity refresh uses.
     */
    @Override
    public void readEntity(Cursor cursor, MovieTS entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check, because the column is NOT NULL; the same holds for mode below.
        entity.setDownloadProgress(cursor.getInt(offset + 5));
        entity.setDownloadLenth(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFileLenth(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMode(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MovieTS entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieTS entity) {
        // Null-tolerant: a null entity and an unsaved one both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieTS entity) {
        // Dereferences the entity without a null check; true only once an id has been set or
        // assigned by insert.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Allows greenDAO to update loaded MovieTS objects in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "movieTSList" to-many relationship of MovieM3U8. */
    public List<MovieTS> _queryMovieM3U8_MovieTSList(Long mid) {
        // The lock only guards the one-time build so two threads cannot both create the shared
        // query; running it happens outside the lock.
        synchronized (this) {
            if (movieM3U8_MovieTSListQuery == null) {
                QueryBuilder<MovieTS> queryBuilder = queryBuilder();
                // eq(null) only reserves the single positional parameter; setParameter(0, mid)
                // supplies its value on each call.
                queryBuilder.where(Properties.Mid.eq(null));
                movieM3U8_MovieTSListQuery = queryBuilder.build();
            }
        }
        // Setting a parameter on the shared Query would race between threads, so a thread-local
        // copy is taken first.
        Query<MovieTS> query = movieM3U8_MovieTSListQuery.forCurrentThread();
        query.setParameter(0, mid);
        // Loads all matching rows at once; a mid with no segments yields an empty list.
        return query.list();
    }

}
