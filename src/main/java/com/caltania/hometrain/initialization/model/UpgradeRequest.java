/*
 * Request body carrying only an appType string, which the constructor sets.
 */
package com.caltania.hometrain.initialization.model;

public class UpgradeRequest {
    public String appType;

    public UpgradeRequest(String appType) {
        this.appType = appType;

    }
}
