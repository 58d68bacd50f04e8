package com.caltania.hometrain.stubs;

import com.caltania.hometrain.server.chat.ConversationProto;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Another member of a conversation (the doctor), as a second client of the backend stand-in's
 * chat socket: it keeps the frames it receives and sends text messages.
 */
public class ChatMember extends WebSocketClient {

    private final String uid;
    private final String orgId;
    private final BlockingQueue<ConversationProto.RspWrap> frames = new LinkedBlockingQueue<>();

    public ChatMember(String address, String uid, String orgId) {
        super(URI.create("ws://" + address + "/sms/ws/12/" + uid + "-" + orgId));
        this.uid = uid;
        this.orgId = orgId;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        try {
            frames.add(ConversationProto.RspWrap.parseFrom(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }

    /** The first record of the next frame with this command, waiting up to 10 s; else null. */
    public ConversationProto.ConversationRecord next(String cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ConversationProto.RspWrap frame = frames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && frame.getCmd().equals(cmd)) {
                try {
                    return ConversationProto.MessageListRsp.parseFrom(frame.getBody()).getRecords(0);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** Sends a text message to the conversation; the stand-in answers "OnlineMessageRsp-member". */
    public void say(String conversationId, String text) {
        send(ConversationProto.ReqWrap.newBuilder().setCmd("OnlineMessageReq-member").setUid(uid).setOrgId(orgId)
                .setConversationId(conversationId).setBody(ConversationProto.ConversationRecord.newBuilder()
                        .setMsgType(1).setContent(text).build().toByteString()).build().toByteArray());
    }
}
