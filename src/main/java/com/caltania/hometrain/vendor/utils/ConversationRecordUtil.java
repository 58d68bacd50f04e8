/*
 * Builds outgoing chat records for a conversation, one factory per message kind. Every record
 * copies the conversation id and title, starts in the sending state, and carries the logged-in
 * user's uid, the current time, the user's organisation id and an unread count of 1. Text records
 * keep the content as given, while the audio, video, image and report records pack their fields
 * into a string map that GsonUtil turns into JSON content. Each call reads UserUtil's login
 * response, so a user must be logged in first.
 */
package com.caltania.hometrain.vendor.utils;

import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto.ConversationRecord;
import com.caltania.hometrain.server.chat.ConversationProto.OnlineConversation;

import java.util.HashMap;
import java.util.Map;

public class ConversationRecordUtil {

    /**
     * Text record: content and mention are stored as passed and msgType comes from the caller; the
     * sender's name is set as well.
     */
    public static ConversationRecord initTextMessage(OnlineConversation conversation ,String content,String mention,int msgType){
        ConversationRecord.Builder builder = ConversationRecord.newBuilder();
        builder.setConversationId(conversation.getConversationId());
        builder.setConversationTitle(conversation.getConversationTitle());
        builder.setSendState(Constants.MessageSendStateSending);
        builder.setContent(content);
        // 消息类型 @ 信息
        builder.setMention(mention);
        // 消息类型
        builder.setMsgType(msgType);
        //消息发送人 为自己
        builder.setFromMember(UserUtil.getInstance().loginResp.userInfo.uid);
        builder.setFromName(UserUtil.getInstance().loginResp.userInfo.name);
        //消息发送时间
        builder.setSendTimestamp(System.currentTimeMillis());
        //消息发送组织id
        builder.setOrgId(StringUtil.getInteger(UserUtil.getInstance().loginResp.orgInfo.orgId));
        builder.setUnReadNum(1);
        return builder.build();
    }

    /**
     * Audio record: content is JSON with keys audioPath and voiceDuration. Unlike the text and
     * report records, it sets no mention and no sender name.
     */
    public static ConversationRecord initAudioMessage(OnlineConversation conversation ,String audioPath,String voiceDuration){
        ConversationRecord.Builder builder = ConversationRecord.newBuilder();
        builder.setConversationId(conversation.getConversationId());
        builder.setConversationTitle(conversation.getConversationTitle());
        builder.setSendState(Constants.MessageSendStateSending);
        Map<String,String> mapContent = new HashMap<>();
        mapContent.put("audioPath",audioPath);
        mapContent.put("voiceDuration",voiceDuration);
        // The map is a HashMap, so key order in the JSON is not fixed; readers have to look values
        // up by key.
        builder.setContent(GsonUtil.toJson(mapContent));
        // 消息类型 语音
        builder.setMsgType(Constants.MessageMediaTypeAudio);
        //消息发送人 为自己
        builder.setFromMember(UserUtil.getInstance().loginResp.userInfo.uid);
        //消息发送时间
        builder.setSendTimestamp(System.currentTimeMillis());
        //消息发送组织id
        builder.setOrgId(StringUtil.getInteger(UserUtil.getInstance().loginResp.orgInfo.orgId));
        builder.setUnReadNum(1);
        return builder.build();
    }

    /**
     * Video record: videoSize is stored as the string its toString returns, next to videoPath and
     * videoDuration; no sender name is set.
     */
    public static ConversationRecord initVideoMessage(OnlineConversation conversation ,String videoPath,CGSize videoSize,String videoDuration){
        ConversationRecord.Builder builder = ConversationRecord.newBuilder();
        builder.setConversationId(conversation.getConversationId());
        builder.setConversationTitle(conversation.getConversationTitle());
        builder.setSendState(Constants.MessageSendStateSending);
        Map<String,String> mapContent = new HashMap<>();
        mapContent.put("videoPath",videoPath);
        mapContent.put("videoSize",videoSize.toString());
        mapContent.put("videoDuration",videoDuration);
        builder.setContent(GsonUtil.toJson(mapContent));
        // 消息类型 视频
        builder.setMsgType(Constants.MessageMediaTypeVideo);
        //消息发送人 为自己
        builder.setFromMember(UserUtil.getInstance().loginResp.userInfo.uid);
        //消息发送时间
        builder.setSendTimestamp(System.currentTimeMillis());
        //消息发送组织id
        builder.setOrgId(StringUtil.getInteger(UserUtil.getInstance().loginResp.orgInfo.orgId));
        builder.setUnReadNum(1);
        return builder.build();
    }
    /**
     * Image record: same layout as the video record with keys photoPath and photoSize, and no
     * sender name.
     */
    public static ConversationRecord initImageMessage(OnlineConversation conversation, String photoPath, CGSize photoSize){
        ConversationRecord.Builder builder = ConversationRecord.newBuilder();
        builder.setConversationId(conversation.getConversationId());
        builder.setConversationTitle(conversation.getConversationTitle());
        builder.setSendState(Constants.MessageSendStateSending);
        Map<String,String> mapContent = new HashMap<>();
        mapContent.put("photoPath",photoPath);
        mapContent.put("photoSize",photoSize.toString());
        builder.setContent(GsonUtil.toJson(mapContent));
        // 消息类型 图片
        builder.setMsgType(Constants.MessageMediaTypeImage);
        //消息发送人 为自己
        builder.setFromMember(UserUtil.getInstance().loginResp.userInfo.uid);
        //消息发送时间
        builder.setSendTimestamp(System.currentTimeMillis());
        //消息发送组织id
        builder.setOrgId(StringUtil.getInteger(UserUtil.getInstance().loginResp.orgInfo.orgId));
        builder.setUnReadNum(1);
        return builder.build();
    }

    /**
     * Report record: the score parameter is stored under the key reportScore, beside reportUrl and
     * createTime; mention and msgType come from the caller and the sender's name is set, as for
     * text.
     */
    public static ConversationRecord initReportMessage(OnlineConversation conversation, String reportUrl,String score,String createTime,String mention,int msgType){
        ConversationRecord.Builder builder = ConversationRecord.newBuilder();
        builder.setConversationId(conversation.getConversationId());
        builder.setConversationTitle(conversation.getConversationTitle());
        builder.setSendState(Constants.MessageSendStateSending);
        Map<String,String> mapContent = new HashMap<>();
        mapContent.put("reportUrl",reportUrl);
        mapContent.put("reportScore",score);
        mapContent.put("createTime",createTime);
        builder.setContent(GsonUtil.toJson(mapContent));
        // 消息类型 报告
        builder.setMention(mention);
        builder.setMsgType(msgType);
        //消息发送人 为自己
        builder.setFromMember(UserUtil.getInstance().loginResp.userInfo.uid);
        builder.setFromName(UserUtil.getInstance().loginResp.userInfo.name);
        //消息发送时间
        builder.setSendTimestamp(System.currentTimeMillis());
        //消息发送组织id
        builder.setOrgId(StringUtil.getInteger(UserUtil.getInstance().loginResp.orgInfo.orgId));
        builder.setUnReadNum(1);
        return builder.build();
    }

}
