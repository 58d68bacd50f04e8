/*
 * Builds RxJava observables for chat operations over the websocket. Each request method names its
 * command as "<Command>-<tag>", with the tag taken from StringUtil.getMessageTag() once per
 * factory call. It wraps the command in ChatOnSubscribe, or MessageOnSubscribe for sending a
 * message, adds a timeout and applies RetrofitUtil's shared schedulers. Nothing is sent until
 * subscription, and resubscribing the same observable sends again under the same tag. socketOpen
 * and socketClose manage the connection itself.
 */
package com.caltania.hometrain.server.chat;

import com.caltania.hometrain.server.RetrofitUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatTask {

    public static Observable<ConversationProto.MessageListRsp> queryConversations(ConversationProto.ConversationReq conversationReq) {

        // With tag "abc" this gives "ConversationReq-abc", whose reply is expected as
        // "ConversationRsp-abc".
        String messageTag = String.format("%s-%s", "ConversationReq", StringUtil.getMessageTag());

        // If no matching reply arrives within 10 seconds, timeout ends the stream with a
        // TimeoutException and disposal unregisters the listener.
        return Observable.create(new ChatOnSubscribe<ConversationProto.MessageListRsp>(messageTag, conversationReq, ConversationProto.MessageListRsp.class))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());

    }

    public static Observable<ConversationProto.MessageListRsp> queryHistoryMessage(ConversationProto.MessageReq messageReq, String conversationId) {
        String messageTag = String.format("%s-%s", "ChatMessageReq", StringUtil.getMessageTag());

        return Observable.create(new ChatOnSubscribe<ConversationProto.MessageListRsp>(messageTag, conversationId, messageReq, ConversationProto.MessageListRsp.class))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ConversationProto.MessageListRsp> sendChatMessage(ConversationProto.OnlineConversation onlineConversation, ConversationProto.ConversationRecord record) {

        String messageTag = String.format("%s-%s", "OnlineMessageReq", StringUtil.getMessageTag());


        // Sending a chat message allows 120 seconds instead of 10 and reports failures as
        // MessageException carrying the record.
        return Observable.create(new MessageOnSubscribe<ConversationProto.MessageListRsp>(messageTag, onlineConversation, record))
                .timeout(120000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ConversationProto.MessageListRsp> recallMessage(ConversationProto.MessageRecallReq messageRecallReq) {

        String messageTag = String.format("%s-%s", "MessageRecallReq", StringUtil.getMessageTag());

        return Observable.create(new ChatOnSubscribe<ConversationProto.MessageListRsp>(messageTag, messageRecallReq, ConversationProto.MessageListRsp.class))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<Map> readConversation(ConversationProto.ConversationReadReq conversationReadReq, String conversationId) {

        String messageTag = String.format("%s-%s", "ConversationReadReq", StringUtil.getMessageTag());

        // HashMap has no parseFrom, so only an empty reply succeeds here, yielding an empty map; a
        // reply with data is logged and left to the timeout.
        return Observable.create(new ChatOnSubscribe<HashMap>(messageTag, conversationId, conversationReadReq, HashMap.class))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());

    }

    public static Observable<ConversationProto.MessageListRsp> createConversation(ConversationProto.ConversationCreateReq createReq) {

        String messageTag = String.format("%s-%s", "ConversationCreateReq", StringUtil.getMessageTag());

        return Observable.create(new ChatOnSubscribe<ConversationProto.MessageListRsp>(messageTag, createReq, ConversationProto.MessageListRsp.class))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());
    }


    /**
     * Scheduling is set explicitly because SocketOpenOnSubscribe can block while connecting.
     * Timeout comes before retry, so a 3 second timeout causes one resubscription, which gives at
     * most two connection attempts before the error reaches the caller.
     */
    public static Observable<HashMap> socketOpen() {

        return Observable.create(new SocketOpenOnSubscribe<HashMap>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(3000L, TimeUnit.MILLISECONDS)
                .retry(1L);
    }

    public static Observable<String> socketClose() {

        // Emits the close reason; the 3 second timeout bounds the wait for the socket's close
        // callback.
        return Observable.create(new SocketCloseOnSubscribe<String>())
                .timeout(3000L, TimeUnit.MILLISECONDS)
                .compose(RetrofitUtil.applySchedulers());
    }

}
