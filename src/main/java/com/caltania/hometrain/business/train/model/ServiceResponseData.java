/*
 * Plain holder of service fields, all kept as strings. Its only behavior is toString, which lists
 * every field for logging.
 */
package com.caltania.hometrain.business.train.model;

public class ServiceResponseData {
    public String updateTime;
    public String serviceName;
    public String serviceLogo;
    public String serviceId;
    public String id;
    public String createTime;
    public String serviceType;
    public String serviceMode;
    public String orgId;
    public String sort;
    public String businessType;
    public String serviceMemo;

    @Override
    public String toString() {
        // The order of the fields differs from their declarations. Each value is quoted, and a
        // null field prints as 'null'. Add any new field here as well, or it will be left out of
        // log output.
        return "ServiceResponseData{" +
                "id='" + id + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", serviceMode='" + serviceMode + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", serviceMemo='" + serviceMemo + '\'' +
                ", businessType='" + businessType + '\'' +
                ", orgId='" + orgId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", sort='" + sort + '\'' +
                ", serviceLogo='" + serviceLogo + '\'' +
                '}';
    }
}
