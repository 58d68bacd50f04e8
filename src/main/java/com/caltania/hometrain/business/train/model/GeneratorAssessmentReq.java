/*
 * Request body for generating an assessment report. It holds report, service and user identifiers
 * as strings, a numeric score and org id, and the raw measurements grouped in RowdataResp.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * 生成评估报告  请求 model
 */
public class GeneratorAssessmentReq {
    /**
     * 预览图
     */
    public String diagramImgUrl;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 报告名称
     */
    public String reportName;

    /**
     * 服务名称
     */
    public String serviceName;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 服务类型标识
     */
    public String serviceType;

    /**
     * 报告分数
     */
    public int reportScore;
    /**
     * 报告地址
     */
    public String reportUrl;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 机构编号
     */
    public int orgId;

    /**
     * 服务ID
     */
    public String serviceId;
    /**
     * 报告ID
     */
    public String reportId;
    /**
     * 设备码
     */
    public String deviceCode;
    /**
     * 业务类型
     */
    public String businessType;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 测量数据
     */
    public RowdataResp rowdata;

    /**
     * 测量数据
     */
    public static class RowdataResp{
        /**
         * Five separate lists of chart points named one to five; nothing in this class ties a
         * given slot to a particular step type.
         */
        public List<Entry> one;
        public List<Entry> two;
        public List<Entry> three;
        public List<Entry> four;
        public List<Entry> five;
    }
}
