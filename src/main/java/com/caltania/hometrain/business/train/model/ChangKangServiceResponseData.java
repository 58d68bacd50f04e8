/*
 * Plain holder for one service product. Its scalar fields are all strings, and its recipes are a
 * list of ChangKangServiceResponseDataRecipe. toString flattens the whole tree, including each
 * nested recipe, into one line.
 */
package com.caltania.hometrain.business.train.model;

import java.util.List;

/**
 * 服务产品 BO
 */
public class ChangKangServiceResponseData {
    /**
     * 服务logo
     */
    public String serviceLogo;
    /**
     * 服务id
     */
    public String serviceId;

    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 处方
     */
    public List<ChangKangServiceResponseDataRecipe> recipes;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 服务模式
     */
    public String serviceMode;
    /**
     * 机构ID
     */
    public String orgId;
    /**
     * 服务分类ID
     */
    public String serviceType;
    /**
     * 服务说明
     */
    public String serviceMemo;
    /**
     * 业务
     */
    public String businessType;
    /**
     * 服务名称
     */
    public String serviceName;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 排序
     */
    public String sort;

    /**
     * The field order here differs from the declarations: it starts with updateTime and ends with
     * createBy. recipes is not quoted, because the list's toString calls each recipe's own
     * toString; a null list prints as null.
     */
    @Override
    public String toString() {
        return "ChangKangServiceResponseData{" +
                "updateTime='" + updateTime + '\'' +
                ", serviceLogo='" + serviceLogo + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", recipes=" + recipes +
                ", createTime='" + createTime + '\'' +
                ", serviceMode='" + serviceMode + '\'' +
                ", orgId='" + orgId + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", serviceMemo='" + serviceMemo + '\'' +
                ", businessType='" + businessType + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", sort='" + sort + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
