package com.caltania.hometrain.business.home.model;

public class UserRelationRequest {

    /**
     * "createBy": null,  //创建人
     * "createTime": null,  //创建时间
     * "updateBy": null,  //更新人
     * "updateTime": null,  //更新时间
     */
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;

    /**
     * "name": null,  //用户姓名
     * "phonenum": null,  //
     * "sex": null,  // 用户性别 0女1男
     * "age": null  // 孩子出身年龄  30掉
     * "avatarURL": 头像地址
     */
    public String name;
    public String phonenum;
    public String sex;
    /**
     * birthDate has no note of its own; age sits beside it.
     */
    public String birthDate;
    public String age;
    public String avatarURL;

    /**
     *  "uid": 0,  //用户id   / 健康足mac
     *  "relationID": null,  //主账号用户ID     / 婴幼儿id
     *  "relationName": null,  //灯条使用者名称 / 婴幼儿名称
     *  "relationPhonenum": null,  //主账号用户手机号 / 婴幼儿使用者手机号
     *  "relationType": null,  // 角色 0.母婴， 1对讲
     *  "relationAvatarURL": null,  // 灯条使用者头像 / 婴幼儿使用者头像
     */
    public String uid;
    public String relationID;
    public String relationName;
    public String relationPhonenum;
    public String relationType;
    public String relationAvatarURL;
    /**
     * relationUid is separate from relationID and uid, and no note ties it to either.
     */
    public String relationUid;

    public String remark;
    /**
     * orgID with a capital ID, unlike orgId elsewhere; a name-based mapping treats them as
     * different keys.
     */
    public String orgID;
}
