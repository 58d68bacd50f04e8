package com.caltania.hometrain.business.personal.model;

/**
 * New health archive payload. url holds the uploaded photo addresses joined by commas.
 */
public class HealthyUploadRequest {
    public String uid;
    public String name;
    public String url;
}
