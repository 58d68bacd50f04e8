package com.caltania.hometrain.business.personal.model;

/**
 * Token for a direct client upload. url is the prefix that the returned key is appended to.
 */
public class UploadTokenResponseData {
    public String token;
    public String url;
}
