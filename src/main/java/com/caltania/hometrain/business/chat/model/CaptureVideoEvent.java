/*
 * Carries a captured video's file path, its duration as a string, and its size as a CGSize in one
 * object.
 */
package com.caltania.hometrain.business.chat.model;

import com.caltania.hometrain.vendor.utils.CGSize;

public class CaptureVideoEvent {
    public String videoPath;
    public String duration;
    public CGSize size;

    public CaptureVideoEvent(String videoPath, String duration, CGSize size) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.size = size;
    }
}
