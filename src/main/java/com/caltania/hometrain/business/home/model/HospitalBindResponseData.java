/*
 * Describes a binding between a user and an organisation or doctor. It holds several distinct user
 * ids, the organisation name and address, tags, avatar, doctor name, audit fields and timestamps,
 * all as Strings. Its only behaviour is toString.
 */
package com.caltania.hometrain.business.home.model;

public class HospitalBindResponseData {
    /**
     * 创建人,
     */
    public String createBy;
    /**
     * 套餐id
     */
    public String orgId;
    /**
     * 地址
     */
    public String address;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 病患关系id
     */
    public String ptUid;
    /**
     * 机构名
     */
    public String orgName;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 医患绑定医生id
     */
    public String csUid;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * id
     */
    public String id;
    /**
     * 医生id
     */
    public String akUid;
    /**
     * 标签（字典表中取）
     */
    public String tags;
    /**
     * 动符机构id
     */
    public String ptOrgId;
    /**
     * 图片
     */
    public String avatarUrl;
    /**
     * 医生名字
     */
    public String workName;
    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * Lists all sixteen fields, starting with the id fields rather than following declaration
     * order. Each value is quoted, so a missing tags value shows as tags='null' and looks the same
     * as the text null. Reordering fields here does not affect anything outside this method.
     */
    @Override
    public String toString() {
        return "HospitalBindResponseData{" +
                "id='" + id + '\'' +
                ", akUid='" + akUid + '\'' +
                ", ptUid='" + ptUid + '\'' +
                ", uid='" + uid + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", createBy='" + createBy + '\'' +
                ", csUid='" + csUid + '\'' +
                ", tags='" + tags + '\'' +
                ", ptOrgId='" + ptOrgId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", address='" + address + '\'' +
                ", orgId='" + orgId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", workName='" + workName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

}
