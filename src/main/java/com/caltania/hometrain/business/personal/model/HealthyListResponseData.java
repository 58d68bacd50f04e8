package com.caltania.hometrain.business.personal.model;

/**
 * One health archive. url holds the archive's photo addresses joined by commas.
 */
public class HealthyListResponseData {
    public String id;
    public String name;
    public String createTime;
    public String url;
}
