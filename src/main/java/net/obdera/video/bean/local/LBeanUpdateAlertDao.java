/*
 * Maps LBeanUpdateAlert to LBEAN_UPDATE_ALERT, keyed by the integer UPDATE_ID and holding the
 * alert count and last alert time, all non-null. bindValues writes the three fields as parameters
 * 1 to 3 in Properties order, and readKey and readEntity read them back from the cursor starting
 * at offset. Because the key is a primitive long, every entity carries some key, 0 when never set.
 */
package net.obdera.video.bean.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.obdera.video.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for LBeanUpdateAlert, keyed by the update id.
 */
public class LBeanUpdateAlertDao extends AbstractDao<LBeanUpdateAlert, Long> {

    public static final String TABLENAME = "LBEAN_UPDATE_ALERT";

    public static class Properties {
        public final static Property UpdateId = new Property(0, long.class, "updateId", true, "UPDATE_ID");
        public final static Property AlertCount = new Property(1, int.class, "alertCount", false, "ALERT_COUNT");
        public final static Property LastAlertAt = new Property(2, long.class, "lastAlertAt", false, "LAST_ALERT_AT");
    }

    public LBeanUpdateAlertDao(DaoConfig config) {
        super(config);
    }

    public LBeanUpdateAlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UPDATE_ID is an INTEGER PRIMARY KEY, which SQLite uses as the rowid itself, so storing
        // update 42 gives the row rowid 42.
        db.execSQL("CREATE TABLE " + constraint + "\"LBEAN_UPDATE_ALERT\" (" +
                "\"UPDATE_ID\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"ALERT_COUNT\" INTEGER NOT NULL ," +
                "\"LAST_ALERT_AT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LBEAN_UPDATE_ALERT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LBeanUpdateAlert entity) {
        // No null checks are needed because all three fields are primitives; alertCount is widened
        // from int to long for bindLong.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUpdateId());
        stmt.bindLong(2, entity.getAlertCount());
        stmt.bindLong(3, entity.getLastAlertAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LBeanUpdateAlert entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUpdateId());
        stmt.bindLong(2, entity.getAlertCount());
        stmt.bindLong(3, entity.getLastAlertAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public LBeanUpdateAlert readEntity(Cursor cursor, int offset) {
        LBeanUpdateAlert entity = new LBeanUpdateAlert(
                cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getLong(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LBeanUpdateAlert entity, int offset) {
        entity.setUpdateId(cursor.getLong(offset + 0));
        entity.setAlertCount(cursor.getInt(offset + 1));
        entity.setLastAlertAt(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LBeanUpdateAlert entity, long rowId) {
        // rowId equals the bound UPDATE_ID because that column is the rowid, so writing it back
        // leaves a set id unchanged: an entity inserted with updateId 7 gets 7 again.
        entity.setUpdateId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LBeanUpdateAlert entity) {
        if (entity != null) {
            return entity.getUpdateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LBeanUpdateAlert entity) {
        // A primitive long key can never be null, so there is nothing to test, and this throws
        // UnsupportedOperationException for any entity; code using this DAO must not call hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
