/*
 * Passes each received socket message (command, code, text and protobuf body) to every registered
 * callback on the calling thread, in the copied collection's iteration order.
 */
package com.caltania.hometrain.vendor.chatservice;

import com.caltania.hometrain.business.train.bluetooth.Observable;
import com.google.protobuf.ByteString;

import java.util.ArrayList;

public class MessageObservable extends Observable<OnWebsocketActionCallBack> {
    void notifyObservers(String cmd, Integer code, String msg, ByteString body) {
        // A copy, so observers may unregister or register others in their callback.
        ArrayList<OnWebsocketActionCallBack> observers;
        // The lock is held only while copying, so no callback runs with mObservers locked.
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (OnWebsocketActionCallBack observer : observers) {
            observer.onReceiveMessage(cmd, code, msg, body);
        }
    }
}
