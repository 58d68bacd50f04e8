/*
 * Holds a login result: a needRealName flag kept as a string, the session token, and nested user
 * and organization details. LoginResponseDataDao saves it as one table row through these getters
 * and setters, writing the nested objects as JSON text via their converters.
 */
package com.caltania.hometrain.initialization.model;

public class LoginResponseData {

    public String needRealName;
    public String token;
    public LoginResponseDataUserinfo userInfo;
    public LoginResponseDataOrginfo orgInfo;

    /**
     * Argument order matches columns 0 to 3, which readEntity relies on when it builds an entity
     * from a cursor.
     */
    public LoginResponseData(String needRealName, String token, LoginResponseDataUserinfo userInfo, LoginResponseDataOrginfo orgInfo) {
        this.needRealName = needRealName;
        this.token = token;
        this.userInfo = userInfo;
        this.orgInfo = orgInfo;
    }

    /**
     * Leaves every field null.
     */
    public LoginResponseData() {
    }

    public String getNeedRealName() {
        return this.needRealName;
    }
    public void setNeedRealName(String needRealName) {
        this.needRealName = needRealName;
    }
    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public LoginResponseDataUserinfo getUserInfo() {
        return this.userInfo;
    }
    public void setUserInfo(LoginResponseDataUserinfo userInfo) {
        this.userInfo = userInfo;
    }
    public LoginResponseDataOrginfo getOrgInfo() {
        return this.orgInfo;
    }
    public void setOrgInfo(LoginResponseDataOrginfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    @Override
    public String toString() {
        return "LoginResponseData{" +
                "needRealName='" + needRealName + '\'' +
                ", token='" + token + '\'' +
                ", userInfo=" + userInfo +
                ", orgInfo=" + orgInfo +
                '}';
    }
}
