// Stand-in for ShareSDK's WeChat platform (not served), written for this app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * WeChat sign-in is not rebuilt: the signed-in user is the account set with setAccount, by default
 * one fixed test user.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    private static String openid = "wx-openid-1";
    private static String unionid = "wx-unionid-1";
    private static String nickname = "微信用户";

    public static void setAccount(String openid, String unionid, String nickname) {
        Wechat.openid = openid;
        Wechat.unionid = unionid;
        Wechat.nickname = nickname;
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", openid);
        info.put("unionid", unionid);
        info.put("nickname", nickname);
        return info;
    }
}
