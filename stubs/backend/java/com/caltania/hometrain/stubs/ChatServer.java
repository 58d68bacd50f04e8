package com.caltania.hometrain.stubs;

import com.caltania.hometrain.server.chat.ConversationProto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat part of the app's server: the websocket at /sms/ws/12/{uid}-{orgId}.
 * Each frame in is a ReqWrap and each frame out a RspWrap; "<Cmd>Req-<tag>" is answered by
 * "<Cmd>Rsp-<tag>". Conversations and messages are the backend's state ("conversations",
 * "messages" of the seed); a sent or recalled message is pushed as "ChatMessage" to the other
 * members' sockets and a new conversation as "ConversationCreateRsp". Any member may connect.
 */
public class ChatServer extends WebSocketServer {

    /** How long after sending a message its sender may recall it, as the app offers it. */
    static final long RECALL_WINDOW = 120 * 1000L;
    private static final int PAGE = 50;
    private static final Pattern PATH = Pattern.compile("/sms/ws/12/(\\w+)-(\\w+)");

    private final JsonObject state;
    /** socket -> {uid, orgId} */
    private final Map<WebSocket, String[]> users = new ConcurrentHashMap<>();

    ChatServer(JsonObject state) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.state = state;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Matcher m = PATH.matcher(handshake.getResourceDescriptor());
        if (!m.matches()) {
            conn.close(1008, "no such path");
            return;
        }
        users.put(conn, new String[]{m.group(1), m.group(2)});
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        String[] user = users.get(conn);
        try {
            ConversationProto.ReqWrap req = ConversationProto.ReqWrap.parseFrom(message);
            synchronized (state) {
                ByteString body = answer(user[0], user[1], req);
                if (body != null) {
                    send(conn, req.getCmd().replace("Req", "Rsp"), body);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            conn.close(1003, "not a ReqWrap");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private static void send(WebSocket conn, String cmd, ByteString body) {
        if (conn.isOpen()) {
            conn.send(ConversationProto.RspWrap.newBuilder().setCmd(cmd).setBody(body).build().toByteArray());
        }
    }

    /** The reply body of a request, or null when there is none (unknown or refused). */
    private ByteString answer(String uid, String orgId, ConversationProto.ReqWrap req) throws InvalidProtocolBufferException {
        String cmd = req.getCmd().split("-")[0];
        ConversationProto.MessageListRsp.Builder rsp = ConversationProto.MessageListRsp.newBuilder();
        switch (cmd) {
            case "ConversationReq":
                for (JsonObject c : conversations(uid, orgId)) {
                    rsp.addConversations(online(c, uid));
                }
                return rsp.build().toByteString();
            case "ConversationCreateReq":
                JsonObject created = create(uid, orgId);
                rsp.addConversations(online(created, uid));
                push(created, uid, "ConversationCreateRsp", rsp.build());
                return rsp.build().toByteString();
            case "ChatMessageReq": {
                ConversationProto.MessageReq r = ConversationProto.MessageReq.parseFrom(req.getBody());
                JsonObject c = member(r.getConversationId(), uid);
                if (c == null) {
                    return null;
                }
                // Newest first, older than currentGetTime and newer than lastGetTime, a page at most.
                List<JsonObject> page = new ArrayList<>();
                for (JsonElement e : state.getAsJsonArray("messages")) {
                    JsonObject msg = e.getAsJsonObject();
                    long t = msg.get("sendTimestamp").getAsLong();
                    if (msg.get("conversationId").getAsString().equals(r.getConversationId())
                            && t < r.getCurrentGetTime() && t > r.getLastGetTime()) {
                        page.add(msg);
                    }
                }
                page.sort((a, b) -> Long.compare(b.get("sendTimestamp").getAsLong(), a.get("sendTimestamp").getAsLong()));
                for (JsonObject msg : page.subList(0, Math.min(PAGE, page.size()))) {
                    rsp.addRecords(record(c, msg));
                }
                return rsp.build().toByteString();
            }
            case "ConversationReadReq": {
                ConversationProto.ConversationReadReq r = ConversationProto.ConversationReadReq.parseFrom(req.getBody());
                JsonObject c = member(r.getConversationId(), uid);
                if (c != null) {
                    memberOf(c, uid).addProperty("readTime", r.getReadTime());
                }
                return ByteString.EMPTY;
            }
            case "OnlineMessageReq": {
                ConversationProto.ConversationRecord r = ConversationProto.ConversationRecord.parseFrom(req.getBody());
                JsonObject c = member(req.getConversationId(), uid);
                if (c == null || "服务完成".equals(c.get("status").getAsString())) {
                    return null;
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("msgId", UUID.randomUUID().toString());
                msg.addProperty("conversationId", req.getConversationId());
                msg.addProperty("msgType", r.getMsgType());
                msg.addProperty("content", r.getContent());
                msg.addProperty("mention", r.getMention());
                msg.addProperty("fromMember", uid);
                msg.addProperty("sendTimestamp", System.currentTimeMillis());
                msg.addProperty("quoteMsgId", r.getQuoteMsgId());
                state.getAsJsonArray("messages").add(msg);
                memberOf(c, uid).addProperty("readTime", msg.get("sendTimestamp").getAsLong());
                rsp.addRecords(record(c, msg));
                push(c, uid, "ChatMessage", rsp.build());
                return rsp.build().toByteString();
            }
            case "MessageRecallReq": {
                ConversationProto.MessageRecallReq r = ConversationProto.MessageRecallReq.parseFrom(req.getBody());
                for (JsonElement e : state.getAsJsonArray("messages")) {
                    JsonObject msg = e.getAsJsonObject();
                    if (msg.get("msgId").getAsString().equals(r.getMsgId())) {
                        // Only the sender, and only inside the window; a refusal has no answer.
                        if (!msg.get("fromMember").getAsString().equals(uid) || msg.get("msgType").getAsInt() == 9
                                || System.currentTimeMillis() - msg.get("sendTimestamp").getAsLong() > RECALL_WINDOW) {
                            return null;
                        }
                        msg.addProperty("msgType", 9);
                        JsonObject c = member(msg.get("conversationId").getAsString(), uid);
                        rsp.addRecords(record(c, msg));
                        push(c, uid, "ChatMessage", rsp.build());
                        return rsp.build().toByteString();
                    }
                }
                return null;
            }
            default:
                return null;
        }
    }

    /** Sends a frame to every open socket of the conversation's other members. */
    private void push(JsonObject conversation, String from, String cmd, ConversationProto.MessageListRsp rsp) {
        for (Map.Entry<WebSocket, String[]> e : users.entrySet()) {
            if (!e.getValue()[0].equals(from) && memberOf(conversation, e.getValue()[0]) != null) {
                send(e.getKey(), cmd, rsp.toByteString());
            }
        }
    }

    private List<JsonObject> conversations(String uid, String orgId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("orgId").getAsString().equals(orgId) && memberOf(c, uid) != null) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's open conversation in the org, or a new one with the org's first doctor on duty. */
    private JsonObject create(String uid, String orgId) {
        for (JsonObject c : conversations(uid, orgId)) {
            if (!"服务完成".equals(c.get("status").getAsString())) {
                return c;
            }
        }
        JsonObject doctor = null;
        for (JsonElement e : state.getAsJsonArray("doctors")) {
            if (doctor == null && e.getAsJsonObject().get("orgId").getAsString().equals(orgId)) {
                doctor = new JsonObject();
                doctor.add("uid", e.getAsJsonObject().get("orgUserId"));
                doctor.add("name", e.getAsJsonObject().get("name"));
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("conversationId", UUID.randomUUID().toString());
        c.addProperty("orgId", orgId);
        c.addProperty("title", doctor.get("name").getAsString() + "的咨询");
        c.addProperty("status", "服务中");
        JsonArray members = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("uid", uid);
        me.addProperty("name", "患者" + uid.substring(Math.max(0, uid.length() - 4)));
        members.add(me);
        members.add(doctor);
        c.add("members", members);
        state.getAsJsonArray("conversations").add(c);
        return c;
    }

    /** The conversation if the user is one of its members, else null. */
    private JsonObject member(String conversationId, String uid) {
        for (JsonElement e : state.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("conversationId").getAsString().equals(conversationId)) {
                return memberOf(c, uid) != null ? c : null;
            }
        }
        return null;
    }

    static JsonObject memberOf(JsonObject conversation, String uid) {
        for (JsonElement m : conversation.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private ConversationProto.OnlineConversation online(JsonObject c, String uid) {
        ConversationProto.OnlineConversation.Builder b = ConversationProto.OnlineConversation.newBuilder()
                .setConversationId(c.get("conversationId").getAsString())
                .setConversationTitle(c.get("title").getAsString())
                .setStatus(c.get("status").getAsString());
        if (c.has("remark")) {
            b.setRemark(c.get("remark").getAsString());
        }
        JsonObject me = memberOf(c, uid);
        long read = me.has("readTime") ? me.get("readTime").getAsLong() : 0;
        JsonObject last = null;
        int unread = 0;
        for (JsonElement e : state.getAsJsonArray("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (msg.get("conversationId").equals(c.get("conversationId"))) {
                long t = msg.get("sendTimestamp").getAsLong();
                if (last == null || t >= last.get("sendTimestamp").getAsLong()) {
                    last = msg;
                }
                if (t > read && !msg.get("fromMember").getAsString().equals(uid)) {
                    unread++;
                }
            }
        }
        if (last != null) {
            b.setLastMessage(record(c, last));
        }
        return b.setUnReadNum(unread).build();
    }

    private static ConversationProto.ConversationRecord record(JsonObject c, JsonObject msg) {
        JsonObject from = memberOf(c, msg.get("fromMember").getAsString());
        return ConversationProto.ConversationRecord.newBuilder()
                .setMsgId(msg.get("msgId").getAsString())
                .setConversationId(c.get("conversationId").getAsString())
                .setConversationTitle(c.get("title").getAsString())
                .setMsgType(msg.get("msgType").getAsInt())
                .setContent(msg.get("content").getAsString())
                .setMention(msg.has("mention") ? msg.get("mention").getAsString() : "")
                .setFromMember(msg.get("fromMember").getAsString())
                .setFromName(from == null ? "" : from.get("name").getAsString())
                .setSendTimestamp(msg.get("sendTimestamp").getAsLong())
                .setOrgId(Integer.parseInt(c.get("orgId").getAsString()))
                .setSendState(2)
                .setQuoteMsgId(msg.has("quoteMsgId") ? msg.get("quoteMsgId").getAsString() : "")
                .build();
    }
}
