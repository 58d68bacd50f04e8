/*
 * Event object carrying one flag that says whether the app is active.
 */
package com.caltania.hometrain.business.train.model;

public class AppStatusEvent {
    public boolean isActive;

    public AppStatusEvent(boolean isActive) {
        this.isActive = isActive;
    }
}
