package androidx.base;

import android.content.Context;

import com.selbenix.app.greendao.gen.DaoMaster;

/**
 * Holds the app's one greenDAO session, opened on the database file by {@link #init(Context)}.
 */
public class DaoManager {
    private static final String DB_NAME = "selbenix.db";
    private static final DaoManager instance = new DaoManager();

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
