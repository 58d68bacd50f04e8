package com.caltania.hometrain.business.train.bluetooth;

public abstract class BaseBTResp implements ReadRightCondition {
    /**
     * 属性归入，用于解析回复数据
     *
     * @param str 回复数据
     * @return 是否解析成功
     */
    public abstract boolean parseRepString(String str);
}
