package com.caltania.hometrain.business.personal.model;

/**
 * Posted when a picture has been picked or clipped; photoPath is the local file path.
 */
public class ClipPictureEvent {
    public String photoPath;

    public ClipPictureEvent(String photoPath) {
        this.photoPath = photoPath;
    }
}
