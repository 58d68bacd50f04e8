/*
 * Describes one treatment scheme entry as a single flat object: treatment and course data, the
 * recipe, service and device, start, end and finish times, two status values and audit fields. It
 * is the element type of both SchemeListResponseData and ChangKangTreattListResponseData, so a
 * field change here affects both lists and their printed output. Every field is a String, numbers
 * and times included.
 */
package com.caltania.hometrain.business.home.model;

public class SchemeListResponseDataRecord {
    public String id;
    /**
     * timeBegin, timeEnd and finishTime are free-form Strings with no format enforced here, so
     * ordering them by text comparison only works if the server uses a sortable format.
     */
    public String timeBegin;
    public String serviceId;
    public String uid;
    public String treatmentId;
    public String recipeName;
    public String timeEnd;
    public String recipeUrl;
    public String courseId;
    public String courseIndex;
    public String courseName;
    public String recipeId;
    public String serviceType;
    public String remark;
    public String serviceName;
    public String dianLiu;
    public String deviceCode;
    /**
     * status and courseStatus are two independent Strings; nothing in this class keeps them
     * consistent or limits them to a set of values.
     */
    public String status;
    public String updateTime;
    public String createBy;
    public String updateBy;
    public String treatmentNum;
    public String finishTime;
    public String templateId;
    public String createTime;
    public String treatmentName;
    public String orgId;
    public String reportId;
    public String courseStatus;

    /**
     * Prints all 29 fields in declaration order, each quoted. One record gives a long line, and
     * printing a whole page through either list type repeats that for every record.
     */
    @Override
    public String toString() {
        return "SchemeListResponseDataRecord{" +
                "id='" + id + '\'' +
                ", timeBegin='" + timeBegin + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", uid='" + uid + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", recipeName='" + recipeName + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", recipeUrl='" + recipeUrl + '\'' +
                ", courseId='" + courseId + '\'' +
                ", courseIndex='" + courseIndex + '\'' +
                ", courseName='" + courseName + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", remark='" + remark + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", dianLiu='" + dianLiu + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", status='" + status + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", treatmentNum='" + treatmentNum + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", templateId='" + templateId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", treatmentName='" + treatmentName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", reportId='" + reportId + '\'' +
                ", courseStatus='" + courseStatus + '\'' +
                '}';
    }
}
