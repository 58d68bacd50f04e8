/*
 * Holds one page of SchemeListResponseDataRecord entries together with the paging values size,
 * current and total, all kept as Strings rather than numbers.
 */
package com.caltania.hometrain.business.home.model;

import java.util.List;

public class ChangKangTreattListResponseData {
    public String size;
    public List<SchemeListResponseDataRecord> records;
    public String current;
    public String total;

    @Override
    public String toString() {
        // records prints through List.toString, so each record appears in full via its own
        // toString.
        return "ChangKangTreattListResponseData{" +
                "size='" + size + '\'' +
                ", records=" + records +
                ", current='" + current + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
