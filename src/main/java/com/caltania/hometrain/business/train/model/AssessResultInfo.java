/*
 * Holds one assessment step's summary figures and its raw chart points, and can be passed between
 * Android components as a Parcelable. The type field takes one of the five TYPE_ constants, and
 * getTypeName turns that code into a display label. Steps such as FastMuscleStep create an
 * instance and fill only the fields they compute, so the other fields keep their defaults.
 */
package com.caltania.hometrain.business.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class AssessResultInfo implements Parcelable {
    /**
     * Type codes 1 to 5, one per assessment stage; they are stored in type and mapped to labels by
     * getTypeName.
     */
    public static final int TYPE_PRE_REST = 1;//前静息
    public static final int TYPE_FAStT_MUSCLE = 2;//快肌
    public static final int TYPE_SLOW_MUSCLE = 3;//慢肌
    public static final int TYPE_ENDURANCE = 4;//耐力
    public static final int TYPE_LAST_REST = 5;//后静息
    public int type;
    public float average;
    public float variability;
    public int max;
    public int min;

    /**
     * Returns the Chinese label for type; any value outside 1 to 5, including the default 0,
     * yields an empty string.
     */
    public String getTypeName() {
        switch (type) {
            case TYPE_PRE_REST:
                return "前静息";
            case TYPE_FAStT_MUSCLE:
                return "快肌";
            case TYPE_SLOW_MUSCLE:
                return "慢肌";
            case TYPE_ENDURANCE:
                return "耐力";
            case TYPE_LAST_REST:
                return "后静息";
            default:
                return "";
        }
    }

    public float tightenTime;
    public float recoverTime;
    public float ratio;
    public List<Entry> entryList;

    public AssessResultInfo() {

    }

    private float keep2Decimal(float f) {
        return Math.round((f + 0.005F) * 100.0F) / 100;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one, so
     * adding or reordering a field means changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeFloat(this.average);
        dest.writeFloat(this.variability);
        dest.writeInt(this.max);
        dest.writeInt(this.min);
        dest.writeFloat(this.tightenTime);
        dest.writeFloat(this.recoverTime);
        dest.writeFloat(this.ratio);
        dest.writeTypedList(this.entryList);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote; the point list is
     * restored through the chart library's Entry.CREATOR.
     */
    protected AssessResultInfo(Parcel in) {
        this.type = in.readInt();
        this.average = in.readFloat();
        this.variability = in.readFloat();
        this.max = in.readInt();
        this.min = in.readInt();
        this.tightenTime = in.readFloat();
        this.recoverTime = in.readFloat();
        this.ratio = in.readFloat();
        this.entryList = in.createTypedArrayList(Entry.CREATOR);
    }

    public static final Parcelable.Creator<AssessResultInfo> CREATOR = new Parcelable.Creator<AssessResultInfo>() {
        @Override
        public AssessResultInfo createFromParcel(Parcel source) {
            return new AssessResultInfo(source);
        }

        @Override
        public AssessResultInfo[] newArray(int size) {
            return new AssessResultInfo[size];
        }
    };
}
