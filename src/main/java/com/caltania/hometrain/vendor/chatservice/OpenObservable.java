/*
 * Open-result observable that passes a code and message to each registered listener's
 * socketOpenError.
 */
package com.caltania.hometrain.vendor.chatservice;

import com.caltania.hometrain.business.train.bluetooth.Observable;

public class OpenObservable extends Observable<OnWebsocketActionCallBack> {
    void notifyObservers(int code, String  message) {
        synchronized (mObservers) {
            // The list is walked from its last index down to zero while its lock is held.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).socketOpenError(code, message);
            }
        }
    }
}
