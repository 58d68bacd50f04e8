/*
 * Carries one advertisement record as public fields. Dates, position, status and most other values
 * are Strings, while width, height and sort are ints that start at 0. The only behaviour is
 * toString, which renders every field on one line.
 */
package com.caltania.hometrain.business.home.model;

public class AdvertisingResponseData {
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 套餐id
     */
    public String orgId;
    /**
     * 视频类型跳转地址
     */
    public String popUpsUrl;
    /**
     * 结束时间
     */
    public String endDate;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 宽度
     */
    public int width;
    /**
     * 广告名称
     */
    public String adName;
    /**
     * 类型
     */
    public String type;
    /**
     * Unlike its neighbours, address has no description; it is a plain String and stays null until
     * something assigns it.
     */
    public String address;
    /**
     * 开始时间
     */
    public String startDate;
    /**
     * 投放位置
     */
    public String position;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 排序
     */
    public int sort;
    /**
     * 标题
     */
    public String content;
    /**
     * 广告id
     */
    public String adId;
    /**
     * 高度
     */
    public int height;
    /**
     * 状态
     */
    public String status;
    /**
     * 封面类型跳转地址
     */
    public String coverPicUrl;
    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * Fields print in a different order from their declaration. String values are wrapped in
     * single quotes, so an unset one shows as address='null'. The int fields width, height and
     * sort print bare, e.g. width=0 when never set.
     */
    @Override
    public String toString() {
        return "AdvertisingResponseData{" +
                "updateTime='" + updateTime + '\'' +
                ", popUpsUrl='" + popUpsUrl + '\'' +
                ", content='" + content + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", adName='" + adName + '\'' +
                ", adId='" + adId + '\'' +
                ", position='" + position + '\'' +
                ", width=" + width +
                ", type='" + type + '\'' +
                ", endDate='" + endDate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", address='" + address + '\'' +
                ", orgId='" + orgId + '\'' +
                ", height=" + height +
                ", startDate='" + startDate + '\'' +
                ", coverPicUrl='" + coverPicUrl + '\'' +
                ", sort=" + sort +
                ", status='" + status + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
