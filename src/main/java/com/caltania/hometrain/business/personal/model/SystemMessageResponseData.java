/*
 * Holds a system message's title, content and send time as plain strings. The three-argument
 * constructor fills all of them at once. The empty constructor plus the setters let a reader such
 * as a database row mapper fill them one at a time.
 */
package com.caltania.hometrain.business.personal.model;

/**
 * A system message from the server, also kept locally through SystemMessageResponseDataDao.
 */
public class SystemMessageResponseData {

    public String title;
    public String content;
    /**
     * Kept as raw text: nothing here parses or checks the time format.
     */
    public String sendTime;

    public SystemMessageResponseData(String title, String content, String sendTime) {
        this.title = title;
        this.content = content;
        this.sendTime = sendTime;
    }

    /**
     * Leaves every field null.
     */
    public SystemMessageResponseData() {
    }

    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getSendTime() {
        return this.sendTime;
    }
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
