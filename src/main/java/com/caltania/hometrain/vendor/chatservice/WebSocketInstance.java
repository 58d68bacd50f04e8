/*
 * Single shared WebSocket client for chat that exchanges protobuf frames. Its server address and
 * timeout are filled in on connect from the stored login. Open results, incoming messages and
 * close reasons fan out to three separate observer lists that callers join and leave through the
 * register and unregister methods. Outgoing requests are wrapped with the user and organisation
 * ids and sent as binary frames. One further callback, set through connectStatusChange, hears send
 * results passed to sendMessageByCmd and a single close.
 */
package com.caltania.hometrain.vendor.chatservice;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketInstance extends WebSocketClient {
    private WebSocketInstanceCallBack mCallBack;
    /**
     * Built with an empty URI; connect replaces it with the real address before the library
     * connects.
     */
    private static final WebSocketInstance instance = new WebSocketInstance(URI.create(""));
    private OpenObservable openObservable = new OpenObservable();
    private MessageObservable messageObservable = new MessageObservable();
    private CloseObservable closeObservable = new CloseObservable();

    public WebSocketInstance(URI serverUri) {
        super(serverUri);
    }

    public static WebSocketInstance getInstance() {
        return instance;
    }

    @Override
    public void connect() {
        final LoginResponseData mLoginResp;
        mLoginResp = UserUtil.getInstance().loginResp;
        // The login response is read before the try block, so it must already hold user and
        // organisation info when connect is called.
        String connectUrl = String.format("%s://%s/sms/ws/%s/%s-%s", Config.WsScheme(), Config.Host(), "12", mLoginResp.userInfo.uid, mLoginResp.orgInfo.orgId);
        LogUtil.m("connect url " + connectUrl);
        LogUtil.appendChatLog("connect url " + connectUrl);
        try {
            // The library keeps the address and timeout in private fields, so reflection
            // overwrites them on this shared instance before the base connect runs.
            Field uri = WebSocketClient.class.getDeclaredField("uri");
            uri.setAccessible(true);
            uri.set(this, URI.create(connectUrl));
            Field connectTimeout = WebSocketClient.class.getDeclaredField("connectTimeout");
            connectTimeout.setAccessible(true);
            // Connect timeout of 2500, set through the same private field.
            connectTimeout.set(this, 2500);
            super.connect();
        } catch (Exception e) {
            LogUtil.m("connect failure" + e);
            LogUtil.appendChatLog("connect failure" + e);
            // Failures here are reported to open observers with 502, the same code onError uses.
            openObservable.notifyObservers(502, e.toString());
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtil.m("WebSocket连接已打开");
        LogUtil.appendChatLog("WebSocket连接已打开");
        // Success also goes through socketOpenError, with code 200, so listeners must check the
        // code.
        openObservable.notifyObservers(200, "open success");
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMessage(ByteBuffer message) {
        try {
            // Every binary frame is expected to be a RspWrap; its cmd, code, message and raw body
            // are handed on unparsed for observers to decode.
            ConversationProto.RspWrap rspWrap = ConversationProto.RspWrap.parseFrom(message);
            int codeValue = rspWrap.getCodeValue();
            String msg = rspWrap.getMsg();
            String cmd = rspWrap.getCmd();
            ByteString body = rspWrap.getBody();
            messageObservable.notifyObservers(cmd, codeValue, msg, body);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);
        LogUtil.m("websocket：收到pong包");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil.m("连接已关闭：code=" + code + ", reason=" + reason + ", isremote=" + remote);
        LogUtil.appendChatLog("连接已关闭：code=" + code + ", reason=" + reason + ", isremote=" + remote);
        // Close observers are notified on every close, whether or not a status callback is set.
        closeObservable.notifyObservers(reason);
        if (mCallBack != null) {
            mCallBack.socketClosed(code, reason, remote);
            // The status callback is cleared after it is told, so each one hears at most one close
            // and must be set again for the next connection.
            connectStatusChange(null);
        }
    }

    @Override
    public void onError(Exception e) {
        LogUtil.m("连接出错：" + e.toString());
        LogUtil.appendChatLog("连接出错：" + e.toString());
        openObservable.notifyObservers(502, e.toString());
    }

    public void registerOnReceiveMessage(OnWebsocketActionCallBack callBack) {
        messageObservable.registerObserver(callBack);
    }

    public void registerOnOpenAction(OnWebsocketActionCallBack callBack) {
        openObservable.registerObserver(callBack);
    }

    public void registerOnCloseAction(OnWebsocketActionCallBack callBack) {
        closeObservable.registerObserver(callBack);
    }

    /**
     * Errors during removal are logged rather than thrown, so callers can unregister freely.
     */
    public void unregisterOnReceiveMessage(OnWebsocketActionCallBack callBack) {
        try {
            messageObservable.unregisterObserver(callBack);
        } catch (Exception e) {
            LogUtil.m(e.toString());
        }
    }

    public void unregisterOnOpenAction(OnWebsocketActionCallBack callBack) {
        try {
            openObservable.unregisterObserver(callBack);
        } catch (Exception e) {
            LogUtil.m(e.toString());
        }
    }

    public void unregisterOnCloseAction(OnWebsocketActionCallBack callBack) {
        try {
            closeObservable.unregisterObserver(callBack);
        } catch (Exception e) {
            LogUtil.m(e.toString());
        }
    }

    /*
    * 连接状态改变，注册回调监听
    * */
    public void connectStatusChange(WebSocketInstanceCallBack callBack) {
        mCallBack = callBack;
    }

    /*
    * 发送消息
    * */

    public void sendMessageByCmd(String cmd, String conversationId, GeneratedMessageV3 reqBody, WebSocketInstanceCallBack callBack) {
        ConversationProto.ReqWrap.Builder builder = ConversationProto.ReqWrap.newBuilder();
        builder.setCmd(cmd).setUid(UserUtil.getInstance().loginResp.userInfo.uid);
        builder.setOrgId(UserUtil.getInstance().loginResp.orgInfo.orgId);
        builder.setConversationId(conversationId);
        // The request body travels as opaque bytes inside the wrapper, which also carries cmd,
        // uid, orgId and conversation id.
        builder.setBody(reqBody.toByteString());
        Exception exception = sendMessage(builder.build());
        if (callBack != null) {
            // Any returned exception maps to the failed state; a null result maps to sent.
            callBack.messageSend(exception != null ? Constants.MessageSendStateFailed : Constants.MessageSendStateSent);
        }
    }

    /**
     * 发送消息
     */
    public Exception sendMessage(GeneratedMessageV3 message) {
        try {
            // Send failures, such as a socket that is not open, are returned rather than thrown,
            // and null means the frame was handed to the library.
            send(message.toByteArray());
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
    }
}
