/*
 * Closes the shared websocket and emits the close reason the socket reports back. The listener is
 * registered before close is called so the close callback cannot be missed. It emits a single
 * reason and unregisters itself, but never calls onComplete.
 */
package com.caltania.hometrain.server.chat;

import com.caltania.hometrain.vendor.chatservice.OnWebsocketActionCallBack;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SocketCloseOnSubscribe<T> implements ObservableOnSubscribe<String> {

    public SocketCloseOnSubscribe(){

    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        final ObservableEmitter<String> finalRecordSubscriber = emitter;

        final OnWebsocketActionCallBack actionCallBack = new OnWebsocketActionCallBack() {
            @Override
            public void socketCloseReason(String reason) {

                finalRecordSubscriber.onNext(reason);
                WebSocketInstance.getInstance().unregisterOnCloseAction(this);
            }
        };

        WebSocketInstance.getInstance().registerOnCloseAction(actionCallBack);

        // 1000 is the WebSocket normal-closure status code.
        WebSocketInstance.getInstance().close(1000, "normal close");

    }
}
