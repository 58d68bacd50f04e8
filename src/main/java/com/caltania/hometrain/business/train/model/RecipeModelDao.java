/*
 * Maps RecipeModel objects to rows of the RECIPE_MODEL SQLite table through greenDAO's
 * AbstractDao, using a String primary key. Each of the forty fields has one fixed position, and
 * that position is used four ways: as the Property ordinal (0 to 39), as the column order in the
 * CREATE TABLE statement, as the 1-based parameter index in bindValues (ordinal plus one), and as
 * the cursor column offset in readKey and readEntity. Writing goes from the entity's getters into
 * bound statement parameters. Reading goes from cursor columns into the RecipeModel constructor or
 * its setters. ID is TEXT and NOT NULL, the two flags are INTEGER NOT NULL holding 0 or 1, and the
 * other thirty-seven columns are nullable TEXT.
 */
package com.caltania.hometrain.business.train.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caltania.hometrain.business.personal.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECIPE_MODEL".
*/
public class RecipeModelDao extends AbstractDao<RecipeModel, String> {

    /**
     * This is the table name greenDAO works with, but the SQL in createTable and dropTable spells
     * the same name out directly, so a rename has to change all three places.
     */
    public static final String TABLENAME = "RECIPE_MODEL";

    /**
     * Properties of entity RecipeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal must equal the column's position in createTable and the cursor
         * offset used by readEntity, so inserting a field in the middle shifts every later
         * ordinal, bind index and read offset.
         */
        public final static Property Body = new Property(0, String.class, "body", false, "BODY");
        public final static Property BusinessType = new Property(1, String.class, "businessType", false, "BUSINESS_TYPE");
        public final static Property CreateBy = new Property(2, String.class, "createBy", false, "CREATE_BY");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DianLiu = new Property(4, String.class, "dianLiu", false, "DIAN_LIU");
        public final static Property LimitDianLiu = new Property(5, String.class, "limitDianLiu", false, "LIMIT_DIAN_LIU");
        public final static Property Duan = new Property(6, String.class, "duan", false, "DUAN");
        public final static Property FaZhi = new Property(7, String.class, "faZhi", false, "FA_ZHI");
        public final static Property Logo = new Property(8, String.class, "logo", false, "LOGO");
        public final static Property MaiKuan = new Property(9, String.class, "maiKuan", false, "MAI_KUAN");
        public final static Property Memo = new Property(10, String.class, "memo", false, "MEMO");
        public final static Property OrgId = new Property(11, String.class, "orgId", false, "ORG_ID");
        public final static Property PinLv = new Property(12, String.class, "pinLv", false, "PIN_LV");
        public final static Property RecipeId = new Property(13, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property RecipeName = new Property(14, String.class, "recipeName", false, "RECIPE_NAME");
        public final static Property RecipeIndex = new Property(15, String.class, "recipeIndex", false, "RECIPE_INDEX");
        public final static Property RecipeType = new Property(16, String.class, "recipeType", false, "RECIPE_TYPE");
        public final static Property Sort = new Property(17, String.class, "sort", false, "SORT");
        public final static Property Tong = new Property(18, String.class, "tong", false, "TONG");
        public final static Property UpdateBy = new Property(19, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateTime = new Property(20, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property RecipeTime = new Property(21, String.class, "recipeTime", false, "RECIPE_TIME");
        public final static Property OriginalTime = new Property(22, String.class, "originalTime", false, "ORIGINAL_TIME");
        /**
         * Id is the only property with the primary-key flag set. Its ordinal 23 is why readKey
         * reads offset + 23 and bindValues binds the key as parameter 24 rather than 1.
         */
        public final static Property Id = new Property(23, String.class, "id", true, "ID");
        public final static Property DeviceCode = new Property(24, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property ServiceId = new Property(25, String.class, "serviceId", false, "SERVICE_ID");
        public final static Property ServiceName = new Property(26, String.class, "serviceName", false, "SERVICE_NAME");
        public final static Property ServiceType = new Property(27, String.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property TreatmentId = new Property(28, String.class, "treatmentId", false, "TREATMENT_ID");
        public final static Property CourseId = new Property(29, String.class, "courseId", false, "COURSE_ID");
        public final static Property CourseIndex = new Property(30, String.class, "courseIndex", false, "COURSE_INDEX");
        public final static Property TimeBegin = new Property(31, String.class, "timeBegin", false, "TIME_BEGIN");
        public final static Property TimeEnd = new Property(32, String.class, "timeEnd", false, "TIME_END");
        public final static Property Status = new Property(33, String.class, "status", false, "STATUS");
        public final static Property RecipeUrl = new Property(34, String.class, "recipeUrl", false, "RECIPE_URL");
        public final static Property RecipeVideo = new Property(35, String.class, "recipeVideo", false, "RECIPE_VIDEO");
        /**
         * The two boolean properties use the primitive type, matching their INTEGER NOT NULL
         * columns, so a value is always present: 1 for true, 0 for false.
         */
        public final static Property LastCourse = new Property(36, boolean.class, "lastCourse", false, "LAST_COURSE");
        public final static Property LastRecipe = new Property(37, boolean.class, "lastRecipe", false, "LAST_RECIPE");
        public final static Property Uid = new Property(38, String.class, "uid", false, "UID");
        /**
         * Remark is ordinal 39, the last of forty. A new property would take ordinal 40 and would
         * need a matching column in createTable, bind index 41 in both bindValues bodies, and
         * cursor offset + 40 in both readEntity methods.
         */
        public final static Property Remark = new Property(39, String.class, "remark", false, "REMARK");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to AbstractDao.
     */
    public RecipeModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands AbstractDao the DaoSession the DAO belongs to.
     */
    public RecipeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the contract for the whole class: the n-th column, counting from 0,
        // is Property ordinal n, bind parameter n + 1 and cursor offset + n. ID is declared TEXT
        // PRIMARY KEY NOT NULL, so SQLite rejects a write whose id parameter is left unbound.
        // LAST_COURSE and LAST_RECIPE are NOT NULL, which works because bindValues binds them
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_MODEL\" (" +
                "\"BODY\" TEXT," + // 0: body
                "\"BUSINESS_TYPE\" TEXT," + // 1: businessType
                "\"CREATE_BY\" TEXT," + // 2: createBy
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"DIAN_LIU\" TEXT," + // 4: dianLiu
                "\"LIMIT_DIAN_LIU\" TEXT," + // 5: limitDianLiu
                "\"DUAN\" TEXT," + // 6: duan
                "\"FA_ZHI\" TEXT," + // 7: faZhi
                "\"LOGO\" TEXT," + // 8: logo
                "\"MAI_KUAN\" TEXT," + // 9: maiKuan
                "\"MEMO\" TEXT," + // 10: memo
                "\"ORG_ID\" TEXT," + // 11: orgId
                "\"PIN_LV\" TEXT," + // 12: pinLv
                "\"RECIPE_ID\" TEXT," + // 13: recipeId
                "\"RECIPE_NAME\" TEXT," + // 14: recipeName
                "\"RECIPE_INDEX\" TEXT," + // 15: recipeIndex
                "\"RECIPE_TYPE\" TEXT," + // 16: recipeType
                "\"SORT\" TEXT," + // 17: sort
                "\"TONG\" TEXT," + // 18: tong
                "\"UPDATE_BY\" TEXT," + // 19: updateBy
                "\"UPDATE_TIME\" TEXT," + // 20: updateTime
                "\"RECIPE_TIME\" TEXT," + // 21: recipeTime
                "\"ORIGINAL_TIME\" TEXT," + // 22: originalTime
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 23: id
                "\"DEVICE_CODE\" TEXT," + // 24: deviceCode
                "\"SERVICE_ID\" TEXT," + // 25: serviceId
                "\"SERVICE_NAME\" TEXT," + // 26: serviceName
                "\"SERVICE_TYPE\" TEXT," + // 27: serviceType
                "\"TREATMENT_ID\" TEXT," + // 28: treatmentId
                "\"COURSE_ID\" TEXT," + // 29: courseId
                "\"COURSE_INDEX\" TEXT," + // 30: courseIndex
                "\"TIME_BEGIN\" TEXT," + // 31: timeBegin
                "\"TIME_END\" TEXT," + // 32: timeEnd
                "\"STATUS\" TEXT," + // 33: status
                "\"RECIPE_URL\" TEXT," + // 34: recipeUrl
                "\"RECIPE_VIDEO\" TEXT," + // 35: recipeVideo
                "\"LAST_COURSE\" INTEGER NOT NULL ," + // 36: lastCourse
                "\"LAST_RECIPE\" INTEGER NOT NULL ," + // 37: lastRecipe
                "\"UID\" TEXT," + // 38: uid
                "\"REMARK\" TEXT);"); // 39: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        // With true, the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity's getters, one parameter per column,
     * with index equal to Property ordinal + 1 because statement parameters are 1-based. A null
     * String field is skipped, which leaves its parameter unbound so SQLite stores NULL. The
     * SQLiteStatement overload below must bind exactly the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeModel entity) {
        // Clearing first matters when a statement is reused. Without it, a field that is null on
        // this entity would keep the value bound for the previous entity instead of becoming NULL,
        // because the null checks below skip that field.
        stmt.clearBindings();
 
        String body = entity.getBody();
        if (body != null) {
            // Parameter 1 is the first placeholder and corresponds to BODY, ordinal 0, the first
            // column in createTable.
            stmt.bindString(1, body);
        }
 
        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(2, businessType);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(3, createBy);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String dianLiu = entity.getDianLiu();
        if (dianLiu != null) {
            stmt.bindString(5, dianLiu);
        }
 
        String limitDianLiu = entity.getLimitDianLiu();
        if (limitDianLiu != null) {
            stmt.bindString(6, limitDianLiu);
        }
 
        String duan = entity.getDuan();
        if (duan != null) {
            stmt.bindString(7, duan);
        }
 
        String faZhi = entity.getFaZhi();
        if (faZhi != null) {
            stmt.bindString(8, faZhi);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(9, logo);
        }
 
        String maiKuan = entity.getMaiKuan();
        if (maiKuan != null) {
            stmt.bindString(10, maiKuan);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(11, memo);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(12, orgId);
        }
 
        String pinLv = entity.getPinLv();
        if (pinLv != null) {
            stmt.bindString(13, pinLv);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(14, recipeId);
        }
 
        String recipeName = entity.getRecipeName();
        if (recipeName != null) {
            stmt.bindString(15, recipeName);
        }
 
        String recipeIndex = entity.getRecipeIndex();
        if (recipeIndex != null) {
            stmt.bindString(16, recipeIndex);
        }
 
        String recipeType = entity.getRecipeType();
        if (recipeType != null) {
            stmt.bindString(17, recipeType);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(18, sort);
        }
 
        String tong = entity.getTong();
        if (tong != null) {
            stmt.bindString(19, tong);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(20, updateBy);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String recipeTime = entity.getRecipeTime();
        if (recipeTime != null) {
            stmt.bindString(22, recipeTime);
        }
 
        String originalTime = entity.getOriginalTime();
        if (originalTime != null) {
            stmt.bindString(23, originalTime);
        }
 
        // The key is bound at index 24, in the middle of the list rather than first. A null id
        // leaves this parameter unbound, and the NOT NULL constraint on ID then makes the write
        // fail.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(24, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(25, deviceCode);
        }
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(26, serviceId);
        }
 
        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(27, serviceName);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(28, serviceType);
        }
 
        String treatmentId = entity.getTreatmentId();
        if (treatmentId != null) {
            stmt.bindString(29, treatmentId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(30, courseId);
        }
 
        String courseIndex = entity.getCourseIndex();
        if (courseIndex != null) {
            stmt.bindString(31, courseIndex);
        }
 
        String timeBegin = entity.getTimeBegin();
        if (timeBegin != null) {
            stmt.bindString(32, timeBegin);
        }
 
        String timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindString(33, timeEnd);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(34, status);
        }
 
        String recipeUrl = entity.getRecipeUrl();
        if (recipeUrl != null) {
            stmt.bindString(35, recipeUrl);
        }
 
        String recipeVideo = entity.getRecipeVideo();
        if (recipeVideo != null) {
            stmt.bindString(36, recipeVideo);
        }
        // Flags are always bound, as 1L for true and 0L for false. This satisfies the NOT NULL
        // constraints and keeps indices 37 and 38 filled even right after clearBindings.
        stmt.bindLong(37, entity.getLastCourse() ? 1L: 0L);
        stmt.bindLong(38, entity.getLastRecipe() ? 1L: 0L);
 
        // After the two flags, the String fields resume. The numbering runs straight through the
        // booleans, so uid is ordinal 38 and parameter 39.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(39, uid);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(40, remark);
        }
    }

