/*
 * Opens the greenDAO database "green-video-db" and keeps a single DaoSession for the whole app.
 * init must run before getDaoSession, which returns null until then. The helper's onUpgrade only
 * logs the version change and does no migration.
 */
package net.obdera.video.app2;

import android.content.Context;
import android.util.Log;

import net.obdera.video.bean.DaoMaster;
import net.obdera.video.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    private static DatabaseManager instance = new DatabaseManager();

    private DaoSession daoSession;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void init(Context c) {

        Database db = new DbOpenHelper(c, "green-video-db").getWritableDb();

        daoSession = new DaoMaster(db).newSession();

    }

    private class DbOpenHelper extends DaoMaster.OpenHelper {

        public DbOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.e("GreenDaoMagic", "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        }
    }

}
