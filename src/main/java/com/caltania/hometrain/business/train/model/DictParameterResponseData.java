/*
 * Plain holder for one unit parameter: its id, name and value, all as strings.
 */
package com.caltania.hometrain.business.train.model;

/**
 * 单位 BO
 */
public class DictParameterResponseData {
    /**
     * 单位ID
     */
    public String paramId;
    /**
     * 单位名称
     */
    public String paramName;
    /**
     * 单位值
     */
    public String paramValue;

    /**
     * Prints the three fields, each inside single quotes.
     */
    @Override
    public String toString() {
        return "DictParameterResponseData{" +
                "paramId='" + paramId + '\'' +
                ", paramName='" + paramName + '\'' +
                ", paramValue='" + paramValue + '\'' +
                '}';
    }
}
