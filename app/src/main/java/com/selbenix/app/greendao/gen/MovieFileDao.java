/*
 * Maps MovieFile objects to rows of MOVIE_FILE and back. The Properties ordinals set the single
 * column order shared by table creation, both statement-binding overloads and both cursor readers.
 * Entities attached through this DAO receive the DaoSession given to the two-argument constructor.
 * Any change to a column must be made in all of these places at once.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.download.file.bean.MovieFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOVIE_FILE".
*/
public class MovieFileDao extends AbstractDao<MovieFile, Long> {

    public static final String TABLENAME = "MOVIE_FILE";

    /**
     * Properties of entity MovieFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal order is the column order in CREATE TABLE and in both readEntity methods;
         * headers sit last at ordinal 8 and bind index 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSrc = new Property(2, String.class, "fileSrc", false, "FILE_SRC");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        public final static Property Length = new Property(5, Long.class, "length", false, "LENGTH");
        public final static Property CurrentLocation = new Property(6, Long.class, "currentLocation", false, "CURRENT_LOCATION");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property Headers = new Property(8, String.class, "headers", false, "HEADERS");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public MovieFileDao(DaoConfig config) {
        super(config);
    }
    
    public MovieFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is skipped for an existing table; with false it fails
        // on one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing an id, even one freed by deleting the newest
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"FILE_SRC\" TEXT," + // 2: fileSrc
                "\"URL\" TEXT," + // 3: url
                "\"PROGRESS\" INTEGER NOT NULL ," + // 4: progress
                "\"LENGTH\" INTEGER," + // 5: length
                "\"CURRENT_LOCATION\" INTEGER," + // 6: currentLocation
                "\"MODE\" INTEGER NOT NULL ," + // 7: mode
                "\"HEADERS\" TEXT);"); // 8: headers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_FILE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MovieFile entity) {
        // Null fields are skipped rather than bound, so clearing first keeps values from the
        // previous entity on this reused statement out of the new row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(3, fileSrc);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        // Progress and mode are primitive and always bound. The other fields are skipped when null
        // and so stay NULL.
        stmt.bindLong(5, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(6, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(7, currentLocation);
        }
 
        stmt.bindLong(8, entity.getMode());
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(9, headers);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MovieFile entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must be kept in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(3, fileSrc);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        stmt.bindLong(5, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(6, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(7, currentLocation);
        }
 
        stmt.bindLong(8, entity.getMode());
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(9, headers);
        }
    }

    @Override
    protected final void attachEntity(MovieFile entity) {
        // Runs the base attach first, then hands this DAO's session to the entity through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is read at the row's starting offset; a NULL value yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MovieFile readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus ordinal; with offset 2, the url comes from cursor
        // column 5 and headers from column 10. Progress and mode are read without NULL checks
        // because their columns are NOT NULL.
        MovieFile entity = new MovieFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileSrc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getInt(offset + 4), // progress
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // length
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // currentLocation
            cursor.getInt(offset + 7), // mode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // headers
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MovieFile entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileSrc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgress(cursor.getInt(offset + 4));
        entity.setLength(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCurrentLocation(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
        entity.setHeaders(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MovieFile entity, long rowId) {
        // The SQLite row id is the _id value because _id is INTEGER PRIMARY KEY, so it becomes the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieFile entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieFile entity) {
        // Expects a non-null entity; a null id marks one that has not been inserted.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
