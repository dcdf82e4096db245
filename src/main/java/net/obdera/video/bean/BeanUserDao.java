/*
 * Maps BeanUser entities to the BEAN_USER SQLite table for greenDAO. Properties names each column
 * with its index and type, createTable and dropTable manage the schema, the two bindValues methods
 * write an entity into an insert or update statement, and the two readEntity methods and readKey
 * rebuild entities and keys from cursor rows. All of these share one column order, from _id up to
 * IS_OFFICIAL, so adding, removing or reordering a column means changing Properties, the CREATE
 * statement, both bindValues and both readEntity methods together.
 */
package net.obdera.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BeanUserDao extends AbstractDao<BeanUser, Long> {

    public static final String TABLENAME = "BEAN_USER";

    public static class Properties {
        /**
         * Each Property's first argument is the column index: it equals the cursor offset step in
         * readEntity and is one less than the bind position in bindValues, so DaoId is index 0,
         * offset + 0 and bind position 1.
         */
        public final static Property DaoId = new Property(0, long.class, "daoId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CountryCode = new Property(2, int.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        public final static Property IsOfficial = new Property(9, boolean.class, "isOfficial", false, "IS_OFFICIAL");
    }

    public BeanUserDao(DaoConfig config) {
        super(config);
    }

    public BeanUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "BEAN_USER", so
        // calling it on an existing table does nothing; with false a second call fails because the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitives (_id, COUNTRY_CODE, CREATE_TIME, IS_OFFICIAL) are NOT NULL,
        // while text columns allow NULL, matching the null skips in bindValues and the isNull
        // checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"BEAN_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"USER_ID\" TEXT," +
                "\"COUNTRY_CODE\" INTEGER NOT NULL ," +
                "\"MOBILE\" TEXT," +
                "\"USERNAME\" TEXT," +
                "\"NICKNAME\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL ," +
                "\"TOKEN\" TEXT," +
                "\"IS_OFFICIAL\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEAN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BeanUser entity) {
        // Clearing comes first because a null string is skipped rather than bound; unbound
        // parameters are NULL in SQLite, but without the clear a reused statement would keep the
        // previous entity's value at that position.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDaoId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCountryCode());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        stmt.bindLong(8, entity.getCreateTime());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
        // The boolean is stored as 1 or 0, and readEntity maps any nonzero value back to true.
        stmt.bindLong(10, entity.getIsOfficial() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BeanUser entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDaoId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCountryCode());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        stmt.bindLong(8, entity.getCreateTime());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
        stmt.bindLong(10, entity.getIsOfficial() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public BeanUser readEntity(Cursor cursor, int offset) {
        // offset shifts every index when this entity's columns do not start at cursor column 0;
        // with offset 3, USER_ID is read from column 4 and IS_OFFICIAL from column 12.
        BeanUser entity = new BeanUser(
                cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getShort(offset + 9) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BeanUser entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form
        // above, so both must follow the same order.
        entity.setDaoId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryCode(cursor.getInt(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsOfficial(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BeanUser entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it the rowid, so writing rowId back
        // leaves daoId equal to the key of the row just inserted.
        entity.setDaoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeanUser entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getDaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeanUser entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
