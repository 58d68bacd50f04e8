/*
 * Keeps the current login response in memory as a singleton and mirrors it to a GreenDao table
 * that holds at most one row.
 */
package com.caltania.hometrain.vendor.utils;

import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.LoginResponseDataDao;
import com.caltania.hometrain.server.RequestHeader;

import java.util.List;

public class UserUtil
{
    private static final UserUtil instance = new UserUtil();

    public static UserUtil getInstance()
    {
        return instance;
    }

    public LoginResponseData loginResp;

    private UserUtil()
    {
        List<LoginResponseData> list = GreenDaoManager.getInstance()
                .getDaoSession()
                .getLoginResponseDataDao()
                .queryBuilder()
                .list();
        // With an empty table loginResp stays null until setLoginResp is called, so readers must
        // handle a missing login.
        if (!list.isEmpty())
        {
            loginResp = list.get(0);
        }
    }

    public void setLoginResp(LoginResponseData loginData)
    {
        this.loginResp = loginData;
        LoginResponseDataDao userInfoDao = GreenDaoManager.getInstance()
                .getDaoSession()
                .getLoginResponseDataDao();
        // Deleting every row before inserting keeps only the latest login. The request header is
        // then reset so that later requests are built from the new data.
        userInfoDao.deleteAll();
        userInfoDao.insertOrReplace(loginResp);
        RequestHeader.getInstance().reset();
    }

}
