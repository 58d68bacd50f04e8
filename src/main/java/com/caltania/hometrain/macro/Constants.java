/*
 * Shared compile-time constants: string keys and flags, vendor app ids and keys, WeChat
 * identifiers, service status strings, and int codes for message media type, send state and owner.
 * Because each one is a static final string or int, the compiler inlines its value into every
 * caller. Changing a value therefore means recompiling every class that uses it.
 */
package com.caltania.hometrain.macro;

public class Constants {

    /**
     * These are string values, not enums, so compare them with equals. The values differ from the
     * constant names; for example, LOGINAPPID holds "appid" and ELECTRIC holds "elevalue".
     */
    public static final String BLUETOOTH_ADDRESS = "bluetooth_address";
    public static final String LOGINAPPID = "appid";
    public static final String LOGINOPENID = "openid";
    public static final String LOGINMOBILE = "mobile";
    public static final String USER_ORGID = "orgid";
    public static final String INVALID = "invalid";
    public static final String VALID = "valid";
    public static final String OFFICEMANAGEMENTNAME = "officeManagementName";
    public static final String ELECTRIC = "elevalue";
    /**
     * Vendor app ids, keys and secrets are plain string constants that are compiled into the app
     * and inlined wherever they are read.
     */
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    public static final String OPPO_APP_ID = "YOUR_OPPO_APP_ID";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String EvaluatePause = "evaluatePause";
    public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    public static final String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";

    /**
     * WeChat identifiers are kept as plain strings and read as given.
     */
    public static final String WeChatAppId = "YOUR_WECHAT_APP_ID";
    public static final String ServerMiniProgramUserName = "YOUR_MINI_PROGRAM_USER_NAME";
    public static final String ShopMiniProgramUserName = "YOUR_MINI_PROGRAM_USER_NAME";

    /**
     * TreatStatus values are exact upper-case strings, so matching is case-sensitive: "service_in"
     * would not equal TreatStatusIn.
     */
    public static final String TreatStatusIn = "SERVICE_IN";
    public static final String TreatStatusAudit = "SERVICE_AUDIT";
    public static final String TreatStatusEnd = "SERVICE_END";

    /**
     * 消息类型
     */
    public static final int MessageMediaTypeNone = 0; //默认
    /**
     * Media type codes run without gaps from 0 through 10, and each is distinct, so they can drive
     * a switch. A new type needs an unused value, such as 11. The 0 code matches the default value
     * of an unset int field.
     */
    public static final int MessageMediaTypeText = 1; //文本
    public static final int MessageMediaTypeImage = 2;//图片
    public static final int MessageMediaTypeAudio = 3; //语音
    public static final int MessageMediaTypeVideo = 4; // 视频
    public static final int MessageMediaTypeReport = 5; //报告
    public static final int MessageMediaTypeRecord = 6; //病历
    public static final int MessageMediaTypeSystem = 7; //系统
    public static final int MessageMediaTypeRename = 8; //改名
    public static final int MessageMediaTypeRecalled = 9; //撤回
    public static final int MessageMediaTypeMedium = 10; //媒体消息

    /**
     * 消息发送状态
     */
    public static final int MessageSendStateUnknown = 0; //未知状态
    /**
     * Send states run from 0 to 5 and are distinct. Unknown is 0, which is what an int field holds
     * before anything assigns it.
     */
    public static final int MessageSendStateSending = 1; //正在发送
    public static final int MessageSendStateSent = 2; //已经发送
    public static final int MessageSendStateDelivered = 3; //已送达
    public static final int MessageSendStateFailed = 4; //发送失败
    public static final int MessageSendStateRead = 5; //已读

    /**
     * 消息来源
     */
    public static final int MessageOwnerTypeUnknown = 0; //未知
    /**
     * Owner types run from 0 to 2. Unknown is 0, matching an unset int field.
     */
    public static final int MessageOwnerTypeSelf = 1; //自己
    public static final int MessageOwnerTypeOther = 2; //其他
}
