/*
 * Pairs a client type String with a nested DeviceParamsResponseDataClientparams object.
 */
package com.caltania.hometrain.business.home.model;

public class DeviceParamsResponseData {
    /**
     * uuap
     */
    public String clientType;
    public DeviceParamsResponseDataClientparams clientParams;
}
