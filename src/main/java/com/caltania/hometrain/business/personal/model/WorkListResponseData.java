/*
 * Carries one bound organization's id, name, avatar URL and four further ids as strings, and
 * flattens them into a Parcel and back. A Parcel is read by position, so writeToParcel and the
 * Parcel constructor must handle the seven fields in the same order. CREATOR is what Android calls
 * to rebuild an instance or an array from a Parcel.
 */
package com.caltania.hometrain.business.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organization the user is bound to. Parcelable so a list can travel as an Intent extra.
 */
public class WorkListResponseData implements Parcelable {
    public String orgId;
    public String orgName;
    public String avatarUrl;
    public String ptUid;
    public String csUid;
    public String akUid;
    public String ptOrgId;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected WorkListResponseData(Parcel in) {
        orgId = in.readString();
        orgName = in.readString();
        avatarUrl = in.readString();
        ptUid = in.readString();
        csUid = in.readString();
        akUid = in.readString();
        ptOrgId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written at the same position here and read at that position in the
        // Parcel constructor, or every later field shifts by one.
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(avatarUrl);
        dest.writeString(ptUid);
        dest.writeString(csUid);
        dest.writeString(akUid);
        dest.writeString(ptOrgId);
    }

    public static final Creator<WorkListResponseData> CREATOR = new Creator<WorkListResponseData>() {
        @Override
        public WorkListResponseData createFromParcel(Parcel in) {
            return new WorkListResponseData(in);
        }

        @Override
        public WorkListResponseData[] newArray(int size) {
            // The slots start as null and are filled by the caller.
            return new WorkListResponseData[size];
        }
    };
}
