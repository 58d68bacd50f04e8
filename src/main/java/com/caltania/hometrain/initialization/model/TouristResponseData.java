/*
 * Response payload holding four strings: token, uid, orgId and orgName.
 */
package com.caltania.hometrain.initialization.model;

public class TouristResponseData {
    public String token;
    public String uid;
    public String orgId;
    public String orgName;

}