    /**
     * Performs the same binding sequence as the DatabaseStatement overload, but directly on
     * Android's SQLiteStatement. Any column that is added, removed or reordered has to change in
     * both bodies with identical indices, or one path will write values into the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeModel entity) {
        // As in the other overload, clearing ensures that a field skipped for being null ends up
        // NULL rather than holding an earlier entity's value.
        stmt.clearBindings();
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(1, body);
        }
 
        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(2, businessType);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(3, createBy);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String dianLiu = entity.getDianLiu();
        if (dianLiu != null) {
            stmt.bindString(5, dianLiu);
        }
 
        String limitDianLiu = entity.getLimitDianLiu();
        if (limitDianLiu != null) {
            stmt.bindString(6, limitDianLiu);
        }
 
        String duan = entity.getDuan();
        if (duan != null) {
            stmt.bindString(7, duan);
        }
 
        String faZhi = entity.getFaZhi();
        if (faZhi != null) {
            stmt.bindString(8, faZhi);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(9, logo);
        }
 
        String maiKuan = entity.getMaiKuan();
        if (maiKuan != null) {
            stmt.bindString(10, maiKuan);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(11, memo);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(12, orgId);
        }
 
        String pinLv = entity.getPinLv();
        if (pinLv != null) {
            stmt.bindString(13, pinLv);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(14, recipeId);
        }
 
        String recipeName = entity.getRecipeName();
        if (recipeName != null) {
            stmt.bindString(15, recipeName);
        }
 
        String recipeIndex = entity.getRecipeIndex();
        if (recipeIndex != null) {
            stmt.bindString(16, recipeIndex);
        }
 
        String recipeType = entity.getRecipeType();
        if (recipeType != null) {
            stmt.bindString(17, recipeType);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(18, sort);
        }
 
        String tong = entity.getTong();
        if (tong != null) {
            stmt.bindString(19, tong);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(20, updateBy);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String recipeTime = entity.getRecipeTime();
        if (recipeTime != null) {
            stmt.bindString(22, recipeTime);
        }
 
        String originalTime = entity.getOriginalTime();
        if (originalTime != null) {
            stmt.bindString(23, originalTime);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(24, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(25, deviceCode);
        }
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(26, serviceId);
        }
 
        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(27, serviceName);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(28, serviceType);
        }
 
        String treatmentId = entity.getTreatmentId();
        if (treatmentId != null) {
            stmt.bindString(29, treatmentId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(30, courseId);
        }
 
        String courseIndex = entity.getCourseIndex();
        if (courseIndex != null) {
            stmt.bindString(31, courseIndex);
        }
 
        String timeBegin = entity.getTimeBegin();
        if (timeBegin != null) {
            stmt.bindString(32, timeBegin);
        }
 
        String timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindString(33, timeEnd);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(34, status);
        }
 
        String recipeUrl = entity.getRecipeUrl();
        if (recipeUrl != null) {
            stmt.bindString(35, recipeUrl);
        }
 
        // Parameter 36 is the last String before the flags. Moving the flags would also change the
        // getShort positions used in both readEntity methods.
        String recipeVideo = entity.getRecipeVideo();
        if (recipeVideo != null) {
            stmt.bindString(36, recipeVideo);
        }
        stmt.bindLong(37, entity.getLastCourse() ? 1L: 0L);
        stmt.bindLong(38, entity.getLastRecipe() ? 1L: 0L);
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(39, uid);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            // Parameter 40 is the highest index bound, which equals the forty columns declared in
            // createTable.
            stmt.bindString(40, remark);
        }
    }

    /**
     * After an insert, AbstractDao passes in the SQLite row id. With a String key that row id is
     * not the key, so this method ignores rowId and returns the id the entity already holds.
     */
    @Override
    protected final String updateKeyAfterInsert(RecipeModel entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Null-safe: a null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(RecipeModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method dereferences entity without a null check, so the argument must be
     * non-null. An entity whose id was never set reports false.
     */
    @Override
    public boolean hasKey(RecipeModel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao treat the entity object as modifiable, so after an insert it
     * goes on to call updateKeyAfterInsert above on that object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads only the ID column, at ordinal 23, and returns null when the column is NULL. For a row
     * whose columns start at cursor position 0, this is column 23; with an offset of 40, it would
     * be column 63.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
    }
    
    @Override
    public RecipeModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from forty consecutive cursor columns starting at offset and passes
        // them in column order, so the argument order must match both createTable and the
        // RecipeModel constructor's parameter order. Each String column is checked with isNull
        // first because Android leaves getString on a NULL column implementation-defined; the
        // check makes SQL NULL become Java null. The flags are read with getShort and need no null
        // check, since their columns are NOT NULL.
        RecipeModel entity = new RecipeModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // body
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // businessType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createBy
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dianLiu
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // limitDianLiu
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // duan
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faZhi
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // logo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // maiKuan
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // memo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // orgId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pinLv
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // recipeId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recipeName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recipeIndex
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // recipeType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sort
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tong
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // updateBy
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // updateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // recipeTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // originalTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // deviceCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // serviceId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // serviceName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // serviceType
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // treatmentId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // courseId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // courseIndex
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // timeBegin
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // timeEnd
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // status
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // recipeUrl
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // recipeVideo
            cursor.getShort(offset + 36) != 0, // lastCourse
            cursor.getShort(offset + 37) != 0, // lastRecipe
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // uid
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // remark
        );
        // The object is returned without being attached to anything; nothing in this method
        // registers it with a session.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same column positions. No field keeps
     * its old value, because a NULL column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, RecipeModel entity, int offset) {
        entity.setBody(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBusinessType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateBy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDianLiu(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLimitDianLiu(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuan(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFaZhi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMaiKuan(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMemo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrgId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPinLv(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecipeId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecipeName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecipeIndex(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRecipeType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSort(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTong(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdateBy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRecipeTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOriginalTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Setting id from offset + 23, the same position readKey reads, replaces the entity's key
        // too, so the passed object takes on this row's identity.
        entity.setId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDeviceCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setServiceId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setServiceName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setServiceType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTreatmentId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCourseId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCourseIndex(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTimeBegin(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTimeEnd(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setStatus(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRecipeUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRecipeVideo(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Any non-zero value counts as true, so the 1 written by bindValues reads back as true and
        // the 0 reads back as false.
        entity.setLastCourse(cursor.getShort(offset + 36) != 0);
        entity.setLastRecipe(cursor.getShort(offset + 37) != 0);
        entity.setUid(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // The last column is at offset + 39, so a cursor row must hold at least offset + 40
        // columns for this method to read a whole entity.
        entity.setRemark(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
}
