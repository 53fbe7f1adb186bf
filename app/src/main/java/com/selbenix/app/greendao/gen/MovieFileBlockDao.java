/*
 * Maps MovieFileBlock objects to rows of MOVIE_FILE_BLOCK and back, with create, drop, bind and
 * read steps all keyed on the Properties ordinals. Each row carries a MOVIE_FILE_ID naming its
 * parent. queryMovieFileBlocks lists the rows for one parent id through a query built once and
 * then copied per thread. This DAO keeps no DaoSession field and does not override attachEntity.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.download.file.bean.MovieFileBlock;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "MOVIE_FILE_BLOCK".
*/
public class MovieFileBlockDao extends AbstractDao<MovieFileBlock, Long> {

    public static final String TABLENAME = "MOVIE_FILE_BLOCK";

    /**
     * Properties of entity MovieFileBlock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor offsets and, plus one, as bind indexes, so their order must
         * match the CREATE TABLE columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A nullable Long, so a block can be stored without a parent. Such a row never matches a
         * lookup by a non-null parent id in queryMovieFileBlocks.
         */
        public final static Property MovieFileID = new Property(1, Long.class, "movieFileID", false, "MOVIE_FILE_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSrc = new Property(3, String.class, "fileSrc", false, "FILE_SRC");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Headers = new Property(5, String.class, "headers", false, "HEADERS");
        public final static Property Progress = new Property(6, int.class, "progress", false, "PROGRESS");
        public final static Property EndLength = new Property(7, Long.class, "endLength", false, "END_LENGTH");
        public final static Property CurrentLocation = new Property(8, Long.class, "currentLocation", false, "CURRENT_LOCATION");
        public final static Property StratLength = new Property(9, Long.class, "stratLength", false, "STRAT_LENGTH");
        public final static Property Length = new Property(10, Long.class, "length", false, "LENGTH");
        public final static Property Mode = new Property(11, int.class, "mode", false, "MODE");
    }

    /**
     * Built lazily on the first call to queryMovieFileBlocks and then shared. Its creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<MovieFileBlock> movieFile_MovieFileBlocksQuery;

    public MovieFileBlockDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class only; this DAO keeps no reference to it.
     */
    public MovieFileBlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the CREATE fail on an existing table, while IF NOT EXISTS
        // makes it a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the row with
        // the highest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_FILE_BLOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOVIE_FILE_ID\" INTEGER," + // 1: movieFileID
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_SRC\" TEXT," + // 3: fileSrc
                "\"URL\" TEXT," + // 4: url
                "\"HEADERS\" TEXT," + // 5: headers
                "\"PROGRESS\" INTEGER NOT NULL ," + // 6: progress
                "\"END_LENGTH\" INTEGER," + // 7: endLength
                "\"CURRENT_LOCATION\" INTEGER," + // 8: currentLocation
                "\"STRAT_LENGTH\" INTEGER," + // 9: stratLength
                "\"LENGTH\" INTEGER," + // 10: length
                "\"MODE\" INTEGER NOT NULL );"); // 11: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_FILE_BLOCK\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MovieFileBlock entity) {
        // Required because null fields are skipped, not bound. Clearing resets every parameter to
        // NULL so nothing carries over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound as parameter 2 (ordinal 1 plus one). A null parent id leaves the column NULL.
        Long movieFileID = entity.getMovieFileID();
        if (movieFileID != null) {
            stmt.bindLong(2, movieFileID);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(4, fileSrc);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(6, headers);
        }
 
        // Progress and mode are primitive ints mapped to NOT NULL columns, so they are always
        // bound, zero included.
        stmt.bindLong(7, entity.getProgress());
 
        Long endLength = entity.getEndLength();
        if (endLength != null) {
            stmt.bindLong(8, endLength);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(9, currentLocation);
        }
 
        Long stratLength = entity.getStratLength();
        if (stratLength != null) {
            stmt.bindLong(10, stratLength);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(11, length);
        }
 
        stmt.bindLong(12, entity.getMode());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MovieFileBlock entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must change
        // together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long movieFileID = entity.getMovieFileID();
        if (movieFileID != null) {
            stmt.bindLong(2, movieFileID);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(4, fileSrc);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(6, headers);
        }
 
        stmt.bindLong(7, entity.getProgress());
 
        Long endLength = entity.getEndLength();
        if (endLength != null) {
            stmt.bindLong(8, endLength);
        }
 
        Long currentLocation = entity.getCurrentLocation();
        if (currentLocation != null) {
            stmt.bindLong(9, currentLocation);
        }
 
        Long stratLength = entity.getStratLength();
        if (stratLength != null) {
            stmt.bindLong(10, stratLength);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(11, length);
        }
 
        stmt.bindLong(12, entity.getMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's starting offset in the cursor; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MovieFileBlock readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 0, headers come from column 5 and
        // mode from column 11. NULL checks guard only the boxed fields, since progress and mode
        // come from NOT NULL columns.
        MovieFileBlock entity = new MovieFileBlock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // movieFileID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileSrc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headers
            cursor.getInt(offset + 6), // progress
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endLength
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // currentLocation
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // stratLength
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // length
            cursor.getInt(offset + 11) // mode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MovieFileBlock entity, int offset) {
        // Same mapping as the constructing readEntity, writing into an existing object instead.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMovieFileID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSrc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeaders(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.getInt(offset + 6));
        entity.setEndLength(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCurrentLocation(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStratLength(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLength(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMode(cursor.getInt(offset + 11));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MovieFileBlock entity, long rowId) {
        // rowId is the _id just assigned by SQLite, since _id is INTEGER PRIMARY KEY. Storing it
        // in the entity gives later updates and deletes the key to find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MovieFileBlock entity) {
        // Null-safe, unlike hasKey, which dereferences the entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieFileBlock entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "movieFileBlocks" to-many relationship of MovieFile. */
    public List<MovieFileBlock> queryMovieFileBlocks(Long movieFileID) {
        // Synchronizing on this DAO makes sure only one thread builds the cached query; later
        // calls skip the build.
        synchronized (this) {
            if (movieFile_MovieFileBlocksQuery == null) {
                QueryBuilder<MovieFileBlock> queryBuilder = queryBuilder();
                // eq(null) only reserves the single parameter at index 0. The real parent id is
                // set on each call below.
                queryBuilder.where(Properties.MovieFileID.eq(null));
                movieFile_MovieFileBlocksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting the parameter
        // here does not disturb the same query used on another thread.
        Query<MovieFileBlock> query = movieFile_MovieFileBlocksQuery.forCurrentThread();
        query.setParameter(0, movieFileID);
        // Returns every block whose MOVIE_FILE_ID equals the given id, or an empty list when none
        // match.
        return query.list();
    }

}
