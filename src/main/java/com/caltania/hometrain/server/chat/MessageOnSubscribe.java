/*
 * Sends one chat record over the websocket and emits the server's MessageListRsp reply. Like
 * ChatOnSubscribe it waits for the frame whose command is the request command with "Req" replaced
 * by "Rsp", but it always decodes MessageListRsp directly. Both a failed send and an undecodable
 * reply end the stream with a MessageException that carries the original record, so the caller can
 * tell which message failed. The cancellable is installed before the listener is registered, and
 * the request is sent last.
 */
package com.caltania.hometrain.server.chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.vendor.chatservice.MessageException;
import com.caltania.hometrain.vendor.chatservice.OnWebsocketActionCallBack;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstanceCallBack;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * 这里发送上线消息比较特殊
 */
public class MessageOnSubscribe<T> implements ObservableOnSubscribe<ConversationProto.MessageListRsp> {

    private String mCmd;
    private String mConversationId;
    /**
     * The record that is sent and also attached to every MessageException this class raises.
     */
    private ConversationProto.ConversationRecord mMessage;

    public MessageOnSubscribe(String cmd, ConversationProto.OnlineConversation onlineConversation, ConversationProto.ConversationRecord data) {
        mCmd = cmd;
        // Only the conversation id is kept from the OnlineConversation.
        mConversationId = onlineConversation.getConversationId();
        mMessage = data;
    }

    @Override
    public void subscribe(ObservableEmitter<ConversationProto.MessageListRsp> emitter) throws Exception {
        final ObservableEmitter<ConversationProto.MessageListRsp> finalRecordSubscriber = emitter;
        final OnWebsocketActionCallBack onReceiveMessageCallBack = new OnWebsocketActionCallBack() {
            @Override
            public void onReceiveMessage(String cmd, Integer code, String desc, ByteString data) {
                // For example, "OnlineMessageReq-abc" is answered by "OnlineMessageRsp-abc"; the
                // listener removes itself on the first match.
                if (cmd.equals(mCmd.replace("Req", "Rsp"))) {
                    WebSocketInstance.getInstance().unregisterOnReceiveMessage(this);
                    try {
                        // An empty payload parses to a default MessageListRsp rather than failing,
                        // so only malformed bytes reach the catch.
                        ConversationProto.MessageListRsp result = ConversationProto.MessageListRsp.parseFrom(data);
                        finalRecordSubscriber.onNext(result);
                        finalRecordSubscriber.onComplete();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();

                        MessageException exception = new MessageException();

                        exception.setRecord(mMessage);
                        finalRecordSubscriber.onError(exception);
                        finalRecordSubscriber.onComplete();
                    }
                }
            }
        };

        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                WebSocketInstance.getInstance().unregisterOnReceiveMessage(onReceiveMessageCallBack);
            }
        });
        WebSocketInstance.getInstance().registerOnReceiveMessage(onReceiveMessageCallBack);


        // The send result arrives asynchronously; only a status other than the sent state produces
        // an error.
        WebSocketInstance.getInstance().sendMessageByCmd(mCmd, mConversationId, mMessage, new WebSocketInstanceCallBack() {
            @Override
            public void messageSend(int status) {
                if (status != Constants.MessageSendStateSent) {
                    MessageException exception = new MessageException();

                    exception.setRecord(mMessage);
                    finalRecordSubscriber.onError(exception);
                    finalRecordSubscriber.onComplete();
                    // After a failed send no reply is expected, so the listener is removed here as
                    // well as in the cancellable.
                    WebSocketInstance.getInstance().unregisterOnReceiveMessage(onReceiveMessageCallBack);
                }
            }
        });

    }
}
