/*
 * Maps LoginResponseData to the LOGIN_RESPONSE_DATA table with greenDAO: four TEXT columns in a
 * fixed order and no primary key. needRealName and token are stored as-is, while userInfo and
 * orgInfo pass through their JSON converters on write and back on read. Column order is shared by
 * the Properties ordinals, the CREATE TABLE statement, the 1-based bind indexes and the 0-based
 * cursor offsets, so an added or reordered field must change all four together.
 */
package com.caltania.hometrain.initialization.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltania.hometrain.business.personal.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_RESPONSE_DATA".
 */
public class LoginResponseDataDao extends AbstractDao<LoginResponseData, Void> {

    /**
     * Same name the createTable and dropTable statements spell out literally.
     */
    public static final String TABLENAME = "LOGIN_RESPONSE_DATA";
    /**
     * One converter per nested object for this DAO's lifetime, turning it into JSON text and back.
     */
    private final LoginResponseDataUserinfoConvert userInfoConverter = new LoginResponseDataUserinfoConvert();
    private final LoginResponseDataOrginfoConvert orgInfoConverter = new LoginResponseDataOrginfoConvert();
    /**
     * Properties of entity LoginResponseData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets used in readEntity; the nested objects are
         * declared as String because they are held as JSON text.
         */
        public final static Property NeedRealName = new Property(0, String.class, "needRealName", false, "NEED_REAL_NAME");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property UserInfo = new Property(2, String.class, "userInfo", false, "USER_INFO");
        public final static Property OrgInfo = new Property(3, String.class, "orgInfo", false, "ORG_INFO");
    }

    public LoginResponseDataDao(DaoConfig config) {
        super(config);
    }

    public LoginResponseDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls leave an existing table alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_RESPONSE_DATA\" (" + //
                "\"NEED_REAL_NAME\" TEXT," + // 0: needRealName
                "\"TOKEN\" TEXT," + // 1: token
                "\"USER_INFO\" TEXT," + // 2: userInfo
                "\"ORG_INFO\" TEXT);"); // 3: orgInfo
    }
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_RESPONSE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginResponseData entity) {
        // Statements can be reused across entities; clearing first leaves a null field as SQL NULL
        // instead of the previous entity's value. Bind indexes are 1-based, so token, ordinal 1,
        // binds at index 2.
        stmt.clearBindings();

        String needRealName = entity.getNeedRealName();
        if (needRealName != null) {
            stmt.bindString(1, needRealName);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        LoginResponseDataUserinfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            // Stored as the converter's JSON text; a null userInfo leaves the column NULL.
            stmt.bindString(3, userInfoConverter.convertToDatabaseValue(userInfo));
        }

        LoginResponseDataOrginfo orgInfo = entity.getOrgInfo();
        if (orgInfo != null) {
            stmt.bindString(4, orgInfoConverter.convertToDatabaseValue(orgInfo));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginResponseData entity) {
        stmt.clearBindings();

        String needRealName = entity.getNeedRealName();
        if (needRealName != null) {
            stmt.bindString(1, needRealName);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        LoginResponseDataUserinfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(3, userInfoConverter.convertToDatabaseValue(userInfo));
        }

        LoginResponseDataOrginfo orgInfo = entity.getOrgInfo();
        if (orgInfo != null) {
            stmt.bindString(4, orgInfoConverter.convertToDatabaseValue(orgInfo));
        }
    }

    /**
     * The table has no key column, so the key type is Void and no key is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public LoginResponseData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; each NULL column becomes
        // null, and only non-null text reaches the converters.
        LoginResponseData entity = new LoginResponseData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // needRealName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
                cursor.isNull(offset + 2) ? null : userInfoConverter.convertToEntityProperty(cursor.getString(offset + 2)), // userInfo
                cursor.isNull(offset + 3) ? null : orgInfoConverter.convertToEntityProperty(cursor.getString(offset + 3)) // orgInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginResponseData entity, int offset) {
        entity.setNeedRealName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserInfo(cursor.isNull(offset + 2) ? null : userInfoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setOrgInfo(cursor.isNull(offset + 3) ? null : orgInfoConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    /**
     * The row id from an insert is discarded, since there is no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(LoginResponseData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(LoginResponseData entity) {
        return null;
    }

    /**
     * No entity reports a key, matching getKey returning null.
     */
    @Override
    public boolean hasKey(LoginResponseData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
