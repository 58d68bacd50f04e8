/*
 * Optional send-state and close listener; both methods default to doing nothing.
 */
package com.caltania.hometrain.vendor.chatservice;

public interface WebSocketInstanceCallBack {
    default void messageSend(int sendStatus) {

    }

    default void socketClosed(int code, String reason, boolean remote) {

    }
}
