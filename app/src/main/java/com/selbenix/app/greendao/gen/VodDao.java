/*
 * Maps Vod entities to rows of the VOD SQLite table for greenDAO. Properties fixes each field's
 * ordinal and column name, createTable and dropTable manage the schema, the two bindValues methods
 * write an entity into a prepared statement, and the two readEntity methods read a cursor row
 * back. All four must agree on column order: property ordinal n is cursor column offset+n and
 * statement parameter n+1. The _id row id is the key: updateKeyAfterInsert copies a new rowId into
 * the entity, and hasKey and getKey read it back, so a Vod with a null id has no key.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.bean.Vod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO's key type is Long, backed by the _id column.
 */
public class VodDao extends AbstractDao<Vod, Long> {

    /**
     * The same quoted name is written literally in createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "VOD";

    /**
     * Properties of entity Vod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; ordinal 0 means cursor column offset+0
         * and bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Host = new Property(2, String.class, "host", false, "HOST");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Remarks = new Property(4, String.class, "remarks", false, "REMARKS");
        public final static Property ImgUrl = new Property(5, String.class, "imgUrl", false, "IMG_URL");
        public final static Property MaxImgUrl = new Property(6, String.class, "maxImgUrl", false, "MAX_IMG_URL");
        public final static Property Viewing_times = new Property(7, String.class, "viewing_times", false, "VIEWING_TIMES");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Score = new Property(9, String.class, "score", false, "SCORE");
        /**
         * A primitive boolean cannot be null, so its column is INTEGER NOT NULL and is always
         * bound as 1 or 0.
         */
        public final static Property IsCollection = new Property(10, boolean.class, "isCollection", false, "IS_COLLECTION");
        /**
         * Nullable Long, unlike isCollection, so its column has no NOT NULL constraint.
         */
        public final static Property SaveCollectionTime = new Property(11, Long.class, "saveCollectionTime", false, "SAVE_COLLECTION_TIME");
    }


    public VodDao(DaoConfig config) {
        super(config);
    }
    
    public VodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VOD" (...) and
        // does nothing when the table exists; with false, SQLite raises an error if it already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // URL is NOT NULL UNIQUE, so inserting a second Vod with an existing url fails with a
        // constraint error. AUTOINCREMENT keeps SQLite from reusing the row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VOD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"URL\" TEXT NOT NULL UNIQUE ," + // 1: url
                "\"HOST\" TEXT," + // 2: host
                "\"TITLE\" TEXT," + // 3: title
                "\"REMARKS\" TEXT," + // 4: remarks
                "\"IMG_URL\" TEXT," + // 5: imgUrl
                "\"MAX_IMG_URL\" TEXT," + // 6: maxImgUrl
                "\"VIEWING_TIMES\" TEXT," + // 7: viewing_times
                "\"CONTENT\" TEXT," + // 8: content
                "\"SCORE\" TEXT," + // 9: score
                "\"IS_COLLECTION\" INTEGER NOT NULL ," + // 10: isCollection
                "\"SAVE_COLLECTION_TIME\" INTEGER);"); // 11: saveCollectionTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Vod entity) {
        // The statement is reused between entities and null fields are skipped rather than bound.
        // Clearing first makes those skipped parameters NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // row id.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Bound without a null check because the URL column is NOT NULL; a null url here would not
        // produce a valid row.
        stmt.bindString(2, entity.getUrl());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(5, remarks);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }
 
        String maxImgUrl = entity.getMaxImgUrl();
        if (maxImgUrl != null) {
            stmt.bindString(7, maxImgUrl);
        }
 
        String viewing_times = entity.getViewing_times();
        if (viewing_times != null) {
            stmt.bindString(8, viewing_times);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(10, score);
        }
        // Stores true as 1 and false as 0. readEntity maps any non-zero value back to true.
        stmt.bindLong(11, entity.getIsCollection() ? 1L: 0L);
 
        Long saveCollectionTime = entity.getSaveCollectionTime();
        if (saveCollectionTime != null) {
            stmt.bindLong(12, saveCollectionTime);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Vod entity) {
        // Same binding as the SQLiteStatement overload, only for greenDAO's DatabaseStatement
        // wrapper; the two must change together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindString(2, entity.getUrl());
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(5, remarks);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }
 
        String maxImgUrl = entity.getMaxImgUrl();
        if (maxImgUrl != null) {
            stmt.bindString(7, maxImgUrl);
        }
 
        String viewing_times = entity.getViewing_times();
        if (viewing_times != null) {
            stmt.bindString(8, viewing_times);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(10, score);
        }
        stmt.bindLong(11, entity.getIsCollection() ? 1L: 0L);
 
        Long saveCollectionTime = entity.getSaveCollectionTime();
        if (saveCollectionTime != null) {
            stmt.bindLong(12, saveCollectionTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the row can also be read
        // from a cursor whose columns begin later.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vod readEntity(Cursor cursor, int offset) {
        // Arguments follow the Vod constructor's parameter order. Only url and isCollection skip
        // the isNull check, matching their NOT NULL columns.
        Vod entity = new Vod( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remarks
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maxImgUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // viewing_times
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // score
            cursor.getShort(offset + 10) != 0, // isCollection
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // saveCollectionTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vod entity, int offset) {
        // Refreshes an existing Vod in place, using the same column-to-field mapping as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemarks(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewing_times(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value, such as 1, reads as true; 0 reads as false.
        entity.setIsCollection(cursor.getShort(offset + 10) != 0);
        entity.setSaveCollectionTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Vod entity, long rowId) {
        // For example, the first insert into an empty table gets rowId 1, and that value becomes
        // the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vod entity) {
        // Returns null for a null entity, whereas hasKey requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Vod entity) {
        // The entity must be non-null, because getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows of this table, not only insert
        // them.
        return true;
    }
    
}
