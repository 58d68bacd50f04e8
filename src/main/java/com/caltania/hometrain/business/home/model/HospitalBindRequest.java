package com.caltania.hometrain.business.home.model;

/**
 * Request body. scenes is a string, so send '4' or '5' as text, as its note shows.
 */
public class HospitalBindRequest {

    /**
     * 套餐id
     */
    public String orgId;
    /**
     * 测试新增 scenes: '4',
     * 已有机构绑定 scenes: '5',
     */
    public String scenes;
    /**
     * 医患关系id
     */
    public String ptUid;
    /**
     * 用户id
     */
    public String uid;
}
