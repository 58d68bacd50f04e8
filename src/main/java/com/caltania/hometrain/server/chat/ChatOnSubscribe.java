/*
 * Runs one request/response round trip over the shared websocket as an RxJava source. Subscribe
 * registers a one-shot listener, installs a cancellable that removes it, and only then sends the
 * request, so a fast reply cannot arrive before anyone listens. The reply is the first frame whose
 * command equals the request command with "Req" replaced by "Rsp". It is turned into respClass
 * through that class's static parseFrom(ByteString) via reflection, or through its no-arg
 * constructor when the frame carries no data, then emitted and followed by completion. A send
 * status other than the sent state ends the stream with an error.
 */
package com.caltania.hometrain.server.chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.vendor.chatservice.OnWebsocketActionCallBack;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstanceCallBack;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 一般websocket数据获取
 */
public class ChatOnSubscribe<T> implements ObservableOnSubscribe<T> {

    private GeneratedMessageV3 mData;
    private String mCmd;
    private String mConversationId;
    private Class<T> respClass;

    public ChatOnSubscribe(String cmd, GeneratedMessageV3 data, Class<T> respClass) {
        this.respClass = respClass;
        this.mCmd = cmd;
        this.mData = data;
        // An empty conversation id is sent for requests that are not scoped to one conversation.
        this.mConversationId = "";

    }

    public ChatOnSubscribe(String cmd, String conversationId, GeneratedMessageV3 data, Class<T> respClass) {
        this.respClass = respClass;
        this.mCmd = cmd;
        this.mData = data;
        this.mConversationId = conversationId;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {

        final ObservableEmitter<T> finalRecordSubscriber = emitter;
        final OnWebsocketActionCallBack onReceiveMessageCallBack = new OnWebsocketActionCallBack() {
            @Override
            public void onReceiveMessage(String cmd, Integer code, String desc, ByteString data) {
                // For example, mCmd "ConversationReq-abc" waits for "ConversationRsp-abc", so the
                // tag suffix keeps replies to concurrent requests apart.
                if (cmd.equals(mCmd.replace("Req", "Rsp"))) {
                    // Unregistering before decoding means only this first matching frame is
                    // handled, even if the same command arrives again.
                    WebSocketInstance.getInstance().unregisterOnReceiveMessage(this);

                    if (data != null && !data.isEmpty()) {

                        try {
                            // getDeclaredMethod finds only methods declared on respClass itself,
                            // such as a protobuf message's static parseFrom; a class without one,
                            // like HashMap, throws here and nothing is emitted.
                            Method parseFrom = respClass.getDeclaredMethod("parseFrom", ByteString.class);
                            // The receiver is null because parseFrom is static.
                            T response = (T) parseFrom.invoke(null, data);
                            finalRecordSubscriber.onNext(response);
                            finalRecordSubscriber.onComplete();
                        } catch (Exception e) {
                            LogUtil.m("decode data failure" + e);
                        }
                    }
                    else {
                        // A reply with no payload still completes the request by emitting a
                        // default instance, for example an empty HashMap.
                        try {
                            Constructor constructor = respClass.getDeclaredConstructor();
                            // setAccessible allows a non-public no-arg constructor to be used.
                            constructor.setAccessible(true);
                            T response = (T) constructor.newInstance();
                            finalRecordSubscriber.onNext(response);
                            finalRecordSubscriber.onComplete();
                        }
                        catch (Exception e) {
                            LogUtil.m( "create object failure " + e + respClass);
                        }
                    }


                }
            }
        };

        WebSocketInstance.getInstance().registerOnReceiveMessage(onReceiveMessageCallBack);
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                WebSocketInstance.getInstance().unregisterOnReceiveMessage(onReceiveMessageCallBack);
            }
        });

        WebSocketInstance.getInstance().sendMessageByCmd(mCmd, mConversationId, mData, new WebSocketInstanceCallBack() {
            @Override
            public void messageSend(int status) {
                if (status != Constants.MessageSendStateSent) {
                    Throwable t = new Throwable("message send failure");
                    finalRecordSubscriber.onError(t);
                    // Once onError has run, the emitter ignores this onComplete; the listener is
                    // then removed because no reply will be consumed.
                    finalRecordSubscriber.onComplete();
                    WebSocketInstance.getInstance().unregisterOnReceiveMessage(onReceiveMessageCallBack);
                }
            }
        });
    }


}
