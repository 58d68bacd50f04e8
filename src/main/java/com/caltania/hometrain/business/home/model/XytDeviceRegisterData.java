package com.caltania.hometrain.business.home.model;

/**
 * Both fields are strings. deviceId is noted as the MAC address.
 */
public class XytDeviceRegisterData {

    /**
     * "version": null,  //版本日期为别名
     */
    public String version;
    /**
     * "deviceId": null, //设备ID--mac地址
     */
    public String deviceId;
}
