/*
 * Passes a socket close reason to each registered callback, looping over a copy made under the
 * observers lock so the callbacks run after the lock is released.
 */
package com.caltania.hometrain.vendor.chatservice;

import com.caltania.hometrain.business.train.bluetooth.Observable;

import java.util.ArrayList;

public class CloseObservable extends Observable<OnWebsocketActionCallBack> {
    void notifyObservers(String reason) {
        ArrayList<OnWebsocketActionCallBack> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (OnWebsocketActionCallBack observer : observers) {
            observer.socketCloseReason(reason);
        }
    }
}
