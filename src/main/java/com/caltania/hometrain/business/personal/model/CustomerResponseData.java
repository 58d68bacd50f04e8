package com.caltania.hometrain.business.personal.model;

/**
 * Payload of the customer query. No field is read by the app.
 */
public class CustomerResponseData {
}
