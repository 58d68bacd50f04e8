/*
 * Plain holder for one recipe entry nested under a service product. It repeats the parent's
 * serviceId, serviceName, serviceMemo and serviceLogo, and it carries both a row id and a separate
 * recipeId, all as strings.
 */
package com.caltania.hometrain.business.train.model;

public class ChangKangServiceResponseDataRecipe {
    /**
     * 修改时间
     */
    public String updateTime;
    /**
     * 主键id
     */
    public String id;
    /**
     * 处方名称
     */
    public String recipeName;
    /**
     * 服务id
     */
    public String serviceId;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 服务logo
     */
    public String serviceLogo;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 处方id
     */
    public String recipeId;
    /**
     * 机构id
     */
    public String orgId;
    /**
     * 服务说明
     */
    public String serviceMemo;
    /**
     * 服务名称
     */
    public String serviceName;
    /**
     * 排序
     */
    public String sort;
    /**
     * 创建人
     */
    public String createBy;

    /**
     * Prints all thirteen fields in declaration order, each inside single quotes; this is the text
     * the parent's toString shows for each recipe.
     */
    @Override
    public String toString() {
        return "ChangKangServiceResponseDataRecipe{" +
                "updateTime='" + updateTime + '\'' +
                ", id='" + id + '\'' +
                ", recipeName='" + recipeName + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", serviceLogo='" + serviceLogo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", serviceMemo='" + serviceMemo + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", sort='" + sort + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
