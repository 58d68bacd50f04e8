/*
 * Holds a paged report response: paging counters and totals stored as strings, plus a list of
 * TreatmentReportResponseDataRecord rows.
 */
package com.caltania.hometrain.business.train.model;

import java.util.List;

public class TreatmentReportResponseData {

    public String pages;
    public String current;
    public String optimizeCountSql;
    public String hitCount;
    public String size;
    public String searchCount;
    public String total;
    public List<TreatmentReportResponseDataRecord> records;

    @Override
    public String toString() {
        // records prints through the list's own toString, which calls each record's toString; a
        // null list prints as null.
        return "TreatmentReportResponseData{" +
                "pages='" + pages + '\'' +
                ", current='" + current + '\'' +
                ", optimizeCountSql='" + optimizeCountSql + '\'' +
                ", hitCount='" + hitCount + '\'' +
                ", size='" + size + '\'' +
                ", searchCount='" + searchCount + '\'' +
                ", total='" + total + '\'' +
                ", records=" + records +
                '}';
    }
}
