package com.caltania.hometrain.business.personal.model;

/**
 * Push device registration payload. Every field is a String and stays null unless set.
 */
public class DeviceRegisterRequest {
    public String token;
    public String uid;
    public String appType;
    public String model;
    public String osVersion;
    public String appVersion;
}
