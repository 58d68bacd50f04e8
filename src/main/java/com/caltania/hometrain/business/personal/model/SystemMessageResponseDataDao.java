package com.caltania.hometrain.business.personal.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_MESSAGE_RESPONSE_DATA".
 */
public class SystemMessageResponseDataDao extends AbstractDao<SystemMessageResponseData, Void> {

    /**
     * The table has no primary key. The key type is Void, getKey and readKey return null, and
     * hasKey is false, so nothing identifies a row.
     */
    public static final String TABLENAME = "SYSTEM_MESSAGE_RESPONSE_DATA";

    /**
     * Properties of entity SystemMessageResponseData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals must match the column order in createTable and the cursor offsets used in
         * readEntity.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property SendTime = new Property(2, String.class, "sendTime", false, "SEND_TIME");
    }

    public SystemMessageResponseDataDao(DaoConfig config) {
        super(config);
    }

    public SystemMessageResponseDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets a repeat call pass when the table already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_RESPONSE_DATA\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"CONTENT\" TEXT," + // 1: content
                "\"SEND_TIME\" TEXT);"); // 2: sendTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_RESPONSE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessageResponseData entity) {
        // Cleared first so a null field binds NULL rather than a value left from a previous entity
        // on a reused statement.
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            // Bind indexes are 1-based: each is the Property ordinal plus one.
            stmt.bindString(1, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(3, sendTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessageResponseData entity) {
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(3, sendTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SystemMessageResponseData readEntity(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, and +0 to +2 follow createTable's
        // order.
        SystemMessageResponseData entity = new SystemMessageResponseData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sendTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessageResponseData entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor path.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(SystemMessageResponseData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SystemMessageResponseData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SystemMessageResponseData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
