/*
 * Describes a service tile's display values (type, icon and name with their colours, description,
 * sort key, a cover image) together with its ids and report URL, all as Strings. It overlaps
 * HomeServiceResponseData but uses name and serviceDescription where that class has serviceName
 * and serviceMemo. It is neither Parcelable nor Serializable.
 */
package com.caltania.hometrain.business.home.model;

public class ServiceResponseData {
    /**
     * 类型
     */
    public String type;
    /**
     * 图标
     */
    public String icon;
    /**
     * 图标背景色
     */
    public String iconColor;
    public String name;
    /**
     * 名称颜色
     */
    public String nameColor;
    /**
     * 服务描述
     */
    public String serviceDescription;
    /**
     * 排序
     */
    public String sort;
    /**
     * 针灸封面图
     */
    public String acographyUrl;
    /**
     * 套餐id
     */
    public String prodId;
    /**
     * 服务id
     */
    public String serviceId;
    /**
     * 脉图
     */
    public String reportUrl;

    /**
     * Prints all eleven fields, but acographyUrl is moved after serviceId rather than following
     * declaration order. sort prints quoted because it is a String.
     */
    @Override
    public String toString() {
        return "ServiceResponseData{" +
                "type='" + type + '\'' +
                ", icon='" + icon + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", name='" + name + '\'' +
                ", nameColor='" + nameColor + '\'' +
                ", serviceDescription='" + serviceDescription + '\'' +
                ", sort='" + sort + '\'' +
                ", prodId='" + prodId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", acographyUrl='" + acographyUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                '}';
    }
}
