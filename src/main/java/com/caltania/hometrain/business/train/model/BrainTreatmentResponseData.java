/*
 * Plain holder for one treatment record. Every field is kept as a string, including the count and
 * the finish time.
 */
package com.caltania.hometrain.business.train.model;

public class BrainTreatmentResponseData {
    /**
     * 服务ID
     */
    public String treatmentId;
    
    /**
     * 服务名称
     */
    public String treatmentName;
    
    /**
     * 订单ID
     */
    public String orderId;
    
    /**
     * OSPId
     */
    public String ospId;
    
    /**
     * 用户ID
     */
    public String uid;
    
    /**
     * 产品ID
     */
    public String serviceId;
    /**
     * 产品名称
     */
    public String serviceName;
    /**
     * 疗程数
     */
    public String treatmentNum;
    /**
     * 状态
     */
    public String status;
    /**
     * 结束时间
     */
    public String finishTime;



    /**
     * Lists all ten fields in declaration order, each inside single quotes; a null field prints as
     * 'null' within the quotes.
     */
    @Override
    public String toString() {
        return "BrainTreatmentResponseData{" +
                "treatmentId='" + treatmentId + '\'' +
                ", treatmentName='" + treatmentName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", ospId='" + ospId + '\'' +
                ", uid='" + uid + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", treatmentNum='" + treatmentNum + '\'' +
                ", status='" + status + '\'' +
                ", finishTime='" + finishTime + '\'' +
                '}';
    }
}
