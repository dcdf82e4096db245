/*
 * Maps BeanVideoHistory to table BEAN_VIDEO_HISTORY with the String id as the key, in the same way
 * BeanVideoDao maps BeanVideo. Each property ordinal sets the column position in createTable, the
 * bind index (ordinal + 1) and the cursor column (offset + ordinal). With no AREA column, every
 * ordinal after Category is one lower than in BeanVideoDao: Date is 7 here but 8 there, so the two
 * DAOs cannot share index constants. There is no VIEW_TIME column, so the table has eleven
 * columns.
 */
package net.obdera.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for BeanVideoHistory, keyed by the video id in column "ID".
 */
public class BeanVideoHistoryDao extends AbstractDao<BeanVideoHistory, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BEAN_VIDEO_HISTORY";

    /**
     * Ordinal order is the column order of createTable; Id alone is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property VideoUrl = new Property(1, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        public final static Property Author = new Property(5, String.class, "author", false, "AUTHOR");
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property Finished = new Property(8, String.class, "finished", false, "FINISHED");
        public final static Property LatestSerials = new Property(9, String.class, "latestSerials", false, "LATEST_SERIALS");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public BeanVideoHistoryDao(DaoConfig config) {
        super(config);
    }

    public BeanVideoHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing false fails if the table already exists; OpenHelper.onCreate passes false on a new
     * database.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BEAN_VIDEO_HISTORY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"VIDEO_URL\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"COVER\" TEXT," +
                "\"INTRO\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"CATEGORY\" TEXT," +
                "\"DATE\" TEXT," +
                "\"FINISHED\" TEXT," +
                "\"LATEST_SERIALS\" TEXT," +
                "\"UPDATE_TIME\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, a missing table raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEAN_VIDEO_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * Bindings are cleared first because skipped nulls would otherwise keep values from the
     * previous entity on a reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BeanVideoHistory entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(2, videoUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        String finished = entity.getFinished();
        if (finished != null) {
            stmt.bindString(9, finished);
        }

        String latestSerials = entity.getLatestSerials();
        if (latestSerials != null) {
            stmt.bindString(10, latestSerials);
        }
        // Index 11 is ordinal 10 plus one, the last column.
        stmt.bindLong(11, entity.getUpdateTime());
    }

    /**
     * Must mirror the DatabaseStatement variant index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BeanVideoHistory entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(2, videoUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        String finished = entity.getFinished();
        if (finished != null) {
            stmt.bindString(9, finished);
        }

        String latestSerials = entity.getLatestSerials();
        if (latestSerials != null) {
            stmt.bindString(10, latestSerials);
        }
        stmt.bindLong(11, entity.getUpdateTime());
    }

    /**
     * Key is the first column of this entity's block in the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * With offset 0, Date is column 7 and UpdateTime column 10; UpdateTime needs no null check
     * because its column is NOT NULL.
     */
    @Override
    public BeanVideoHistory readEntity(Cursor cursor, int offset) {
        BeanVideoHistory entity = new BeanVideoHistory(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.getLong(offset + 10)
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, used when an entity is
     * refreshed.
     */
    @Override
    public void readEntity(Cursor cursor, BeanVideoHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVideoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFinished(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatestSerials(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
    }

    /**
     * The row id is ignored because the key is the video id already in the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(BeanVideoHistory entity, long rowId) {
        return entity.getId();
    }

    /**
     * Null-safe, returning null for a null entity.
     */
    @Override
    public String getKey(BeanVideoHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * entity must not be null.
     */
    @Override
    public boolean hasKey(BeanVideoHistory entity) {
        return entity.getId() != null;
    }

    /**
     * Allows update and refresh of loaded history entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
