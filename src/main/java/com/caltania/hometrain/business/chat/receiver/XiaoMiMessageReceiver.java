/*
 * Receives MiPush command results, and on a successful register passes the registration id to
 * PushUtil along with the context.
 */
package com.caltania.hometrain.business.chat.receiver;

import android.content.Context;

import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.PushUtil;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Hands the MiPush registration id of a successful register command to PushUtil for device
 * registration.
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Both checks are needed: other commands, and failed registers, are ignored.
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == ErrorCode.SUCCESS) {
            LogUtil.m("xiaomi push regid received");
            // The first command argument is taken as the registration id.
            PushUtil.registerDevcie(message.getCommandArguments().get(0), context);
        }
    }
}
