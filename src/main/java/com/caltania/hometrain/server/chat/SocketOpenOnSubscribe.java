/*
 * Ensures the shared websocket is connected and emits an empty HashMap once it is. The branch
 * depends on the ready state: a never-connected socket connects, a closing or closed socket
 * reconnects, and any other state, such as OPEN, emits immediately and completes. When connecting,
 * success arrives through socketOpenError, which treats status 200 or the message "success" as
 * success. That callback unregisters itself whatever the outcome, so another status emits nothing
 * and leaves the caller's timeout and retry to act.
 */
package com.caltania.hometrain.server.chat;

import com.caltania.hometrain.vendor.chatservice.OnWebsocketActionCallBack;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

import org.java_websocket.enums.ReadyState;

public class SocketOpenOnSubscribe<T> implements ObservableOnSubscribe<HashMap> {

    public SocketOpenOnSubscribe(){

    }

    @Override
    public void subscribe(ObservableEmitter<HashMap> emitter) throws Exception {
        final ObservableEmitter<HashMap> finalRecordSubscriber = emitter;

        OnWebsocketActionCallBack actionCallBack = new OnWebsocketActionCallBack() {
            @Override
            public void socketOpenError(int statusCode, String statusMessage) {
                // Either condition alone counts as an open socket.
                if (statusCode == 200 || "success".equals(statusMessage)) {
                    HashMap result = new HashMap();

                    finalRecordSubscriber.onNext(result);
                    finalRecordSubscriber.onComplete();
                }
                WebSocketInstance.getInstance().unregisterOnOpenAction(this);
            }
        };
        // The listener is registered before any connect call so the open result cannot arrive
        // unobserved.
        WebSocketInstance.getInstance().registerOnOpenAction(actionCallBack);

        if (WebSocketInstance.getInstance().getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
            LogUtil.m("websocket connect");
            LogUtil.appendChatLog("websocket connect");
            WebSocketInstance.getInstance().close();
            // connectBlocking holds the subscribing thread until the handshake finishes, which is
            // why socketOpen subscribes on the io scheduler.
            WebSocketInstance.getInstance().connectBlocking();

        } else if (WebSocketInstance.getInstance().getReadyState().equals(ReadyState.CLOSING)
                || WebSocketInstance.getInstance().getReadyState().equals(ReadyState.CLOSED)) {
            LogUtil.m("websocket reconnect");
            LogUtil.appendChatLog("websocket reconnect");
            WebSocketInstance.getInstance().close();
            // A socket that has been closing or closed is reopened with reconnectBlocking instead
            // of connectBlocking.
            WebSocketInstance.getInstance().reconnectBlocking();
        } else {
            HashMap result = new HashMap();
            finalRecordSubscriber.onNext(result);
            finalRecordSubscriber.onComplete();
            // In this branch no open callback will come, so the listener registered above is
            // removed directly.
            WebSocketInstance.getInstance().unregisterOnOpenAction(actionCallBack);

        }
    }
}
