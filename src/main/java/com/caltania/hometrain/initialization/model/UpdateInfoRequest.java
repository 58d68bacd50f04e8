/*
 * Request body of string fields for a uid, avatar URL, phone number, name, sex, birth date and
 * age, with age also held as a string.
 */
package com.caltania.hometrain.initialization.model;

public class UpdateInfoRequest {
    public String uid;
    public String avatarUrl;
    public String phonenum;
    public String name;
    public String sex;
    public String birthDate;
    public String age;

}
