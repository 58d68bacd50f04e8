package com.caltania.hometrain.vendor.utils;

import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.personal.model.DaoMaster;
import com.caltania.hometrain.business.personal.model.DaoSession;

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
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(YAKApplication.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
