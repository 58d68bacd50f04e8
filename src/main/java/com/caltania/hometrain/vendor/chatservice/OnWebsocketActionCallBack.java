/*
 * Socket event listener whose three methods all default to doing nothing, so implementers override
 * only what they need.
 */
package com.caltania.hometrain.vendor.chatservice;

import com.google.protobuf.ByteString;

public interface OnWebsocketActionCallBack {

    default void onReceiveMessage(String cmd, Integer code, String msg, ByteString body) {

    }

    default void socketOpenError(int code, String message) {

    }

    default void socketCloseReason(String reason) {

    }
}
