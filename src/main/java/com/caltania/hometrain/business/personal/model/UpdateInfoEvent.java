package com.caltania.hometrain.business.personal.model;

/**
 * Marker event with no fields; posted after the user's personal info changed.
 */
public class UpdateInfoEvent {
}
