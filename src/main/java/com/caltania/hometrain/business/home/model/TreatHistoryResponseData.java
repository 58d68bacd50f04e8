package com.caltania.hometrain.business.home.model;

import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;

import java.util.List;

/**
 * treatmentId and treatmentNum are strings even though their notes show 0. treatmentNum is noted
 * as 1, 2 or 3, and status as "0" normal or "1" greyed. Compare them as text. courses is null
 * until set.
 */
public class TreatHistoryResponseData {
    /**
     * 创建人  "createBy": null,
     */
    public String createBy;
    /**
     * "orgId": null,  套餐id
     */
    public String orgId;
    /**
     *  "createTime": null,  //创建时间
     */
    public String createTime;
    /**
     *  "updateBy": null,  更新人
     */
    public String updateBy;
    /**
     *  "updateTime": null,  更新时间
     */
    public String updateTime;
    /**
     *  "treatmentId": 0,  //主键
     */
    public String treatmentId;
    /**
     *  "treatmentName": null,  //治疗名称
     */
    public String treatmentName;
    /**
     *  "uid": null,  //用户id
     */
    public String uid;
    /**
     *  "serviceId": null,  //服务id
     */
    public String serviceId;
    /**
     *  "treatmentNum": 0,  //治疗次数，可能1次、2次、3次
     */
    public String treatmentNum;
    /**
     *  "status": null,  //状态  0正常  1置灰
     */
    public String status;
    /**
     *  "templateId": null,  //模板id
     */
    public String templateId;
    /**
     *  "courses" [...]  初始化后有数据
     */
    public List<TreatmentResponseDataCourse> courses;

    /**
     * courses prints through each element's own toString.
     */
    @Override
    public String toString() {
        return "TreatHistoryResponseData{" +
                "updateTime='" + updateTime + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", uid='" + uid + '\'' +
                ", treatmentNum='" + treatmentNum + '\'' +
                ", templateId='" + templateId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", treatmentName='" + treatmentName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", courses=" + courses +
                ", status='" + status + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
