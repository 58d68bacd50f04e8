/*
 * Holds one device data record: string ids, times and device details, a nullable Integer orgId,
 * and the nested XytDeviceData reading in treatData. TEST and TRAIN are declared as string
 * constants.
 */
package com.caltania.hometrain.business.train.model;

public class XytDeviceTrainResponseData {
    public static final String DATATYPE_QXYSY_TEST = "TEST";
    public static final String DATATYPE_QXYSY_TRAIN = "TRAIN";

    public String dataId;
    public String uid;
    public String devCode;
    public String timeBegin;
    public String timeEnd;
    public String dataType;
    public String treatId;
    public String devInfo;
    public String devType;
    public String source;
    public String devUpTime;
    public String createTime;
    public String topic;
    public XytDeviceData treatData;
    public Integer orgId;

}
