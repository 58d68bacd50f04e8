/*
 * Lazily builds one greenDAO DaoSession over a writable hometrain.db. The synchronized getInstance
 * creates it on the first call and shares it afterwards.
 */
package com.caltania.hometrain.vendor.utils;

import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.personal.model.DaoMaster;
import com.caltania.hometrain.business.personal.model.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once, on first use.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "hometrain.db";
    private static GreenDaoManager instance;
    private final DaoSession daoSession;

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    private GreenDaoManager() {
        // A table that already exists is left as it is, so a column that a newer schema adds to an
        // existing table is not created here.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(YAKApplication.getContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // The stored rows stay: only the tables that a newer schema adds are created.
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening the writable database runs the create or upgrade step when needed, so the first
        // getInstance call does that work on the calling thread.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
