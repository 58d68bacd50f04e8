/*
 * Plain request body: public string fields for the caller's appid, openid or iosUserId, personal
 * details, mobile and SMS code.
 */
package com.caltania.hometrain.initialization.model;

public class RealNameRequest {
    public String appid;
    public String openid;
    public String iosUserId;

    public String name;
    public String birthDate;
    public String sex;
    public String certifyStatus;
    public String mobile;
    public String smsCode;

}
