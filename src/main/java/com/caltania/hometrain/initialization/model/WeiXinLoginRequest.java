/*
 * Login request body of WeChat profile strings: appid, openid, unionid, nickname, sex, city,
 * country and headimgurl.
 */
package com.caltania.hometrain.initialization.model;

public class WeiXinLoginRequest {
    public String appid;
    public String openid;
    /**
     * 用户统一标识。针对一个微信开放平台帐号下的应用，同一用户的 unionid 是唯一的
     */
    public String unionid;

    public String nickname;
    public String sex;
    public String city;
    public String country;
    public String headimgurl;
}
