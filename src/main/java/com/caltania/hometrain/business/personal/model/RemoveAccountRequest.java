package com.caltania.hometrain.business.personal.model;

/**
 * Account removal payload.
 */
public class RemoveAccountRequest {
    public String uid;
}
