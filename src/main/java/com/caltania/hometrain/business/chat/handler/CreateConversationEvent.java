/*
 * Carries one message list response in a public field, set once through the constructor.
 */
package com.caltania.hometrain.business.chat.handler;

import com.caltania.hometrain.server.chat.ConversationProto;

public class CreateConversationEvent {
    public ConversationProto.MessageListRsp messageList;

    public CreateConversationEvent(ConversationProto.MessageListRsp messageList) {
        this.messageList = messageList;
    }
}
