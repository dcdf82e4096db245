/*
 * Maps LBeanVideoRecord to LBEAN_VIDEO_RECORD, which has a text primary key ID plus non-null
 * ROUTE, PAGE and UPDATE_TIME. bindValues fills statement parameters 1 to 4 in the order of the
 * Properties ordinals. readKey and readEntity take the same columns from a cursor starting at
 * offset, so a row can be read out of a wider result. Because the key is the URL text rather than
 * a rowid, inserting or replacing a record for a URL already stored rewrites that one row.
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
 * DAO for LBeanVideoRecord, keyed by the video URL in column "ID".
 */
public class LBeanVideoRecordDao extends AbstractDao<LBeanVideoRecord, String> {

    public static final String TABLENAME = "LBEAN_VIDEO_RECORD";

    public static class Properties {
        /**
         * Ordinals 0 to 3 fix both the bind positions (ordinal + 1) and the cursor columns (offset
         * + ordinal); ROUTE at ordinal 1 is parameter 2 and cursor column offset + 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Route = new Property(1, int.class, "route", false, "ROUTE");
        public final static Property Page = new Property(2, int.class, "page", false, "PAGE");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public LBeanVideoRecordDao(DaoConfig config) {
        super(config);
    }

    public LBeanVideoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LBEAN_VIDEO_RECORD\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ROUTE\" INTEGER NOT NULL ," +
                "\"PAGE\" INTEGER NOT NULL ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LBEAN_VIDEO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LBeanVideoRecord entity) {
        // Cleared first because the statement is reused and a null id is not bound below, which
        // would otherwise leave the last record's id in parameter 1.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRoute());
        stmt.bindLong(3, entity.getPage());
        stmt.bindLong(4, entity.getUpdateTime());
    }

    /**
     * Mirrors the overload above for the Android statement type; a change to one must be made to
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LBeanVideoRecord entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRoute());
        stmt.bindLong(3, entity.getPage());
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LBeanVideoRecord readEntity(Cursor cursor, int offset) {
        // A NULL in ID comes back as a null id; route and page are read with getInt to match the
        // int fields.
        LBeanVideoRecord entity = new LBeanVideoRecord(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getLong(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LBeanVideoRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoute(cursor.getInt(offset + 1));
        entity.setPage(cursor.getInt(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
    }

    /**
     * The rowid SQLite assigns is not this table's key, so the id already on the entity is
     * returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(LBeanVideoRecord entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(LBeanVideoRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LBeanVideoRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
