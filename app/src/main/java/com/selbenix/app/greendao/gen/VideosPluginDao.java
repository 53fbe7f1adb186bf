/*
 * Maps VideosPlugin objects to rows of the VIDEOS_PLUGIN table for greenDAO and back. Column order
 * is one contract shared by every part: the Properties ordinals 0 to 6, the CREATE TABLE columns,
 * the 1-based bind indexes (ordinal plus one) and the cursor offsets read back, so adding or
 * moving a column means changing all four together. The two list fields, filtersJS and rewriteUrl,
 * go through StringListConverter into a single TEXT column and back. The rows of one plugin are
 * fetched by their VP_ID through a query that is built on first use and then cached.
 */
package com.selbenix.app.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.base.DaoSession;

import com.selbenix.app.plugin.bean.VideosPlugin;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "VIDEOS_PLUGIN".
*/
public class VideosPluginDao extends AbstractDao<VideosPlugin, Long> {

    public static final String TABLENAME = "VIDEOS_PLUGIN";

    /**
     * Properties of entity VideosPlugin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key, stored in the "_id" column; readKey reads it at cursor offset
         * + 0 and bindValues binds it at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Plugin this row belongs to; _queryPlugin_VideosPlugins selects rows by this column.
         */
        public final static Property VpId = new Property(1, Long.class, "vpId", false, "VP_ID");
        public final static Property TypeTitle = new Property(2, String.class, "typeTitle", false, "TYPE_TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * Declared as String because the column is TEXT, while on the entity it is a List<String>
         * converted by filtersJSConverter; RewriteUrl below works the same way.
         */
        public final static Property FiltersJS = new Property(4, String.class, "filtersJS", false, "FILTERS_JS");
        public final static Property VideosJS = new Property(5, String.class, "videosJS", false, "VIDEOS_JS");
        public final static Property RewriteUrl = new Property(6, String.class, "rewriteUrl", false, "REWRITE_URL");
    }

    /**
     * One converter per list column, used both when binding (list to text) and when reading (text
     * to list).
     */
    private final StringListConverter filtersJSConverter = new StringListConverter();
    private final StringListConverter rewriteUrlConverter = new StringListConverter();
    /**
     * Built by the first _queryPlugin_VideosPlugins call and reused after that; building it is
     * guarded by synchronizing on this DAO.
     */
    private Query<VideosPlugin> plugin_VideosPluginsQuery;

    public VideosPluginDao(DaoConfig config) {
        super(config);
    }
    
    public VideosPluginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds when the table already exists; with false
        // it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ever larger row ids and never reuse the id of
        // a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEOS_PLUGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VP_ID\" INTEGER," + // 1: vpId
                "\"TYPE_TITLE\" TEXT," + // 2: typeTitle
                "\"URL\" TEXT," + // 3: url
                "\"FILTERS_JS\" TEXT," + // 4: filtersJS
                "\"VIDEOS_JS\" TEXT," + // 5: videosJS
                "\"REWRITE_URL\" TEXT);"); // 6: rewriteUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEOS_PLUGIN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideosPlugin entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound, so clearing first is what makes a null field go in as SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one. A null id leaves _id NULL, so
            // SQLite assigns the row id, which updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }
 
        Long vpId = entity.getVpId();
        if (vpId != null) {
            stmt.bindLong(2, vpId);
        }
 
        String typeTitle = entity.getTypeTitle();
        if (typeTitle != null) {
            stmt.bindString(3, typeTitle);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        List<String> filtersJS = entity.getFiltersJS();
        if (filtersJS != null) {
            // The list is stored as one string; a null list leaves the column NULL, while an empty
            // list still goes through the converter.
            stmt.bindString(5, filtersJSConverter.convertToDatabaseValue(filtersJS));
        }
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(6, videosJS);
        }
 
        List<String> rewriteUrl = entity.getRewriteUrl();
        if (rewriteUrl != null) {
            stmt.bindString(7, rewriteUrlConverter.convertToDatabaseValue(rewriteUrl));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VideosPlugin entity) {
        // Same binding as the DatabaseStatement version above, for a raw Android SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long vpId = entity.getVpId();
        if (vpId != null) {
            stmt.bindLong(2, vpId);
        }
 
        String typeTitle = entity.getTypeTitle();
        if (typeTitle != null) {
            stmt.bindString(3, typeTitle);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        List<String> filtersJS = entity.getFiltersJS();
        if (filtersJS != null) {
            stmt.bindString(5, filtersJSConverter.convertToDatabaseValue(filtersJS));
        }
 
        String videosJS = entity.getVideosJS();
        if (videosJS != null) {
            stmt.bindString(6, videosJS);
        }
 
        List<String> rewriteUrl = entity.getRewriteUrl();
        if (rewriteUrl != null) {
            stmt.bindString(7, rewriteUrlConverter.convertToDatabaseValue(rewriteUrl));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideosPlugin readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order. A NULL column
        // becomes null, and stored list text is turned back into a List only when it is not NULL.
        VideosPlugin entity = new VideosPlugin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vpId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : filtersJSConverter.convertToEntityProperty(cursor.getString(offset + 4)), // filtersJS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videosJS
            cursor.isNull(offset + 6) ? null : rewriteUrlConverter.convertToEntityProperty(cursor.getString(offset + 6)) // rewriteUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideosPlugin entity, int offset) {
        // Same reads as above but into an existing entity, so every field is overwritten,
        // including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVpId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFiltersJS(cursor.isNull(offset + 4) ? null : filtersJSConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setVideosJS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRewriteUrl(cursor.isNull(offset + 6) ? null : rewriteUrlConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(VideosPlugin entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes find the
        // row by it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideosPlugin entity) {
        // Null-safe: a null entity has no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideosPlugin entity) {
        // True once an id is set, for example after an insert through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Allows greenDAO update and refresh calls on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "videosPlugins" to-many relationship of Plugin. */
    public List<VideosPlugin> _queryPlugin_VideosPlugins(Long vpId) {
        // The lock guards only the building of the shared query; each thread then works on its own
        // copy.
        synchronized (this) {
            if (plugin_VideosPluginsQuery == null) {
                QueryBuilder<VideosPlugin> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real VP_ID value is set on each call
                // below.
                queryBuilder.where(Properties.VpId.eq(null));
                plugin_VideosPluginsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to this thread, so setting the parameter here
        // cannot change another thread's pending query.
        Query<VideosPlugin> query = plugin_VideosPluginsQuery.forCurrentThread();
        query.setParameter(0, vpId);
        // Runs the query and loads every row whose VP_ID equals the given value.
        return query.list();
    }

}
