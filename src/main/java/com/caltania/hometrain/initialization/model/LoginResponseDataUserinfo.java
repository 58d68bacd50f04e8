/*
 * Carries the logged-in user's profile: a numeric id and string fields such as uid, names,
 * contact, age and type. It can pass between Android components as a Parcelable and is also stored
 * in LoginResponseData's USER_INFO column as JSON text through LoginResponseDataUserinfoConvert.
 */
package com.caltania.hometrain.initialization.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResponseDataUserinfo implements Parcelable {

    /**
     * The only primitive field; it stays 0 unless set or read back from a parcel or JSON.
     */
    public long id;

    public String uid;
    public String nickname;
    public String age;
    public String birthDate;
    public String avatarUrl;
    public String email;
    public String type;
    public String sex;

    public String name;
    public String phonenum;

    /**
     * Sets just uid, name, type and avatarUrl; the other strings stay null and id stays 0.
     */
    public LoginResponseDataUserinfo(String uid, String name, String type, String avatarUrl) {
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same place in both.
     */
    protected LoginResponseDataUserinfo(Parcel in) {
        id = in.readLong();
        uid = in.readString();
        nickname = in.readString();
        age = in.readString();
        birthDate = in.readString();
        avatarUrl = in.readString();
        email = in.readString();
        type = in.readString();
        sex = in.readString();
        name = in.readString();
        phonenum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(age);
        dest.writeString(birthDate);
        dest.writeString(avatarUrl);
        dest.writeString(email);
        dest.writeString(type);
        dest.writeString(sex);
        dest.writeString(name);
        dest.writeString(phonenum);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Used by Parcel to rebuild single instances and arrays of this type.
     */
    public static final Creator<LoginResponseDataUserinfo> CREATOR = new Creator<LoginResponseDataUserinfo>() {
        @Override
        public LoginResponseDataUserinfo createFromParcel(Parcel in) {
            return new LoginResponseDataUserinfo(in);
        }

        @Override
        public LoginResponseDataUserinfo[] newArray(int size) {
            return new LoginResponseDataUserinfo[size];
        }
    };

}
