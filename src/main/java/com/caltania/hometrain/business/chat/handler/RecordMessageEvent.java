/*
 * Holds a course id, a treatment id and a treatment name together in one object with public fields
 * set by its constructor.
 */
package com.caltania.hometrain.business.chat.handler;

public class RecordMessageEvent {
    public String courseId;
    public String treatmentId;
    public String treatmentName;

    public RecordMessageEvent(String courseId, String treatmentId, String treatmentName) {
        this.courseId = courseId;
        this.treatmentId = treatmentId;
        this.treatmentName = treatmentName;
    }
}
