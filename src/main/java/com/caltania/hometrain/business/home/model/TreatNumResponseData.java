/*
 * Describes one treatment with its count, status, finish time, report and template ids, and audit
 * fields, all as Strings. courses is a raw List, so the compiler checks no element type and
 * elements come out as Object and need a cast.
 */
package com.caltania.hometrain.business.home.model;

import java.util.List;

/**
 * Has only the implicit no-argument constructor; every field starts null.
 */
public class TreatNumResponseData {
    /**
     * 套餐id
     */
    public String orgId;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 疗程id
     */
    public String treatmentId;
    /**
     * 疗程名称
     */
    public String treatmentName;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 服务id
     */
    public String serviceId;
    /**
     * 疗程次数
     */
    public String treatmentNum;
    /**
     * 疗程状态
     */
    public String status;
    /**
     * 完成时间
     */
    public String finishTime;
    /**
     * 报告id
     */
    public String reportId;
    /**
     * 模版id
     */
    public String templateId;
    /**
     * 治疗疗程列表
     */
    public List courses;

    /**
     * Prints all fifteen fields in declaration order. courses goes through List.toString, so each
     * element prints via its own toString.
     */
    @Override
    public String toString() {
        return "TreatNumResponseData{" +
                "orgId='" + orgId + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", treatmentName='" + treatmentName + '\'' +
                ", uid='" + uid + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", treatmentNum='" + treatmentNum + '\'' +
                ", status='" + status + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", reportId='" + reportId + '\'' +
                ", templateId='" + templateId + '\'' +
                ", courses=" + courses +
                '}';
    }
}
