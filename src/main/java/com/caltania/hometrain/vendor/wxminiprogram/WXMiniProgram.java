package com.caltania.hometrain.vendor.wxminiprogram;

import android.content.Context;

import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program through the WeChat SDK. Without WeChat on the phone the user is
 * told so and nothing is sent.
 */
public class WXMiniProgram {

    /**
     * userName is the mini program's original id, path the page to open (with its query).
     */
    public static void gotoWXMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WeChatAppId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("您还没有安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
