/*
 * Bundles a report's url, score and creation time, all stored as strings, into one object with
 * public fields.
 */
package com.caltania.hometrain.business.chat.handler;

public class ReportMessageEvent {
    public String url;
    public String reportScore;
    public String createTime;

    public ReportMessageEvent(String url, String reportScore, String createTime) {
        this.url = url;
        this.reportScore = reportScore;
        this.createTime = createTime;
    }
}
