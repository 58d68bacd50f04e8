/*
 * Plain holder of five String client parameters with no methods; each starts null.
 */
package com.caltania.hometrain.business.home.model;

public class DeviceParamsResponseDataClientparams {
    public String appId;
    public String IosPackegeName;
    public String AzPackegeName;
    public String extraData;
    public String path;
}
