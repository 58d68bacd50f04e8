/*
 * Plain holder of string fields for one device reading: user details, left and right sbp and dbp,
 * duration, heart rate, status, pressure, pattern, program and device ids.
 */
package com.caltania.hometrain.business.train.model;

public class XytDeviceData {

    public String id;
    public String phoneNum;
    public String userName;
    public String sex;
    public String age;
    public String sbpLeft;
    public String dbpLeft;
    public String sbpRight;
    public String dbpRight;
    public String duration;
    public String heartRate;
    public String status;
    public String pressure;
    public String pattern;
    public String program;
    public String deviceId;
}
