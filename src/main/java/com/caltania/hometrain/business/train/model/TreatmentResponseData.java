/*
 * Holds one treatment: string ids, counts, audit times and status, plus its list of
 * TreatmentResponseDataCourse courses. It implements Serializable, and so does the course type
 * held in courses.
 */
package com.caltania.hometrain.business.train.model;

import java.io.Serializable;
import java.util.List;

public class TreatmentResponseData implements Serializable {

    public String updateTime;
    public String serviceId;
    public String treatmentId;
    public String updateBy;
    public String uid;
    public String treatmentNum;
    public String templateId;
    public String createTime;
    public String lastTime;
    public String treatmentName;
    public String orgId;
    public String status;
    public String createBy;
    public List<TreatmentResponseDataCourse> courses;

    @Override
    public String toString() {
        // Prints courses between orgId and status rather than in declaration order; each course
        // appears through its own toString.
        return "TreatmentResponseData{" +
                "updateTime='" + updateTime + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", uid='" + uid + '\'' +
                ", treatmentNum='" + treatmentNum + '\'' +
                ", templateId='" + templateId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastTime='" + lastTime + '\'' +
                ", treatmentName='" + treatmentName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", courses=" + courses +
                ", status='" + status + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
