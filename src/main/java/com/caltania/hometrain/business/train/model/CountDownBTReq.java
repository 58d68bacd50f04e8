/*
 * Bluetooth request that encodes a countdown in seconds into a hex frame; setSecond returns this
 * so the call can be chained before getDataForWriting.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.BaseBTReq;
import com.caltania.hometrain.vendor.utils.HexTransformUtils;

public class CountDownBTReq extends BaseBTReq  {
    private int second;

    public CountDownBTReq setSecond(int second) {
        this.second = second;
        return this;
    }

    public int getSecond() {
        return second;
    }

    /**
     * 倒计时指令：55 05 07 + 4字节秒数 + 校验码（07 与各字节之和）
     */
    @Override
    public String getDataForWriting() {
        // Each space-separated piece of the hex string is parsed with radix 16, so numToHax must
        // yield space-separated hex bytes; calculateCheckCode then receives 5 together with the
        // resulting sum.
        String hax = HexTransformUtils.numToHax(second, 4);
        String[] haxSplit = hax.split(" ");
        int count = 0;
        for (String str : haxSplit) {
            count += Integer.parseInt(str,16);
        }
        count += 7;
        return "55 05 07 " + hax + " " + calculateCheckCode(5, count);
    }

    @Override
    public String toString() {
        return "CountDownBTReq{" +
                "second=" + second +
                '}';
    }

}
