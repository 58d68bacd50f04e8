package com.caltania.hometrain.business.personal.model;

/**
 * Result of a direct client upload. key is the stored object's name, appended to the token
 * response's url to form the file address.
 */
public class ClientUpLoadResponse {
    public String key;
}
