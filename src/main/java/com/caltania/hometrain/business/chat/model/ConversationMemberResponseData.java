/*
 * Plain data holder for one conversation member, with ids, type, name, read time, master flag and
 * audit fields; orgId is a nullable Integer.
 */
package com.caltania.hometrain.business.chat.model;

public class ConversationMemberResponseData {
    public String conversationId;
    public String memberId;
    public String memberUid;
    public Integer orgId;
    public String memberType;
    public String memberName;
    public long readTime;
    public boolean masterMember;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
}
