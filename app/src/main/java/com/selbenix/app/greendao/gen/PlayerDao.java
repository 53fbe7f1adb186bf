/*
 * Stores Player records in the PLAYER table through greenDAO, as twelve columns keyed by an
 * auto-incremented Long _id. Writing goes through bindValues, which puts each property at
 * parameter ordinal plus one and leaves null boxed fields unbound so they are stored as SQL NULL.
 * Reading goes through readEntity, which takes each column at cursor offset plus ordinal. After an
 * insert, updateKeyAfterInsert copies the assigned row id into the entity so later updates and
 * deletes find the same row. Only click and snifferType are primitive ints mapped to NOT NULL
 * columns; every other column accepts NULL.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.bean.Player;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLAYER".
*/
public class PlayerDao extends AbstractDao<Player, Long> {

    public static final String TABLENAME = "PLAYER";

    /**
     * Properties of entity Player.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, which is why readKey looks only at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Primitive int, so its column is NOT NULL and a value of 0 is stored as 0, never as NULL.
         */
        public final static Property Click = new Property(3, int.class, "click", false, "CLICK");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property VodUrl = new Property(5, String.class, "vodUrl", false, "VOD_URL");
        public final static Property Host = new Property(6, String.class, "host", false, "HOST");
        public final static Property VodTitle = new Property(7, String.class, "vodTitle", false, "VOD_TITLE");
        /**
         * duration, currentPosition and recordTime are boxed Longs, so a missing value survives a
         * round trip as null instead of turning into 0.
         */
        public final static Property Duration = new Property(8, Long.class, "duration", false, "DURATION");
        public final static Property CurrentPosition = new Property(9, Long.class, "currentPosition", false, "CURRENT_POSITION");
        public final static Property RecordTime = new Property(10, Long.class, "recordTime", false, "RECORD_TIME");
        /**
         * Last property, ordinal 11, so it binds at index 12 and is read from offset + 11.
         */
        public final static Property SnifferType = new Property(11, int.class, "snifferType", false, "SNIFFER_TYPE");
    }

    public PlayerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session only goes to the base class; this DAO keeps no reference and loaded Player
     * objects are not given one.
     */
    public PlayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, letting setup code call this on every start without
        // failing once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"CLICK\" INTEGER NOT NULL ," + // 3: click
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"VOD_URL\" TEXT," + // 5: vodUrl
                "\"HOST\" TEXT," + // 6: host
                "\"VOD_TITLE\" TEXT," + // 7: vodTitle
                "\"DURATION\" INTEGER," + // 8: duration
                "\"CURRENT_POSITION\" INTEGER," + // 9: currentPosition
                "\"RECORD_TIME\" INTEGER," + // 10: recordTime
                "\"SNIFFER_TYPE\" INTEGER NOT NULL );"); // 11: snifferType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and all its rows; with ifExists false a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Player entity) {
        // Prepared statements are reused across entities, so stale values are cleared; a null
        // field skipped below is then stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite assign the key, which is then written back by
        // updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        // click has ordinal 3, so it binds at index 4; as an int it needs no null check.
        stmt.bindLong(4, entity.getClick());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
 
        String vodUrl = entity.getVodUrl();
        if (vodUrl != null) {
            stmt.bindString(6, vodUrl);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(7, host);
        }
 
        String vodTitle = entity.getVodTitle();
        if (vodTitle != null) {
            stmt.bindString(8, vodTitle);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(9, duration);
        }
 
        Long currentPosition = entity.getCurrentPosition();
        if (currentPosition != null) {
            stmt.bindLong(10, currentPosition);
        }
 
        Long recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindLong(11, recordTime);
        }
 
        // snifferType, ordinal 11, fills the twelfth and last parameter.
        stmt.bindLong(12, entity.getSnifferType());
    }

    /**
     * Same twelve bindings as the DatabaseStatement overload, for raw Android statements; the two
     * must stay in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Player entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        stmt.bindLong(4, entity.getClick());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
 
        String vodUrl = entity.getVodUrl();
        if (vodUrl != null) {
            stmt.bindString(6, vodUrl);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(7, host);
        }
 
        String vodTitle = entity.getVodTitle();
        if (vodTitle != null) {
            stmt.bindString(8, vodTitle);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(9, duration);
        }
 
        Long currentPosition = entity.getCurrentPosition();
        if (currentPosition != null) {
            stmt.bindLong(10, currentPosition);
        }
 
        Long recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindLong(11, recordTime);
        }
 
        stmt.bindLong(12, entity.getSnifferType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at the start of this entity's block, or null if the column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Player readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order from offset; with offset 0, click is column 3 and
        // snifferType column 11.
        Player entity = new Player( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // click
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vodUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // host
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vodTitle
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // currentPosition
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // recordTime
            cursor.getInt(offset + 11) // snifferType
        );
        return entity;
    }
     
    /**
     * Fills an existing Player from the row, replacing every field including the id; used when
     * refreshing an entity already in memory.
     */
    @Override
    public void readEntity(Cursor cursor, Player entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // click and snifferType are read with getInt and no isNull check because their columns are
        // NOT NULL.
        entity.setClick(cursor.getInt(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVodUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHost(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVodTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCurrentPosition(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRecordTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSnifferType(cursor.getInt(offset + 11));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Player entity, long rowId) {
        // rowId equals _id because an INTEGER PRIMARY KEY column is the rowid; the same value is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Player entity) {
        // A null entity yields null instead of throwing, the same result as an unsaved entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Player entity) {
        // Reads the id directly, so passing null throws; false means the entity has never been
        // inserted or given an id.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // true enables in-place refresh of loaded Player objects through the three-argument
        // readEntity.
        return true;
    }
    
}
