/*
 * Maps Request_Vod objects to rows of the REQUEST__VOD SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls these hooks to bind fields into statements, to build or refill objects from
 * cursor rows, and to read or assign the Long key. Properties, createTable, both bindValues
 * overloads and both readEntity methods share one column order: _id, content, message, status, add
 * time, update time. A column added or moved must change in all of them together.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.bean.Request_Vod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REQUEST__VOD".
*/
public class Request_VodDao extends AbstractDao<Request_Vod, Long> {

    /**
     * Spelled with two underscores; createTable and dropTable use the same name.
     */
    public static final String TABLENAME = "REQUEST__VOD";

    /**
     * Properties of entity Request_Vod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor column index read in readEntity and is one less than the
         * bind index in bindValues; the true flag marks request_id, stored as _id, as the key.
         */
        public final static Property Request_id = new Property(0, Long.class, "request_id", true, "_id");
        public final static Property Request_content = new Property(1, String.class, "request_content", false, "REQUEST_CONTENT");
        public final static Property Request_message = new Property(2, String.class, "request_message", false, "REQUEST_MESSAGE");
        public final static Property Request_status = new Property(3, Long.class, "request_status", false, "REQUEST_STATUS");
        public final static Property Request_addtime = new Property(4, Long.class, "request_addtime", false, "REQUEST_ADDTIME");
        public final static Property Request_updatetime = new Property(5, Long.class, "request_updatetime", false, "REQUEST_UPDATETIME");
    }

    public Request_VodDao(DaoConfig config) {
        super(config);
    }
    
    public Request_VodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call on an existing table do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means a row inserted with a NULL id gets a new SQLite row id that
        // is not reused after deletes; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST__VOD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: request_id
                "\"REQUEST_CONTENT\" TEXT," + // 1: request_content
                "\"REQUEST_MESSAGE\" TEXT," + // 2: request_message
                "\"REQUEST_STATUS\" INTEGER," + // 3: request_status
                "\"REQUEST_ADDTIME\" INTEGER," + // 4: request_addtime
                "\"REQUEST_UPDATETIME\" INTEGER);"); // 5: request_updatetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST__VOD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Request_Vod entity) {
        // A reused statement would otherwise keep values from the previous entity; after clearing,
        // any parameter skipped below for a null field is written as SQL NULL.
        stmt.clearBindings();
 
        Long request_id = entity.getRequest_id();
        if (request_id != null) {
            // Parameters are 1-based, so property ordinal 0 binds at 1; leaving a null id unbound
            // lets SQLite assign it on insert.
            stmt.bindLong(1, request_id);
        }
 
        String request_content = entity.getRequest_content();
        if (request_content != null) {
            stmt.bindString(2, request_content);
        }
 
        String request_message = entity.getRequest_message();
        if (request_message != null) {
            stmt.bindString(3, request_message);
        }
 
        Long request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindLong(4, request_status);
        }
 
        Long request_addtime = entity.getRequest_addtime();
        if (request_addtime != null) {
            stmt.bindLong(5, request_addtime);
        }
 
        Long request_updatetime = entity.getRequest_updatetime();
        if (request_updatetime != null) {
            stmt.bindLong(6, request_updatetime);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, so rows come out the same
     * whichever statement type AbstractDao uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Request_Vod entity) {
        stmt.clearBindings();
 
        Long request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindLong(1, request_id);
        }
 
        String request_content = entity.getRequest_content();
        if (request_content != null) {
            stmt.bindString(2, request_content);
        }
 
        String request_message = entity.getRequest_message();
        if (request_message != null) {
            stmt.bindString(3, request_message);
        }
 
        Long request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindLong(4, request_status);
        }
 
        Long request_addtime = entity.getRequest_addtime();
        if (request_addtime != null) {
            stmt.bindLong(5, request_addtime);
        }
 
        Long request_updatetime = entity.getRequest_updatetime();
        if (request_updatetime != null) {
            stmt.bindLong(6, request_updatetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id gives null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Request_Vod readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start: with 0 it reads columns 0 to 5, and with 6,
        // when six other columns come first, it reads columns 6 to 11.
        Request_Vod entity = new Request_Vod( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // request_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // request_content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // request_message
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // request_status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // request_addtime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // request_updatetime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Request_Vod entity, int offset) {
        // Every field, the id too, is overwritten, so a NULL column clears the old value instead
        // of keeping it.
        entity.setRequest_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRequest_content(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequest_message(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequest_status(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRequest_addtime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRequest_updatetime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Request_Vod entity, long rowId) {
        // Stores the row id of a fresh insert, e.g. 42 becomes request_id 42, so later updates and
        // deletes find the row.
        entity.setRequest_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Request_Vod entity) {
        if(entity != null) {
            return entity.getRequest_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Request_Vod entity) {
        // Unlike getKey this needs a non-null entity; it is true once an id is set by the caller
        // or by an insert.
        return entity.getRequest_id() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
