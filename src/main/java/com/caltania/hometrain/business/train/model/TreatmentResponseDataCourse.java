/*
 * Carries one course of a treatment: string ids, names, audit times, status and deviceParams, plus
 * a list of RecipeModel recipes. It can travel through an Android Parcel, where the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. It is also
 * Serializable.
 */
package com.caltania.hometrain.business.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class TreatmentResponseDataCourse implements Parcelable, Serializable {

    public String updateTime;
    public String courseName;
    public String finishTime;
    public String treatmentId;
    public String updateBy;
    public String courseId;
    public String courseIndex;
    public String createTime;
    public String serviceId;
    public String serviceName;
    public String serviceType;
    public String orgId;
    public String status;
    public String createBy;
    public String deviceParams;
    public List<RecipeModel> recipes;

    /**
     * Reads must mirror writeToParcel field for field, with recipes sixth; adding or moving a
     * field on only one side shifts every later read.
     */
    protected TreatmentResponseDataCourse(Parcel in) {
        updateTime = in.readString();
        courseName = in.readString();
        finishTime = in.readString();
        treatmentId = in.readString();
        updateBy = in.readString();
        // Rebuilds the list with RecipeModel.CREATOR; a null list was written as count -1 and
        // comes back as null.
        recipes = in.createTypedArrayList(RecipeModel.CREATOR);
        courseId = in.readString();
        courseIndex = in.readString();
        createTime = in.readString();
        serviceId = in.readString();
        serviceName = in.readString();
        serviceType = in.readString();
        orgId = in.readString();
        status = in.readString();
        createBy = in.readString();
        deviceParams = in.readString();
    }


    @Override
    public String toString() {
        return "TreatmentResponseDataCourse{" +
                "updateTime='" + updateTime + '\'' +
                ", courseName='" + courseName + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", recipes=" + recipes +
                ", courseId='" + courseId + '\'' +
                ", courseIndex='" + courseIndex + '\'' +
                ", createTime='" + createTime + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", orgId='" + orgId + '\'' +
                ", status='" + status + '\'' +
                ", createBy='" + createBy + '\'' +
                ", deviceParams='" + deviceParams + '\'' +
                '}';
    }

    /**
     * Leaves every field null.
     */
    public TreatmentResponseDataCourse() {
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updateTime);
        dest.writeString(courseName);
        dest.writeString(finishTime);
        dest.writeString(treatmentId);
        dest.writeString(updateBy);
        // Writes a count, then each recipe through its own writeToParcel.
        dest.writeTypedList(recipes);
        dest.writeString(courseId);
        dest.writeString(courseIndex);
        dest.writeString(createTime);
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(serviceType);
        dest.writeString(orgId);
        dest.writeString(status);
        dest.writeString(createBy);
        dest.writeString(deviceParams);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, for example when the
     * object is passed inside an Intent or Bundle; newArray supports typed arrays.
     */
    public static final Creator<TreatmentResponseDataCourse> CREATOR = new Creator<TreatmentResponseDataCourse>() {
        @Override
        public TreatmentResponseDataCourse createFromParcel(Parcel in) {
            return new TreatmentResponseDataCourse(in);
        }

        @Override
        public TreatmentResponseDataCourse[] newArray(int size) {
            return new TreatmentResponseDataCourse[size];
        }
    };
}
