/*
 * Flat, all-String carrier of a location: administrative levels from country down to street
 * number, longitude and latitude as text, place names, plus app, organization, user and audit
 * fields. It has no behavior, and every field is public and starts null.
 */
package com.caltania.hometrain.initialization.model;

public class LocationRequest {
    public String locationId;
    public String appType;
    public String appVersion;
    public String orgId;
    public String country;
    public String province;
    public String city;
    public String citycode;
    public String district;
    public String street;
    public String number;
    public String adcode;
    public String road;
    public String address;
    public String lon;
    public String lat;
    public String poiname;
    public String aoiname;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String uid;
    public String agent;
}
