/*
 * Describes a single treatment session as a flat record: the user, the service, device, course and
 * recipe used, start and end times with a duration, a status code and audit fields. Every value,
 * codes included, is a String, so matching a status, sex or service type must compare text, e.g.
 * "3".equals(serviceType); an int comparison will not compile against these fields. timeLong is
 * stored separately from timeBegin and timeEnd, and nothing here keeps it equal to their
 * difference.
 */
package com.caltania.hometrain.business.home.model;

/**
 * Has no constructor or setters; fields are public and start null, so any of them may be absent
 * when read.
 */
public class TreatRecordResponseData {
    /**
     * 治疗服务状态 0正常 1取消 2未开始 3疗程进行中 4疗程完成 5退款
     */
    public String status;
    /**
     * 服务名称
     */
    public String serviceName;
    /**
     * 治疗结束的时间
     */
    public String timeEnd;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 用户性别 0女1男
     */
    public String sex;
    /**
     * 服务id
     */
    public String serviceId;
    /**
     * 设备编码
     */
    public String deviceCode;
    /**
     * 疗程ID
     */
    public String treatmentId;
    /**
     * 第几个疗程
     */
    public String courseIndex;
    /**
     * 电流
     */
    public String dianLiu;
    /**
     * 用户名称
     */
    public String name;
    /**
     * 治疗id
     */
    public String id;
    /**
     * 治疗开始的时间
     */
    public String timeBegin;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 用户手机号
     */
    public String phonenum;
    /**
     * 服务类型：1：灯条 2：电针 3：灸疗
     */
    public String serviceType;
    /**
     * 治疗时长
     */
    public String timeLong;
    /**
     * 课程ID
     */
    public String courseId;
    /**
     * 方案id
     */
    public String recipeId;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 套餐id
     */
    public String orgId;
    /**
     * 方案名称
     */
    public String recipeName;
    /**
     * 方案url
     */
    public String recipeUrl;

    /**
     * Prints all 25 fields in declaration order with quoted values; a never-set field prints as
     * 'null', e.g. sex='null'.
     */
    @Override
    public String toString() {
        return "TreatRecordResponseData{" +
                "status='" + status + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", sex='" + sex + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", courseIndex='" + courseIndex + '\'' +
                ", dianLiu='" + dianLiu + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", timeBegin='" + timeBegin + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", uid='" + uid + '\'' +
                ", phonenum='" + phonenum + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", timeLong='" + timeLong + '\'' +
                ", courseId='" + courseId + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orgId='" + orgId + '\'' +
                ", recipeName='" + recipeName + '\'' +
                ", recipeUrl='" + recipeUrl + '\'' +
                '}';
    }
}
