// Stand-in for the Xiaomi MiPush SDK (not served), written for this app.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

/**
 * registerPush keeps a stable per-install reg id in this stand-in's own preferences and, as the
 * SDK does, hands the register command's result to the app's PushMessageReceiver by a broadcast
 * within the app. Nothing talks to a network.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        if (prefs.getString("regId", null) == null) {
            prefs.edit().putString("regId", "mi-" + UUID.randomUUID()).apply();
        }
        MiPushCommandMessage message = new MiPushCommandMessage(COMMAND_REGISTER, ErrorCode.SUCCESS,
                Collections.singletonList(prefs.getString("regId", null)));
        context.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
    }

    /** The stand-in posts no notifications, so there is nothing to clear. */
    public static void clearNotification(Context context) {
    }
}
