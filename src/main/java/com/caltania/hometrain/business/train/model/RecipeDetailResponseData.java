/*
 * Plain holder of recipe detail fields, all kept as strings, including sort and the create and
 * update times. Its only behavior is toString, which lists every field for logging.
 */
package com.caltania.hometrain.business.train.model;

public class RecipeDetailResponseData {
    public String maiKuan;
    public String recipeType;
    public String recipeName;
    public String updateTime;
    public String businessType;
    public String body;
    public String id;
    public String recipeId;
    public String tong;
    public String sort;
    public String createTime;
    public String memo;
    public String faZhi;
    public String logo;
    public String dianLiu;
    public String duan;
    public String orgId;
    public String pinLv;
    public String updateBy;
    public String shiChang;
    public String createBy;

    @Override
    public String toString() {
        // The fields appear in a different order from their declarations. Each value is quoted,
        // and a null field prints as 'null'. A field added to the class must also be added here,
        // or it will be missing from log output.
        return "RecipeDetailResponseData{" +
                "duan='" + duan + '\'' +
                ", shiChang='" + shiChang + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", pinLv='" + pinLv + '\'' +
                ", dianLiu='" + dianLiu + '\'' +
                ", sort='" + sort + '\'' +
                ", faZhi='" + faZhi + '\'' +
                ", memo='" + memo + '\'' +
                ", tong='" + tong + '\'' +
                ", body='" + body + '\'' +
                ", id='" + id + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", maiKuan='" + maiKuan + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", businessType='" + businessType + '\'' +
                ", recipeName='" + recipeName + '\'' +
                ", recipeType='" + recipeType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orgId='" + orgId + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
