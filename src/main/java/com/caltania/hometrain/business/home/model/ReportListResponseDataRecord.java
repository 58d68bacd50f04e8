/*
 * Describes one report entry: its name, score, image and report URLs, device code, and ids tying
 * it to a user, a service and an organisation. Every field, the score included, is a String, so
 * any numeric use needs parsing first.
 */
package com.caltania.hometrain.business.home.model;

public class ReportListResponseDataRecord {
    public String reportName;
    public String reportScore;
    public String serviceId;
    public String uid;
    public String diagramImgUrl;
    public String createTime;
    public String orgId;
    public String serviceType;
    public String businessType;
    public String reportUrl;
    public String reportId;
    public String deviceCode;
    public String updateTime;

    /**
     * Prints all thirteen fields in declaration order, each in single quotes, so unset fields
     * appear as 'null'.
     */
    @Override
    public String toString() {
        return "ReportListResponseDataRecord{" +
                "reportName='" + reportName + '\'' +
                ", reportScore='" + reportScore + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", uid='" + uid + '\'' +
                ", diagramImgUrl='" + diagramImgUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orgId='" + orgId + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", businessType='" + businessType + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", reportId='" + reportId + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
