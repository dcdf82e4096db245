/*
 * Defines the database schema for greenDAO: it creates or drops six tables, registers their DAO
 * classes and opens sessions that hand those DAOs out. The constructor registers each DAO class so
 * that its config lands in daoConfigMap, which newSession passes to DaoSession. OpenHelper builds
 * every table when Android first creates the database file. A new entity needs its DAO added to
 * createAllTables, dropAllTables and the constructor alike.
 */
package net.obdera.video.bean;

import android.content.Context;
import android.util.Log;

import net.obdera.video.bean.local.LBeanSearchHistoryDao;
import net.obdera.video.bean.local.LBeanUpdateAlertDao;
import net.obdera.video.bean.local.LBeanVideoRecordDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes Android call onUpgrade
     * on the helper subclass for existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * None of the shown tables has a foreign key, so the order of creation here is not a
     * constraint.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BeanUserDao.createTable(db, ifNotExists);
        BeanVideoDao.createTable(db, ifNotExists);
        BeanVideoHistoryDao.createTable(db, ifNotExists);
        LBeanSearchHistoryDao.createTable(db, ifNotExists);
        LBeanUpdateAlertDao.createTable(db, ifNotExists);
        LBeanVideoRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BeanUserDao.dropTable(db, ifExists);
        BeanVideoDao.dropTable(db, ifExists);
        BeanVideoHistoryDao.dropTable(db, ifExists);
        LBeanSearchHistoryDao.dropTable(db, ifExists);
        LBeanUpdateAlertDao.dropTable(db, ifExists);
        LBeanVideoRecordDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO; a DAO left out here cannot be
     * obtained from a DaoSession.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BeanUserDao.class);
        registerDaoClass(BeanVideoDao.class);
        registerDaoClass(BeanVideoHistoryDao.class);
        registerDaoClass(LBeanSearchHistoryDao.class);
        registerDaoClass(LBeanUpdateAlertDao.class);
        registerDaoClass(LBeanVideoRecordDao.class);
    }

    /**
     * Session scope means loading the same key twice within one session returns the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates every table on a new database; upgrades are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Fixes the version at SCHEMA_VERSION so subclasses need only a context and a file name.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * false is used because a newly created database has no tables; if one did exist, creating
         * it would raise an error.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
