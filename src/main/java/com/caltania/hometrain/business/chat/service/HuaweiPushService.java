/*
 * Handles Huawei push callbacks. A new token is registered through PushUtil.registerDevcie with
 * the application context, because onNewToken receives no context argument. Token errors and
 * incoming messages are only logged.
 */
package com.caltania.hometrain.business.chat.service;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.PushUtil;

public class HuaweiPushService extends HmsMessageService {
    @Override
    public void onNewToken(String s) {
        LogUtil.m("onNewToken called");
        PushUtil.registerDevcie(s, YAKApplication.getContext());
    }

    @Override
    public void onTokenError(Exception e) {
        LogUtil.m( "get onNewtoken error, error is " + e.toString());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.m( "onMessageReceived " + message.getData());
    }
}
