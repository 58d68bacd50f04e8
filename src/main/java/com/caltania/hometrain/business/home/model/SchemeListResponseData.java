/*
 * Holds a page of SchemeListResponseDataRecord entries with its paging metadata, all kept as
 * Strings, including searchCount and optimizeCountSql. It wraps the same record type as
 * ChangKangTreattListResponseData but carries more paging values.
 */
package com.caltania.hometrain.business.home.model;

import java.util.List;

public class SchemeListResponseData {
    public String pages;
    public String current;
    public String optimizeCountSql;
    public String countId;
    public String size;
    public String hitCount;
    public String maxLimit;
    public String total;
    public String searchCount;
    public List<SchemeListResponseDataRecord> records;

    /**
     * records prints last and unquoted, delegating to each record's own toString.
     */
    @Override
    public String toString() {
        return "SchemeListResponseData{" +
                "pages='" + pages + '\'' +
                ", current='" + current + '\'' +
                ", optimizeCountSql='" + optimizeCountSql + '\'' +
                ", countId='" + countId + '\'' +
                ", size='" + size + '\'' +
                ", hitCount='" + hitCount + '\'' +
                ", maxLimit='" + maxLimit + '\'' +
                ", total='" + total + '\'' +
                ", searchCount='" + searchCount + '\'' +
                ", records=" + records +
                '}';
    }
}
