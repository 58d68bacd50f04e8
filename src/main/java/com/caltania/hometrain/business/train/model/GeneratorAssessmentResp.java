/*
 * Response that carries the generated report's download address. It is Parcelable, so it can be
 * placed in an Intent or Bundle.
 */
package com.caltania.hometrain.business.train.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 生成评估报告  响应 model
 */
public class GeneratorAssessmentResp implements Parcelable {
    /**
     * 报告下载地址
     */
    public String reportUrl;

    /**
     * Public no-argument constructor for ordinary creation; the Parcel constructor is the one
     * CREATOR calls.
     */
    public GeneratorAssessmentResp() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reportUrl is the only field written and read back, so any new field must be added both
        // here and in the Parcel constructor, in the same order.
        dest.writeString(this.reportUrl);
    }

    protected GeneratorAssessmentResp(Parcel in) {
        this.reportUrl = in.readString();
    }

    public static final Parcelable.Creator<GeneratorAssessmentResp> CREATOR = new Parcelable.Creator<GeneratorAssessmentResp>() {
        @Override
        public GeneratorAssessmentResp createFromParcel(Parcel source) {
            return new GeneratorAssessmentResp(source);
        }

        @Override
        public GeneratorAssessmentResp[] newArray(int size) {
            return new GeneratorAssessmentResp[size];
        }
    };

    @Override
    public String toString() {
        return "GeneratorAssessmentResp{" +
                "reportUrl='" + reportUrl + '\'' +
                '}';
    }
}
