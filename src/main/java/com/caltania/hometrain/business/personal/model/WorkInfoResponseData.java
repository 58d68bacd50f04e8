package com.caltania.hometrain.business.personal.model;

/**
 * Organization info; profile is HTML text.
 */
public class WorkInfoResponseData {
    public String profile;
}
