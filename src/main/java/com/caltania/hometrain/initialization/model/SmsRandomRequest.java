/*
 * Request body of three public strings: a type, a mobile number and a region.
 */
package com.caltania.hometrain.initialization.model;

public class SmsRandomRequest {
    public String type;
    public String mobile;
    public String region;

}
