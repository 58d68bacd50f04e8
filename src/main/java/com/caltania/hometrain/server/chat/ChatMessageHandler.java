/*
 * Bridges incoming websocket chat frames into an RxJava stream. On subscribe it registers a
 * listener that decodes every "ChatMessage" or "ConversationCreateRsp" frame as a MessageListRsp
 * and pushes it to the emitter, never completing. The listener stays registered until dispose()
 * removes the one stored in the field, so a second subscribe replaces the field and only the
 * latest listener can be removed.
 */
package com.caltania.hometrain.server.chat;

import com.google.protobuf.ByteString;
import com.caltania.hometrain.vendor.chatservice.OnWebsocketActionCallBack;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 处理聊天消息接收
 */

public class ChatMessageHandler implements ObservableOnSubscribe<ConversationProto.MessageListRsp> {

    /**
     * Listener from the most recent subscribe; dispose() unregisters exactly this instance, and it
     * is null until subscribe has run.
     */
    private OnWebsocketActionCallBack onReceiveMessageCallBack;

    public ChatMessageHandler(){

    }

    @Override
    public void subscribe(ObservableEmitter<ConversationProto.MessageListRsp> emitter) throws Exception {
        final ObservableEmitter<ConversationProto.MessageListRsp> finalRecordSubscriber = emitter;

        onReceiveMessageCallBack = new OnWebsocketActionCallBack() {

            @Override
            public void onReceiveMessage(String cmd, Integer code, String desc, ByteString data) {
                // Any other command is ignored, and cmd must be non-null because equals is called
                // on it.
                if (cmd.equals("ChatMessage") || cmd.equals("ConversationCreateRsp")) {

                    try {
                        ConversationProto.MessageListRsp messageListRsp = ConversationProto.MessageListRsp.parseFrom(data);

                        finalRecordSubscriber.onNext(messageListRsp);
                    } catch (Exception e) {
                        // A frame that fails to decode is only logged and dropped; the stream
                        // keeps running and receives later frames.
                        LogUtil.m("decode data failure" + e);
                    }

                }
            }

        };

        WebSocketInstance.getInstance().registerOnReceiveMessage(onReceiveMessageCallBack);
    }

    public void dispose() {
        WebSocketInstance.getInstance().unregisterOnReceiveMessage(onReceiveMessageCallBack);
    }
}
