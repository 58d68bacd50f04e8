/*
 * Holds one page of ReportListResponseDataRecord entries plus String paging values. records is
 * declared as ArrayList, so a general List cannot be assigned to it.
 */
package com.caltania.hometrain.business.home.model;

import java.util.ArrayList;

public class ReportListResponseData {
    public String size;
    public ArrayList<ReportListResponseDataRecord> records;
    public String current;
    public String total;

    @Override
    public String toString() {
        return "ReportListResponseData{" +
                "size='" + size + '\'' +
                ", records=" + records +
                ", current='" + current + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
