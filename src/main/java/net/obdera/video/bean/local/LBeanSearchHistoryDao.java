/*
 * Maps LBeanSearchHistory to the LBEAN_SEARCH_HISTORY table, with the text column SEARCH_KEY as
 * primary key and UPDATED_AT as a non-null integer. Writes go through bindValues, which binds in
 * the column order fixed in Properties. Reads go through readKey and readEntity, which take the
 * same order from a cursor offset. Because the key is the word itself rather than a rowid, a
 * second insertOrReplace of the same word overwrites its row instead of adding one.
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
 * DAO for LBeanSearchHistory, keyed by the searched word, so insertOrReplace keeps one row per word.
 */
public class LBeanSearchHistoryDao extends AbstractDao<LBeanSearchHistory, String> {

    public static final String TABLENAME = "LBEAN_SEARCH_HISTORY";

    public static class Properties {
        /**
         * A Property's ordinal is its column position: 0 is bound to parameter 1 and read at
         * offset + 0. Reordering here means changing both bindValues and both readEntity methods
         * to match.
         */
        public final static Property SearchKey = new Property(0, String.class, "searchKey", true, "SEARCH_KEY");
        public final static Property UpdatedAt = new Property(1, long.class, "updatedAt", false, "UPDATED_AT");
    }

    public LBeanSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public LBeanSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so createTable(db, true) on a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LBEAN_SEARCH_HISTORY\" (" +
                "\"SEARCH_KEY\" TEXT PRIMARY KEY NOT NULL ," +
                "\"UPDATED_AT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LBEAN_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LBeanSearchHistory entity) {
        // The statement is reused for many entities. Clearing first matters because a null
        // searchKey is skipped below and would otherwise keep the previous entity's key.
        stmt.clearBindings();

        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(1, searchKey);
        }
        stmt.bindLong(2, entity.getUpdatedAt());
    }

    /**
     * Binds the same way as the DatabaseStatement overload above, for the Android statement type;
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LBeanSearchHistory entity) {
        stmt.clearBindings();

        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(1, searchKey);
        }
        stmt.bindLong(2, entity.getUpdatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LBeanSearchHistory readEntity(Cursor cursor, int offset) {
        LBeanSearchHistory entity = new LBeanSearchHistory(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getLong(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LBeanSearchHistory entity, int offset) {
        entity.setSearchKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdatedAt(cursor.getLong(offset + 1));
    }

    /**
     * rowId is ignored because with a text key the SQLite rowid is not the key; the key after an
     * insert is the word already on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(LBeanSearchHistory entity, long rowId) {
        return entity.getSearchKey();
    }

    @Override
    public String getKey(LBeanSearchHistory entity) {
        if (entity != null) {
            return entity.getSearchKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LBeanSearchHistory entity) {
        return entity.getSearchKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
