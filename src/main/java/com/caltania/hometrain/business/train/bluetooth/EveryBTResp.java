/*
 * Base for frames the device returns as space-separated hex tokens. isDataRight finds the 0x55
 * frame head, reads the length and type bytes, joins the value tokens into valueStr, then defers
 * to the subclass isRight. parseRepString defers to the subclass transmitData, which converts the
 * value by type. time records when the frame was parsed.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.vendor.utils.LogUtil;

/**
 * 蓝牙设备每次发送命令会返回一个固定格式的字符串
 */
public abstract class EveryBTResp extends BaseBTResp{

    public static final int TYPE_BATTERY = 0x01;//电量
    public static final int TYPE_MYOELECTTRIC = 0x02;//肌电值
    public static final int TYPE_SYNC = 0x03;

    public String valueStr;
    public long time;//解析返回数据的时间

    public int type;

    @Override
    public boolean isDataRight(String data){
        if(!initData(data)){
            return false;
        }
        return isRight();
    }

    protected abstract boolean isRight();

    //子类数据转换
    protected abstract boolean transmitData();

    @Override
    public boolean parseRepString(String data){
        LogUtil.m(System.currentTimeMillis() + data);
        return transmitData();
    }

    /**
     * data:55 08 01 F2 33 39 38 36 30 39 50
     */
    private boolean initData(String data){

        time = System.currentTimeMillis();
        LogUtil.m(time + data);
        int pointer = 0;

        String[] arrayStr = data.split(" ");

        // 找到帧头 55
        for (; pointer < arrayStr.length; pointer++) {
            // If no token equals "55", pointer ends at the array length and dealOneData returns
            // false.
            if("55".equals(arrayStr[pointer])){
                break;
            }
        }
        if(!dealOneData(arrayStr, pointer)){
            LogUtil.m("解析数据失败");
            return false;
        }
        LogUtil.m("解析数据成功");
        return true;
    }

    //55 08 01 F2 33 39 38 36 30 39 50
    private boolean dealOneData(String[] arrayStr, int pointer){
        int next = pointer + 1;
        if(next >= arrayStr.length){
            return false;
        }
        // 长度包含长度字节、类型字节和帧头
        int len = Integer.parseInt(arrayStr[next++], 16);

        if(next >= arrayStr.length){
            return false;
        }
        type = Integer.parseInt(arrayStr[next++], 16);

        // Worked example for the frame above: length 8 minus 3 header bytes leaves 5 value tokens,
        // type is 1 (battery), and valueStr becomes "F233393836".
        len -= 3;
        // Because the comparison is >=, at least one token must follow the value tokens; in the
        // example 3 + 5 = 8 is below 11, so the frame passes.
        if(next + len >= arrayStr.length){
            return false;
        }
        valueStr = "";
        while (len-- > 0){
            valueStr += arrayStr[next++];
        }
        return true;
    }
}
