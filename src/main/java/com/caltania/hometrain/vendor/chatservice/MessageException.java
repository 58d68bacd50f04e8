/*
 * Checked exception that can carry a conversation record alongside the failure; the record stays
 * null unless setRecord is called.
 */
package com.caltania.hometrain.vendor.chatservice;

import com.caltania.hometrain.server.chat.ConversationProto;

public class MessageException extends Exception {
    private ConversationProto.ConversationRecord record;

    public ConversationProto.ConversationRecord getRecord() {
        return record;
    }

    public void setRecord(ConversationProto.ConversationRecord record) {
        this.record = record;
    }
}
