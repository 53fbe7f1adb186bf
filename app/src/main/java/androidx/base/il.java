/*
 * A singleton SQLite helper keeps two tables of the same shape, collect and record, each wrapped
 * by an inner a that lists rows, saves a row and deletes a row by id. d() must run once, after the
 * CatVod instance exists; until then c() returns null. The schema is created at version 1, and
 * onUpgrade has no steps.
 */
package androidx.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.github.teltezo.app.base.CatVod;

import java.util.ArrayList;
import java.util.List;

/** The app's database: collected VODs (e()) and watch history (f()), one zk row each. */
public class il extends SQLiteOpenHelper {
    /**
     * Null until d() runs; c() does not create it.
     */
    private static il instance;

    private final a collect = new a("collect");
    private final a record = new a("record");

    private il(Context context) {
        // The file opens on the first getReadableDatabase or getWritableDatabase call, and that is
        // when onCreate builds both tables.
        super(context, "cat_vod.db", null, 1);
    }

    public static void d() {
        instance = new il(CatVod.getInstance());
    }

    public static il c() {
        return instance;
    }

    public a e() {
        return collect;
    }

    public a f() {
        return record;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get the same columns, so one class a can read and write either.
        for (String table : new String[]{"collect", "record"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, vodId TEXT, sourceKey TEXT, name TEXT, pic TEXT, updateTime INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** One table of zk rows. */
    public class a {
        private final String table;

        a(String table) {
            this.table = table;
        }

        /** Newest first. */
        public List<zk> getAll() {
            List<zk> list = new ArrayList<>();
            // try-with-resources closes the cursor even if a column lookup throws.
            try (Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "updateTime DESC")) {
                while (cursor.moveToNext()) {
                    zk item = new zk();
                    item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    item.vodId = cursor.getString(cursor.getColumnIndexOrThrow("vodId"));
                    item.sourceKey = cursor.getString(cursor.getColumnIndexOrThrow("sourceKey"));
                    item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    item.pic = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
                    item.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("updateTime"));
                    list.add(item);
                }
            }
            return list;
        }

        /** Keeps the VOD as the newest row, replacing its earlier row (same vodId and sourceKey). */
        public void save(zk item) {
            SQLiteDatabase db = getWritableDatabase();
            // Deleting and then inserting gives the row a new id and a fresh updateTime, so getAll
            // lists it first; when there is no earlier row, the delete removes nothing.
            db.delete(table, "vodId = ? AND sourceKey = ?", new String[]{item.vodId, item.sourceKey});
            ContentValues values = new ContentValues();
            values.put("vodId", item.vodId);
            values.put("sourceKey", item.sourceKey);
            values.put("name", item.name);
            values.put("pic", item.pic);
            // The save time is always used, so any value already in item.updateTime is ignored.
            values.put("updateTime", System.currentTimeMillis());
            db.insert(table, null, values);
        }

        public void delete(int id) {
            // id is the autoincrement key read by getAll, not the vodId.
            getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
