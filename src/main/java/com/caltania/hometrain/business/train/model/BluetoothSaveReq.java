package com.caltania.hometrain.business.train.model;

/**
 * 修改蓝牙配置  请求 BO
 */
public class BluetoothSaveReq {
    /**
     * 设备code
     */
    public String deviceCode;
    /**
     * 蓝牙MAC code
     */
    public String macCode;
    /**
     * 状态
     */
    public String status;
    /**
     * 新的状态
     */
    public String newStatus;
    /**
     * 修改类型
     */
    public String operation;
    /**
     * 处方Id
     */
    public String recipeId;
    /**
     * 设备类型
     */
    public String appType;
    /**
     * 疗程id
     */
    public String treatmentId;
    /**
     * 服务id
     */
    public String courseId;
    /**
     * 用户ID
     */
    public String uid;
    /**
     * 创建时间
     */
    public String createTime;
}
