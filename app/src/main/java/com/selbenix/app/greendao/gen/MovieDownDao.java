/*
 * Maps MovieDown objects to rows of MOVIE_DOWN and back for greenDAO's AbstractDao. createTable
 * and dropTable issue the table statements, the two bindValues overloads write an entity into an
 * insert or update statement, and the readEntity pair rebuild or refill an entity from a cursor
 * row. All of them rely on one column order: the ordinals in Properties, which must match the
 * CREATE TABLE text. Moving a column in one place without the others would read values into the
 * wrong fields. Entities attached through this DAO are also given the DaoSession passed to the
 * two-argument constructor.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.download.bean.MovieDown;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOVIE_DOWN".
*/
public class MovieDownDao extends AbstractDao<MovieDown, Long> {

    public static final String TABLENAME = "MOVIE_DOWN";

    /**
     * Properties of entity MovieDown.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal used as a cursor offset (and, plus one, as the bind
         * index), the Java type, the field name, a primary-key flag and the column name. Id is the
         * only key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodUrl = new Property(1, String.class, "vodUrl", false, "VOD_URL");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Speed = new Property(4, String.class, "speed", false, "SPEED");
        /**
         * Primitive int and long properties map to NOT NULL columns and are always bound, while
         * boxed Long and String ones may be NULL.
         */
        public final static Property Progress = new Property(5, int.class, "progress", false, "PROGRESS");
        public final static Property Length = new Property(6, Long.class, "length", false, "LENGTH");
        public final static Property CurrentLocation = new Property(7, Long.class, "currentLocation", false, "CURRENT_LOCATION");
        public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
        public final static Property FileSrc = new Property(9, String.class, "fileSrc", false, "FILE_SRC");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property Mode = new Property(11, int.class, "mode", false, "MODE");
        public final static Property MovieM3U8Id = new Property(12, long.class, "movieM3U8Id", false, "MOVIE_M3_U8_ID");
        public final static Property MovieFileId = new Property(13, long.class, "movieFileId", false, "MOVIE_FILE_ID");
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
        public final static Property ZmUrl = new Property(15, String.class, "zmUrl", false, "ZM_URL");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands null
     * to the entity.
     */
    private DaoSession daoSession;

    public MovieDownDao(DaoConfig config) {
        super(config);
    }
    
    public MovieDownDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks the id when none is
        // bound and may reuse the highest id after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_DOWN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VOD_URL\" TEXT," + // 1: vodUrl
                "\"IMG_URL\" TEXT," + // 2: imgUrl
                "\"TITLE\" TEXT," + // 3: title
                "\"SPEED\" TEXT," + // 4: speed
                "\"PROGRESS\" INTEGER NOT NULL ," + // 5: progress
                "\"LENGTH\" INTEGER," + // 6: length
                "\"CURRENT_LOCATION\" INTEGER," + // 7: currentLocation
                "\"TIME\" INTEGER," + // 8: time
                "\"FILE_SRC\" TEXT," + // 9: fileSrc
                "\"FILE_NAME\" TEXT," + // 10: fileName
                "\"MODE\" INTEGER NOT NULL ," + // 11: mode
                "\"MOVIE_M3_U8_ID\" INTEGER NOT NULL ," + // 12: movieM3U8Id
                "\"MOVIE_FILE_ID\" INTEGER NOT NULL ," + // 13: movieFileId
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"ZM_URL\" TEXT);"); // 15: zmUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_DOWN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MovieDown entity) {
        // Clearing first is needed because null fields are skipped rather than bound. Without it,
        // a value bound for the previous entity on this reused statement would be written again.
        stmt.clearBindings();
 
        // Bind indexes are the property ordinal plus one. A null id leaves parameter 1 NULL so
        // SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vodUrl = entity.getVodUrl();
        if (vodUrl != null) {
            stmt.bindString(2, vodUrl);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(5, speed);
        }
 
        // Progress is primitive, so it is bound unconditionally; 0 is stored as 0, not NULL.
        stmt.bindLong(6, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(8, currentLocation);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(10, fileSrc);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        stmt.bindLong(12, entity.getMode());
 
        stmt.bindLong(13, entity.getMovieM3U8Id());
 
        stmt.bindLong(14, entity.getMovieFileId());
 
        stmt.bindLong(15, entity.getType());
 
        String zmUrl = entity.getZmUrl();
        if (zmUrl != null) {
            stmt.bindString(16, zmUrl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MovieDown entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vodUrl = entity.getVodUrl();
        if (vodUrl != null) {
            stmt.bindString(2, vodUrl);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(5, speed);
        }
 
        stmt.bindLong(6, entity.getProgress());
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(8, currentLocation);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(10, fileSrc);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        stmt.bindLong(12, entity.getMode());
 
        stmt.bindLong(13, entity.getMovieM3U8Id());
 
        stmt.bindLong(14, entity.getMovieFileId());
 
        stmt.bindLong(15, entity.getType());
 
        String zmUrl = entity.getZmUrl();
        if (zmUrl != null) {
            stmt.bindString(16, zmUrl);
        }
    }

    @Override
    protected final void attachEntity(MovieDown entity) {
        // Runs the base attach first, then passes this DAO's session to the entity through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read relative to offset so the row may
        // start later in a wider cursor. A NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MovieDown readEntity(Cursor cursor, int offset) {
        // Arguments go in Properties order; for example, with offset 3 the title comes from cursor
        // column 6. NOT NULL columns are read with getInt or getLong directly. NULL checks guard
        // the boxed ones, so an absent length becomes null rather than 0.
        MovieDown entity = new MovieDown( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vodUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // speed
            cursor.getInt(offset + 5), // progress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // currentLocation
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileSrc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
            cursor.getInt(offset + 11), // mode
            cursor.getLong(offset + 12), // movieM3U8Id
            cursor.getLong(offset + 13), // movieFileId
            cursor.getInt(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // zmUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MovieDown entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpeed(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProgress(cursor.getInt(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCurrentLocation(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFileSrc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMode(cursor.getInt(offset + 11));
        entity.setMovieM3U8Id(cursor.getLong(offset + 12));
        entity.setMovieFileId(cursor.getLong(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        entity.setZmUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MovieDown entity, long rowId) {
        // The row id SQLite returns equals _id because _id is an INTEGER PRIMARY KEY, so it is
        // copied into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieDown entity) {
        // Unlike hasKey, this tolerates a null entity and returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieDown entity) {
        // Expects a non-null entity. An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
