/*
 * Describes one doctor entry: account and organisation ids, role code and name, avatar, two fee
 * values, duty start and end times and a profile text. Every field is a String, so fees and times
 * must be parsed before any arithmetic or comparison.
 */
package com.caltania.hometrain.business.home.model;

public class DoctorListResponseData {
    /**
     * 工号
     */
    public String workNo;
    /**
     * 值班开始时间
     */
    public String dutyStartTime;
    /**
     * 机构-用户关联id
     */
    public String orgUserId;
    /**
     * 账号id
     */
    public String id;
    /**
     * 针灸费用
     */
    public String charge;
    /**
     * 角色编码
     */
    public String roleType;
    /**
     * 角色名称
     */
    public String roleName;
    /**
     * 套餐id
     */
    public String orgId;
    /**
     * 头像
     */
    public String avatarUrl;
    /**
     * 挂号费用
     */
    public String price;
    /**
     * 名称
     */
    public String name;
    /**
     * 值班结束时间
     */
    public String dutyEndTime;
    /**
     * 简介
     */
    public String outline;

    /**
     * Prints all thirteen fields in declaration order, each String quoted, so an unset field shows
     * as name='null' and cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "DoctorListResponseData{" +
                "workNo='" + workNo + '\'' +
                ", dutyStartTime='" + dutyStartTime + '\'' +
                ", orgUserId='" + orgUserId + '\'' +
                ", id='" + id + '\'' +
                ", charge='" + charge + '\'' +
                ", roleType='" + roleType + '\'' +
                ", roleName='" + roleName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", price='" + price + '\'' +
                ", name='" + name + '\'' +
                ", dutyEndTime='" + dutyEndTime + '\'' +
                ", outline='" + outline + '\'' +
                '}';
    }
}
