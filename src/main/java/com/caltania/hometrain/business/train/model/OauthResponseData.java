/*
 * Holds an access token and patient id. toString prints both in full, so the token appears
 * wherever the object is logged.
 */
package com.caltania.hometrain.business.train.model;

public class OauthResponseData {
    public String accessToken;
    public String patientId;

    @Override
    public String toString() {
        return "OauthResponseData{" +
                "accessToken='" + accessToken + '\'' +
                ", patientId='" + patientId + '\'' +
                '}';
    }
}
