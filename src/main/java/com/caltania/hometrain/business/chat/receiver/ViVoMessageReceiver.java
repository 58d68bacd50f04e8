/*
 * Receives vivo push callbacks. A new registration id is logged and then passed with the context
 * to PushUtil.registerDevcie, while notification clicks are left to the base receiver.
 */
package com.caltania.hometrain.business.chat.receiver;

import android.content.Context;

import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.PushUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class ViVoMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The base receiver handles the id first, before it is logged and registered here.
        super.onReceiveRegId(context, regId);
        LogUtil.m("vivo push regid received");
        PushUtil.registerDevcie(regId, context);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
    }
}
