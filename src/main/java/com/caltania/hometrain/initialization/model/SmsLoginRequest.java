/*
 * Request body of three public strings: a type, a mobile number and an SMS code.
 */
package com.caltania.hometrain.initialization.model;

public class SmsLoginRequest {
    public String type;
    public String mobile;
    public String smsCode;

}
